/*
 * Drives a pick-and-crop run. The caller starts the camera or gallery intent and passes every
 * activity result to handleResult. That method either hands a crop intent back through
 * CropCallback.handleIntent or ends the run with a single callback. CropParams is the shared
 * state: pickRequested gates which results are handled, and uri names the file the next step
 * writes to. refreshUri replaces uri before any step whose output must not overwrite its input.
 * Each path that ends the run clears pickRequested first, so results arriving later are ignored.
 */
package com.talsafen.sfly.ui.viewsupport.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileOutputStream;

/**
 * Builds the intents of a pick-and-crop run and routes their results: a gallery (127) or camera
 * (128) result opens the system crop screen (129), whose result ends the run.
 */
public class CropIntentFactory {

    public static final int REQUEST_GALLERY = 127;
    public static final int REQUEST_CAMERA = 128;
    public static final int REQUEST_CROP = 129;

    /**
     * The camera writes its photo straight to params.uri.
     */
    public static Intent buildCameraIntent(CropParams params) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The REQUEST_CAMERA branch reads the photo back from params.uri, so that uri must not
        // change between starting this intent and receiving its result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
        return intent;
    }

    public static Intent buildGalleryIntent(CropParams params) {
        // The chosen image's uri comes back as data.getData(), which handleResult passes to the
        // crop screen.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    /**
     * A square crop of source, written as a JPEG to params.uri.
     */
    static Intent buildCropIntent(Uri source, CropParams params) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", params.outputX);
        intent.putExtra("outputY", params.outputY);
        intent.putExtra("scale", true);
        // With return-data false and EXTRA_OUTPUT set, the crop screen writes the file instead of
        // putting a bitmap in the result. That is why REQUEST_CROP reads params.uri and not the
        // result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
        return intent;
    }

    public static void handleResult(CropCallback callback, int requestCode, int resultCode, Intent data) {
        CropParams params = callback.getCropParams();
        // A null params or a run with no pending pick leaves the result alone, as do request codes
        // outside 127 to 129.
        if (params == null || !params.pickRequested) {
            return;
        }
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA && requestCode != REQUEST_CROP) {
            return;
        }
        // A cancel at any step ends the run through onCancel. Any other non-OK code ends it
        // through onFailed, with the code in the message.
        if (resultCode == Activity.RESULT_CANCELED) {
            params.pickRequested = false;
            callback.onCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            params.pickRequested = false;
            callback.onFailed("result code " + resultCode);
            return;
        }
        switch (requestCode) {
            case REQUEST_GALLERY: {
                Uri source = data != null ? data.getData() : null;
                if (source == null) {
                    params.pickRequested = false;
                    callback.onFailed("no image picked");
                } else {
                    callback.handleIntent(buildCropIntent(source, params), REQUEST_CROP);
                }
                break;
            }
            case REQUEST_CAMERA: {
                // The photo stays in its file; the crop goes to a new one.
                Uri source = params.uri;
                params.refreshUri();
                callback.handleIntent(buildCropIntent(source, params), REQUEST_CROP);
                break;
            }
            case REQUEST_CROP:
                // The flag is cleared before compress so that a failure inside compress still
                // leaves the run closed.
                params.pickRequested = false;
                if (params.compress) {
                    compress(callback, params);
                } else {
                    callback.onPhotoCropped(params.uri);
                }
                break;
        }
    }

    /**
     * Re-encodes the cropped image as a JPEG of quality 80 in a new file.
     */
    private static void compress(CropCallback callback, CropParams params) {
        Uri cropped = params.uri;
        // params.uri moves to a fresh file for the re-encoded JPEG, while cropped keeps the crop
        // screen's output to read from. onCompressed and onFailed therefore see the new uri in
        // params.
        params.refreshUri();
        // decodeFile returns null when the file is missing or is not an image, and the check below
        // turns that into onFailed.
        Bitmap bitmap = BitmapFactory.decodeFile(cropped.getPath());
        FileOutputStream out = null;
        try {
            if (bitmap == null) {
                callback.onFailed("no cropped image");
                return;
            }
            out = new FileOutputStream(params.uri.getPath());
            // Quality 80 is on the 0 to 100 scale. A failure opening the output file lands in the
            // catch, which reports e.getMessage(), possibly null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            callback.onCompressed(params.uri);
        } catch (Exception e) {
            callback.onFailed(e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
