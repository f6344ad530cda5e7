/*
 * Shows a dialog with three clickable views from one layout. A tap on any of them posts a message
 * to the Handler given by the creator, with what = 5 and obj set to the boxed Integer 0, 1 or 2,
 * and then cancels the dialog.
 */
package com.talsafen.sfly.ui.choice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.talsafen.sfly.R;

public class ChoiceDialog extends Dialog implements View.OnClickListener {

    private Handler handler;
    private Context context;

    /**
     * The handler is stored for onClick and must be non-null, because every tap calls
     * obtainMessage on it.
     */
    public ChoiceDialog(Context context, int theme, Handler handler) {
        super(context, theme);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent and becomes the dialog's content through the
        // setContentView call below.
        View view = inflater.inflate(R.layout.dialog_netcontrol_sort, null);
        View Time = view.findViewById(R.id.test);
        View Time1 = view.findViewById(R.id.test1);
        View Time2 = view.findViewById(R.id.test2);
        Time.setOnClickListener(this);
        Time1.setOnClickListener(this);
        Time2.setOnClickListener(this);
        setContentView(view);

    }

    /**
     * All three branches share what = 5, so the receiver tells the options apart only by obj. A
     * click on any other view id sends nothing and leaves the dialog open.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.test:
                Message message0 = handler.obtainMessage();
                message0.what = 5;
                message0.obj = 0;
                handler.sendMessage(message0);
                this.cancel();
                break;
            case R.id.test1:
                Message message1 = handler.obtainMessage();
                message1.what = 5;
                message1.obj = 1;
                handler.sendMessage(message1);
                this.cancel();
                break;
            case R.id.test2:
                Message message2 = handler.obtainMessage();
                message2.what = 5;
                message2.obj = 2;
                handler.sendMessage(message2);
                this.cancel();
                break;
        }

    }

}
