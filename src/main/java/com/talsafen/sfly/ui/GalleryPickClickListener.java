/*
 * Opens the gallery picker for the avatar crop flow, with the same shared crop-parameter setup as
 * the camera path, then closes the chooser dialog.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talsafen.sfly.ui.viewsupport.crop.CropIntentFactory;

class GalleryPickClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;
    final Dialog dialog;

    GalleryPickClickListener(PersonInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        activity.photoUriProvider.pickRequested = true;
        // Leaving compress false makes PersonInfoCropCallback.onPhotoCropped upload the cropped
        // image.
        activity.photoUriProvider.compress = false;
        Intent intent = CropIntentFactory.buildGalleryIntent(activity.photoUriProvider);
        // Request code 127 tells this result apart from the camera path's 128.
        activity.startActivityForResult(intent, 127);
        dialog.dismiss();
    }
}
