package com.talsafen.sfly.ui;

import com.talsafen.sfly.permission.PermissionActivity;
import com.talsafen.sfly.utils.AppUtils;

/**
 * Opened when the user has no status yet: asks for the permissions behind the device id, keeps
 * the device id as this user's id for the next status request, and returns.
 */
public class UserPermissionActivity extends PermissionActivity {

    @Override
    public void onAfterApplyAllPermission() {
        AppUtils.getMyUUID();
        finish();
    }
}
