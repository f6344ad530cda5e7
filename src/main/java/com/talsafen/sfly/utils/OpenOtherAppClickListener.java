/*
 * Asks AppUtils to open the app with the stored package name, then cancels the dialog, so the open
 * request is made before the dialog closes.
 */
package com.talsafen.sfly.utils;

import android.app.Dialog;
import android.view.View;

final class OpenOtherAppClickListener implements View.OnClickListener {
    final String pkgName;
    final Dialog dialog;
    OpenOtherAppClickListener(String pkgName, Dialog dialog) {
        this.pkgName = pkgName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openOtherAppByPkg(pkgName);
        dialog.cancel();
    }
}
