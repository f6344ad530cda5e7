/*
 * Positive-button handler for the alert built by ErrorDialogReceiver. Its body is empty, so
 * pressing the button just lets the alert close.
 */
package com.talsafen.sfly.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
    final ErrorDialogReceiver parent;
    
    DismissClickListener(final ErrorDialogReceiver parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
