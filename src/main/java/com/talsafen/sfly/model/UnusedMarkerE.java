/*
 * Empty public class with no fields, methods or behavior of its own.
 */
package com.talsafen.sfly.model;

public class UnusedMarkerE {
}
