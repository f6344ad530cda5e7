package com.talsafen.sfly.data.bean;

/**
 * One material ("mtls") of an ad server reply; the app reads none of its fields.
 */
public class DMADMTLSBean {
}
