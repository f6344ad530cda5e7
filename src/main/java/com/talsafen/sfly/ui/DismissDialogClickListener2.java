/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package com.talsafen.sfly.ui;

import android.content.DialogInterface;

final class DismissDialogClickListener2 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
