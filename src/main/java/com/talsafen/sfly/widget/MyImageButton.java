/*
 * Image button that switches an EditText between visible and masked text and swaps its own icon to
 * match; it starts with the show-password icon.
 */
package com.talsafen.sfly.widget;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageButton;

import com.talsafen.sfly.R;

public class MyImageButton extends ImageButton {
	/**
	 * show=true reveals the text and shows the hide icon; false masks the text and shows the show
	 * icon.
	 */
	public void setState(boolean show, EditText mEditText) {
		if (show) {
			this.setBackgroundResource(R.drawable.hide_password);
			mEditText
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());

		} else {
			mEditText
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			this.setBackgroundResource(R.drawable.show_password);
		}
		// Puts the cursor back after the last character once the transformation method has
		// changed.
		Spannable text = mEditText.getText();
		Selection.setSelection(text, text.length());
	}

	public MyImageButton(Context context) {
		super(context);
		this.initBackground();
	}

	public MyImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initBackground();
	}

	private void initBackground() {
		setBackgroundResource(R.drawable.show_password);
	}
}
