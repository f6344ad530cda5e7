package com.talsafen.sfly.helper;

/**
 * Type of a screen's request helper (NetworkInsertInterconnectionActivity declares one); the app
 * calls no member of it.
 */
public class RequestHelper {
}
