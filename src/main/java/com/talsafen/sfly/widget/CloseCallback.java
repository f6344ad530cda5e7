/*
 * Callback a FloatSpeedView fires when its visible close icon is tapped.
 */
package com.talsafen.sfly.widget;

public interface CloseCallback {
	void onCloseBtnClicked();
}
