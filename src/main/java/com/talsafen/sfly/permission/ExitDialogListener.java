/*
 * Dialog button listener that finishes the activity held by its PermissionActivity owner,
 * whichever button was pressed.
 */
package com.talsafen.sfly.permission;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final PermissionActivity owner;

    ExitDialogListener(PermissionActivity permissionactivity) {
        owner = permissionactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        owner.activity.finish();
    }
}
