/*
 * A TextView that can draw a red-dot drawable over its text. The dot's top-left corner sits at
 * fractions of the view's width and height. The dot shows when the mode, read from the first
 * RedTipTextView attribute or set with setRedDotVisibility, is 1.
 */
package com.talsafen.sfly.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talsafen.sfly.R;

public class RedDotTextView extends TextView {
	
	// 0:没有小红点, 1:显示小红点;
	private int redDotMode = 0;
	/**
	 * Fractions of width and height used for the dot's left and top edges.
	 */
	private float widthRatio = 0.4f;
	private float heightRatio = 0.1f;
	private Context context;
	
	public RedDotTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs,context);
	}

	public RedDotTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs,context);
	}

	public RedDotTextView(Context context) {
		super(context);
		init(null,context);
	}

	public void init(AttributeSet attrs, Context context) {
		this.context = context;
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.RedTipTextView);
			// Reads the first styleable attribute, with 0 (no dot) as the default.
			redDotMode = a.getInt(0, 0);
			a.recycle();
		}
	}
	
	public void setWithRatio(float ratio) {
		this.widthRatio = ratio;
	}
	
	public void setHeightRatio(float ratio) {
		this.heightRatio = ratio;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For example, a 200×60 view with the default ratios puts the dot's corner at (80, 6),
		// drawn at its intrinsic size.
		if (redDotMode == 1) {
			float width = getWidth();
			float height = getHeight();
			int left = (int) (width * widthRatio);
			int top = (int) (height * heightRatio);
			Drawable d = context.getResources().getDrawable(R.drawable.img_red_tip);
			d.setBounds(left, top, d.getIntrinsicWidth() + left, d.getIntrinsicHeight() + top);
			d.draw(canvas);
		}
	}

	public void setRedDotVisibility(int flag) {
		redDotMode = flag;
		// Redraws at once; ratio changes show only at the next draw.
		invalidate();
	}

	public int getRedDotVisibility() {
		return redDotMode;
	}
	
}
