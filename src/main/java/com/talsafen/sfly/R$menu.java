package com.talsafen.sfly;

/**
 * Menu resource ID. It shares the name activity_guide with a layout but is a distinct ID in a
 * different type.
 */
public final class R$menu {
    public static final int activity_guide = 2131427328;
}
