/*
 * Draws the sign-in check-mark bitmap centred in a calendar cell; SignInDataCallback installs it
 * as the date picker decoration.
 */
package com.talsafen.sfly.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.talsafen.sfly.ui.viewsupport.datepicker.core.decor.DatePickerDecor;

class SignInBitmapDecorDrawer extends DatePickerDecor {
    final SignInDataCallback owner;
    final Bitmap bitmap;

    SignInBitmapDecorDrawer(SignInDataCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
        paint.setColor(-16776961);
        // Centring example: a cell starting at left 10 with width 100 and a 40-pixel-wide bitmap
        // gives x = 10 + 30 = 40. A bitmap wider than the cell gives a negative offset and
        // overhangs both sides.
        int x = rect.left + (rect.width() - bitmap.getWidth()) / 2;
        int y = rect.top + (rect.height() - bitmap.getHeight()) / 2;
        canvas.drawBitmap(bitmap, x, y, paint);
    }
}
