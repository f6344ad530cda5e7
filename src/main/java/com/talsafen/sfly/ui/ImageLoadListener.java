package com.talsafen.sfly.ui;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import com.talsafen.sfly.R;

/**
 * Shows the loaded avatar in the side menu header and on the main fragment's menu button. A load
 * error falls back to the default drawable.
 */
class ImageLoadListener implements ImageLoader.ImageListener {

    final MainActivity activity;

    ImageLoadListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onErrorResponse(VolleyError error) {
        activity.avatarView.setDefaultImageResId(R.drawable.default_avatar_unlogin);
    }

    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        // An immediate reply from an empty cache carries no bitmap; setUserIcon ignores null.
        Bitmap bitmap = container.getBitmap();
        if (bitmap != null) {
            activity.avatarView.setLocalImageBitmap(bitmap, true);
        }
        activity.mainFragment.setUserIcon(bitmap);
    }
}
