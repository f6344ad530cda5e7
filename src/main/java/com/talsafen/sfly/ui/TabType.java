package com.talsafen.sfly.ui;

/**
 * The four tabs of MainActivityNEW, in the order of the tab bar.
 */
enum TabType {
    HOME, WELFARE, FIND, USER
}
