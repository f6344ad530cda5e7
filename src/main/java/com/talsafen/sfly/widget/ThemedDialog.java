package com.talsafen.sfly.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A Dialog built with a given theme (DialogHelper's loading dialogs use R.style.MyDialog).
 */
public class ThemedDialog extends Dialog {

    public ThemedDialog(Context context, int theme) {
        super(context, theme);
    }
}
