/*
 * Draws a faint grey full circle and, for positive progress, an orange arc over it. The arc starts
 * at the top and sweeps progress × 360 degrees, so 0.25 covers twelve to three o'clock. The radius
 * and stroke are 50 and 11 scaled by ScreenMetrics, and the arc bounds are computed once, on the
 * first positive-progress draw.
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

public class RoundProcessView extends View {
	private final Paint paint = new Paint();

	private Context context;

	private int radius;
	private float progress;
	private int centerX;
	private int centerY;
	private int strokeWidth;
	private RectF arcBounds;

	public RoundProcessView(Context context) {
		this(context, null);
	}

	public RoundProcessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint.setAntiAlias(true);
		// 根据屏幕大小比例计算半径
		float ratio = ScreenMetrics.getInstance().getRatio();
		radius = (int) (50.0f * ratio);
		strokeWidth = (int) (ratio * 11);

		progress = 0;
	}

	public void setProgress(float progress) {

		this.progress = progress;
		FileLogger.logV("The process = " + this.progress);
		
		// postInvalidate allows calls from a thread other than the UI thread.
		postInvalidate();
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 绘制背景圆圈
		paint.setARGB(50, 215, 215, 215);
		centerX = getWidth() / 2;
		centerY = getWidth() / 2;
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		// The background circle is drawn on every pass, even at zero progress.
		canvas.drawCircle(centerX, centerY, radius, paint);
		
		if (progress > 0d) {
			paint.setARGB(255, 233, 119, 71);
			// 绘制扇形
			final float totalAngle = 360;
			centerX = getWidth() / 2;
			centerY = getWidth() / 2;
			if (arcBounds == null)
				arcBounds = new RectF(centerX - radius, centerX - radius,
						centerX + radius, centerX + radius);
			paint.setStrokeWidth(strokeWidth);
			
			// 绘制进度圆弧
			canvas.drawArc(arcBounds, -90, progress * totalAngle, false, paint);			
		}
	}
}
