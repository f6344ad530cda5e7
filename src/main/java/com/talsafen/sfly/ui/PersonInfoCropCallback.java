/*
 * Connects the crop helper to PersonInfoActivity. It supplies the activity's photoUriProvider as
 * the crop parameters, starts the helper's intents for a result, and reports failures as a toast.
 * After a crop it decodes the image and uploads the file to a URL built from the user's token.
 * UploadResponseCallback then receives the server reply together with the decoded bitmap.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.ui.viewsupport.crop.BitmapUtils;
import com.talsafen.sfly.ui.viewsupport.crop.CropCallback;
import com.talsafen.sfly.ui.viewsupport.crop.CropParams;
import com.talsafen.sfly.utils.ErrorMessages;

class PersonInfoCropCallback implements CropCallback {
    final PersonInfoActivity activity;

    PersonInfoCropCallback(PersonInfoActivity activity)
    {
        this.activity = activity;
    }

    public CropParams getCropParams()
    {
        // This is the same object the pick listeners flag with pickRequested and compress, so
        // their settings reach the crop helper.
        return this.activity.photoUriProvider;
    }

    public void handleIntent(Intent intent, int requestCode)
    {
        this.activity.startActivityForResult(intent, requestCode);
    }

    public void onCancel()
    {
    }

    public void onCompressed(Uri uri)
    {
    }

    public void onFailed(String message)
    {
        Toast.makeText(this.activity, "Crop failed: " + message, Toast.LENGTH_LONG).show();
    }

    public void onPhotoCropped(Uri uri)
    {
        Log.d(PersonInfoActivity.logTag, "Crop Uri in path: " + uri.getPath() + " , mCropParams.compress = " + activity.photoUriProvider.compress);
        // Only an uncompressed crop is uploaded, and both pick listeners set compress to false so
        // their results take this path.
        if (!activity.photoUriProvider.compress)
        {
            String path = uri.getPath();
            //修改用户头像,上传文件
            Bitmap bitmap = BitmapUtils.decodeUriAsBitmap(activity, uri);
            String token = UserManager.getInstance().getToken();
            String url = ErrorMessages.makeUrlGet(ErrorMessages.urlGet, token);
            // The decoded bitmap travels with the callback, so the avatar can be shown and
            // broadcast once the upload succeeds without decoding the file again.
            activity.uploadFile(url, path, new UploadResponseCallback(this, bitmap));
        }
    }
}
