package com.talsafen.sfly.helper;

/**
 * Type of a screen's request callback (NetworkInsertInterconnectionActivity holds one); the app
 * calls no member of it.
 */
public interface RequestCallback {
}
