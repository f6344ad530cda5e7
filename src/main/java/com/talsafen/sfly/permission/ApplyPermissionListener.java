/*
 * Dialog button listener that calls applyPermissions on its PermissionActivity whenever any button
 * is pressed; the button index is ignored.
 */
package com.talsafen.sfly.permission;

import android.content.DialogInterface;

class ApplyPermissionListener implements DialogInterface.OnClickListener {
    final PermissionActivity owner;
    ApplyPermissionListener(PermissionActivity permissionactivity) {
        owner = permissionactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.applyPermissions();
    }
}
