package com.talsafen.sfly.data.bean;

/**
 * An image part (header, background, fbzb) of a game ad in showfinish.json; the app reads none of
 * its fields.
 */
public class ADGameFbzbBean {
}
