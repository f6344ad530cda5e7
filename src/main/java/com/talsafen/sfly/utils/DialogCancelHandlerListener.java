/*
 * On a click, cancels the dialog and then sends an empty message with what code 2 to the held
 * handler, so the handler's owner can react.
 */
package com.talsafen.sfly.utils;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

final class DialogCancelHandlerListener implements View.OnClickListener{
    
    final Dialog dialog;
    final Handler handler;
    
    DialogCancelHandlerListener(Dialog dialog, Handler handler){
        this.dialog = dialog;
        this.handler = handler;
    }
    
    @Override
    public void onClick(View v){
        dialog.cancel();
        // The message carries no obj or bundle; the handler receives only the what code.
        handler.sendEmptyMessage(2);
    }
}
