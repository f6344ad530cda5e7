/*
 * Dialog button listener with an empty body. It keeps the receiver but does nothing, so the button
 * only closes the dialog by default.
 */
package com.talsafen.sfly.ui;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	final AlertDialogReceiver receiver;

	NoOpDialogClickListener(AlertDialogReceiver dt1)
    {
    	receiver = dt1;
    }
	
	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
