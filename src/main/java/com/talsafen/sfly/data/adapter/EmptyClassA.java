/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talsafen.sfly.data.adapter;

class EmptyClassA {
    // empty

}
