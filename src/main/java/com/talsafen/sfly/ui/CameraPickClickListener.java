/*
 * Starts camera capture for the avatar crop flow, first flagging the shared crop parameters so
 * that PersonInfoCropCallback uploads the cropped result, then closes the chooser dialog.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talsafen.sfly.ui.viewsupport.crop.CropIntentFactory;

class CameraPickClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;
    final Dialog dialog;

    CameraPickClickListener(PersonInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Leaving compress false is what makes PersonInfoCropCallback.onPhotoCropped upload the
        // result.
        activity.photoUriProvider.pickRequested = true;
        activity.photoUriProvider.compress = false;
        Intent intent = CropIntentFactory.buildCameraIntent(activity.photoUriProvider);
        // Request code 128 tells this result apart from the gallery path's 127.
        activity.startActivityForResult(intent, 128);
        dialog.dismiss();
    }
}
