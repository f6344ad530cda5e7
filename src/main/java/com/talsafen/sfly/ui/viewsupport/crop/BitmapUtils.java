/*
 * Decodes the image behind a uri into a Bitmap through the context's ContentResolver, closing the
 * stream whenever it was opened.
 */
package com.talsafen.sfly.ui.viewsupport.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class BitmapUtils {

    /**
     * Returns null when the uri cannot be opened or holds no image.
     */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // BitmapFactory.decodeStream returns null for data it cannot decode, and that null
            // goes straight back to the caller.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
