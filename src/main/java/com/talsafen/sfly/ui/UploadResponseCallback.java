/*
 * Receives the result of uploading a cropped avatar. On failure it logs and shows the
 * upload-failed toast. On a JSON reply it saves the new headimgurl through UserManager, broadcasts
 * ACTION_USER_HEAD_CHANGED carrying the bitmap under "data", and shows that bitmap in avatarView.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.UserManager;
import com.hisign.http.okhttp.callback.FileUploadCallback;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResponseCallback extends FileUploadCallback {
    final PersonInfoCropCallback owner;
    final Bitmap bitmap;

    UploadResponseCallback(PersonInfoCropCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    public void onError(Request request, Exception exception) {
        Log.d(PersonInfoActivity.logTag, "fileUpload(),onError,request = " + request + ", error = " + exception.getMessage());
        // Reaches the activity through the owning PersonInfoCropCallback.
        Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.person_info_upload_faild), 1)
                .show();
    }

    public void onResponse(String response) {
        Log.d(PersonInfoActivity.logTag, "fileUpload(),result = " + response);
        JSONObject json = null;
        try {
            JSONObject parsed = new JSONObject(response);
            // json stays null when the body is not JSON, and the block below is then skipped,
            // leaving the avatar unchanged.
            json = parsed;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            // optString yields an empty string when headimgurl is absent, and that value is what
            // gets stored.
            String iconUrl = json.optString("headimgurl");
            UserManager.getInstance().setUserIcon(iconUrl);
            Intent intent = new Intent("ACTION_USER_HEAD_CHANGED");
            Bundle bundle = new Bundle();
            // Receivers get the decoded bitmap itself, not only the new URL.
            bundle.putParcelable("data", bitmap);
            intent.putExtras(bundle);
            owner.activity.sendBroadcast(intent);
            owner.activity.avatarView.setLocalImageBitmap(bitmap, true);
        }
    }
}
