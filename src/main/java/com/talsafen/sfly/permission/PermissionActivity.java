package com.talsafen.sfly.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.talsafen.sfly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions the app needs: the phone state behind the device id that
 * names this user to the server. Missing ones are explained first and then requested (code
 * 12345); refused ones lead to the app's settings page. Once all are granted the subclass gets
 * onAfterApplyAllPermission; leaving the dialogs closes the screen.
 */
public abstract class PermissionActivity extends Activity implements PermissionCallback {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    private static final int REQUEST_SETTINGS = 12346;

    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if (missingPermissions().length == 0) {
            onAfterApplyAllPermission();
        } else {
            showDialog(new RequestPermissionListener(this));
        }
    }

    private String[] missingPermissions() {
        List<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[missing.size()]);
    }

    /**
     * The positive button runs next; the negative one closes the screen.
     */
    private void showDialog(android.content.DialogInterface.OnClickListener next) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.log_title)
                .setMessage(R.string.permission_disable_prompt)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, next)
                .setNegativeButton(R.string.cancel, new ExitDialogListener(this))
                .show();
    }

    void requestPermissions(int requestCode) {
        requestPermissions(missingPermissions(), requestCode);
    }

    /**
     * Opens this app's settings page, where refused permissions can be switched on.
     */
    void applyPermissions() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, REQUEST_SETTINGS);
    }

    private void afterAnswer() {
        if (missingPermissions().length == 0) {
            onAfterApplyAllPermission();
        } else {
            showDialog(new ApplyPermissionListener(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12345) {
            afterAnswer();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS) {
            afterAnswer();
        }
    }
}
