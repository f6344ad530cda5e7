/*
 * Draws an orange 300-degree ring track starting at startAngle, with a white arc over it that
 * sweeps progress × 300 degrees. For example, 0.5 gives 150 degrees. The radius and stroke are 50
 * and 11 scaled by ScreenMetrics, and the arc bounds are computed once, on the first draw, from
 * half the width.
 */
package com.talsafen.sfly.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.ScreenMetrics;

public class RoundAnimaView extends View {
	private final Paint paint = new Paint();

	private Context context;

	private int radius;
	private float progress;
	private int centerX;
	private int centerY;
	private int strokeWidth;
	private RectF arcBounds;
	private float startAngle = -90.0f;

	public RoundAnimaView(Context context) {
		this(context, null);
	}

	public RoundAnimaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint.setAntiAlias(true);
		// 根据屏幕大小比例计算半径
		float ratio = ScreenMetrics.getInstance().getRatio();
		radius = (int) (50.0f * ratio);
		strokeWidth = (int) (ratio * 11);
		progress = 0;
	}

	public void setRadius(int redius) {
		// Scales the given radius by the screen ratio, but the bounds already built on the first
		// draw are kept.
		radius = (int) (ScreenMetrics.getInstance().getRatio() * redius);
	}
	
	public void setProgress(float progress) {

		this.progress = progress;
		FileLogger.logV("The process = " + this.progress);
		
		// postInvalidate lets the progress be set from a thread other than the UI thread.
		postInvalidate();
	}

	/**
	 * Angle in degrees, clockwise from three o'clock, so the default of -90 starts at the top.
	 */
	public void setStartAngel(float startAngle) {
		this.startAngle = startAngle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setARGB(255, 234, 128, 83);
		// 绘制背景圆弧
		centerX = getWidth() / 2;
		centerY = getWidth() / 2;
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		centerX = getWidth() / 2;
		centerY = getWidth() / 2;
		// 绘制扇形
		final float totalAngle = 300;
		if (arcBounds == null) {
			arcBounds = new RectF(centerX - radius, centerX - radius, centerX + radius, centerX + radius);
		}
		canvas.drawArc(arcBounds, startAngle, totalAngle, false, paint);
		// The white arc is drawn only for positive progress, on top of the track.
		if (progress > 0d) {
			// 绘制进度圆弧
			paint.setARGB(255, 255, 255, 255);
			paint.setStrokeWidth(strokeWidth);
			canvas.drawArc(arcBounds, startAngle, progress * totalAngle, false, paint);
		}
	}
}
