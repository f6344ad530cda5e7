/*
 * Positive-button handler for the alert built by ErrorDialogReceiver1. Its body is empty, so
 * pressing the button just lets the alert close.
 */
package com.talsafen.sfly.ui;

import android.content.DialogInterface;

class DismissClickListener1 implements DialogInterface.OnClickListener
{
    final ErrorDialogReceiver1 parent;
    
    DismissClickListener1(final ErrorDialogReceiver1 parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
