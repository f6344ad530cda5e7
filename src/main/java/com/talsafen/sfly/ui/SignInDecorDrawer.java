/*
 * Draws a white circle as a calendar cell's decoration; SignInResultCallback installs it after a
 * successful sign-in.
 */
package com.talsafen.sfly.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.talsafen.sfly.ui.viewsupport.datepicker.core.decor.DatePickerDecor;

class SignInDecorDrawer extends DatePickerDecor {
    final SignInResultCallback owner;

    SignInDecorDrawer(SignInResultCallback owner) {
        this.owner = owner;
    }

    public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
        paint.setColor(0xffffffff);
        float centerX = rect.centerX();
        float centerY = rect.centerY();
        // The radius is half the cell width, so a cell 80 wide and 60 tall gets radius 40, and the
        // circle extends past its top and bottom edges.
        float radius = rect.width() / 2.0f;

        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
