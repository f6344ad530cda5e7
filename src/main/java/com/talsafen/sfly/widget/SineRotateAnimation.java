/*
 * A RotateAnimation that wobbles instead of turning: applyTransformation ignores fromDegrees and
 * toDegrees and rotates by sin(π·t·cycles)·amplitude degrees, truncated to int, with cycles 5 and
 * amplitude 30. The pivot lives in this class's own fields, either passed in pixels or resolved in
 * initialize from the relative type and value. The getTransformation overrides only delegate to
 * the superclass.
 */
package com.talsafen.sfly.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

public class SineRotateAnimation extends RotateAnimation {
	
	private float pivotY;
	private float pivotX;
	/**
	 * Number of half-swings over the whole animation.
	 */
	private int cycles = 5;
	/**
	 * Peak angle in degrees either side of rest.
	 */
	private int amplitude = 30;
	/**
	 * Default ABSOLUTE keeps pixel pivots from the four-argument constructor from being recomputed
	 * in initialize.
	 */
	private int pivotXType = ABSOLUTE;
	private int pivotYType = ABSOLUTE;
	private float pivotXValue;
	private float pivotYValue;

	public SineRotateAnimation(float fromDegrees, float toDegrees) {
		super(fromDegrees, toDegrees);
	}

	public SineRotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY) {
		super(fromDegrees, toDegrees, pivotX, pivotY);
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	public SineRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
		super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
		this.pivotXType = pivotXType;
		this.pivotYType = pivotYType;
		this.pivotXValue = pivotXValue;
		this.pivotYValue = pivotYValue;
	}

	public SineRotateAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Relative pivots become pixels once the sizes are known; absolute ones stay as given.
        if (pivotXType != ABSOLUTE) {
            pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
        }
        if (pivotYType != ABSOLUTE) {
            pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
        }
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        return super.getTransformation(currentTime, outTransformation);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
        return super.getTransformation(currentTime, outTransformation, scale);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At t = 0.1 the angle is sin(0.5π)·30 = 30°, at 0.2 about 0, at 0.3 -30°, and at t = 1 it
        // is back near 0; the int cast drops fractions, so the motion steps in whole degrees.
        final int position = (int) (Math.sin(Math.PI * interpolatedTime * cycles) * amplitude);
        final Matrix matrix = t.getMatrix();
        // Rotates about the pivot fields in pixels. The four-argument constructor gives them, the
        // six-argument one has them resolved in initialize; otherwise they stay at 0, the top-left
        // corner.
        matrix.postRotate(position, pivotX, pivotY);
    }
    
}
