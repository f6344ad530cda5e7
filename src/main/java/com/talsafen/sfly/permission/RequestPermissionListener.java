/*
 * Dialog button listener that asks its PermissionActivity to request permissions with the fixed
 * value 12345, ignoring which button was pressed.
 */
package com.talsafen.sfly.permission;

import android.content.DialogInterface;

class RequestPermissionListener
        implements android.content.DialogInterface.OnClickListener
{

    final PermissionActivity owner;

    RequestPermissionListener(PermissionActivity b)
    {
        owner = b;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        owner.requestPermissions(12345);
    }
}
