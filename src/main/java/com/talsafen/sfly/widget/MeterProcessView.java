/*
 * Draws a white arc meter on a grey background; the sweep of the arc grows with a progress value
 * meant to run from 0 to 100.
 */
package com.talsafen.sfly.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class MeterProcessView extends View {
	int progress = 100;
	Paint strokePaint;
	Paint textPaint;
	RectF arcBounds;
	LinearGradient gradient;


	public MeterProcessView(Context context) {
		super(context);
		init();
	}

	public MeterProcessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MeterProcessView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The value is not clamped; invalidate() schedules onDraw so the new sweep appears.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void init() {
		strokePaint = new Paint();
		strokePaint.setStrokeWidth(15);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setTextSize(50);
		textPaint.setColor(Color.WHITE);

		// A fixed 600-pixel square in view coordinates, not taken from the view's measured size.
		arcBounds = new RectF(100, 100, 700, 700);

		// Both gradient stops are white, so the stroke draws as solid white.
		gradient = new LinearGradient(0, 0, 400, 0, new int[] { Color.WHITE, Color.WHITE }, null, Shader.TileMode.CLAMP);
		strokePaint.setShader(gradient);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.GRAY);
		// The arc starts at 120°, measured clockwise from three o'clock, and sweeps
		// progress*300/100 degrees in integer math: 50 gives 150°, 33 gives 99°, and 100 gives
		// 300°, which leaves a 60° opening at the bottom.
		canvas.drawArc(arcBounds, 120, progress * 300 / 100, false, strokePaint);
	}

}
