package com.talsafen.sfly.ui.viewsupport.crop;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Where and how a picked photo is cropped. The cropped image is written to uri, a file in the
 * app's cache directory, so its path can be read back with uri.getPath().
 */
public class CropParams {

    public static final int DEFAULT_OUTPUT = 300;

    /**
     * Set by a pick listener before it starts the camera or gallery; results that arrive without a
     * pending pick are ignored.
     */
    public boolean pickRequested;
    /**
     * When true the crop result is compressed again and reported through onCompressed instead of
     * onPhotoCropped.
     */
    public boolean compress;
    public int outputX = DEFAULT_OUTPUT;
    public int outputY = DEFAULT_OUTPUT;
    public Uri uri;

    private final File cacheDir;

    public CropParams(Context context) {
        cacheDir = context.getCacheDir();
        refreshUri();
    }

    /**
     * Gives each pick its own target file, so an old result never stands in for a new one.
     */
    public void refreshUri() {
        uri = Uri.fromFile(new File(cacheDir, "crop_" + System.currentTimeMillis() + ".jpg"));
    }
}
