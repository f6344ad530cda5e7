package com.talsafen.sfly.ui.viewsupport.crop;

import android.content.Intent;
import android.net.Uri;

/**
 * Receives the steps of a crop run by CropIntentFactory.handleResult.
 */
public interface CropCallback {

    CropParams getCropParams();

    /**
     * Starts the next step (the crop screen) for a result with the given request code.
     */
    void handleIntent(Intent intent, int requestCode);

    void onPhotoCropped(Uri uri);

    void onCompressed(Uri uri);

    void onCancel();

    void onFailed(String message);
}
