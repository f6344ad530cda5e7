/*
 * Receives the Volley image load for the user's avatar and puts the result into the activity's
 * avatarView, falling back to the not-logged-in default image on error.
 */
package com.talsafen.sfly.ui;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import com.talsafen.sfly.R;

class PersonInfoImageLoadListener implements ImageLoader.ImageListener
{
    final PersonInfoActivity activity;

    PersonInfoImageLoadListener(PersonInfoActivity activity)
    {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error)
    {
        activity.avatarView.setDefaultImageResId(R.drawable.default_avatar_unlogin);
    }

    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate)
    {
        Bitmap bitmap = container.getBitmap();
        // Volley may call this more than once, first immediately from its cache check and again
        // when loading ends, so the avatar can be set twice.
        activity.avatarView.setLocalImageBitmap(bitmap, true);
    }
}
