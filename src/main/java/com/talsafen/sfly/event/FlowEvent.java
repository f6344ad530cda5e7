package com.talsafen.sfly.event;

/**
 * Posted on the EventBus when a new Wi-Fi speed figure has been stored (FlowMonitorThread).
 */
public class FlowEvent {
}
