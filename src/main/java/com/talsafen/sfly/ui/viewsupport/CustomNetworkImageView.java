package com.talsafen.sfly.ui.viewsupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * NetworkImageView that can also show a bitmap held locally (a freshly cropped or uploaded avatar).
 * A local bitmap shown with showLocal true survives the reloads NetworkImageView makes on layout,
 * until a new url is set.
 */
public class CustomNetworkImageView extends NetworkImageView {

    private Bitmap localBitmap;
    private boolean showLocal = false;

    public CustomNetworkImageView(Context context) {
        super(context);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLocalImageBitmap(Bitmap bitmap, boolean showLocal) {
        this.showLocal = showLocal && bitmap != null;
        localBitmap = bitmap;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        showLocal = false;
        localBitmap = null;
        super.setImageUrl(url, imageLoader);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (showLocal) {
            setImageBitmap(localBitmap);
        }
    }
}
