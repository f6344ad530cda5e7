/*
 * Plain screen that only shows the activity_error layout and has no logic of its own.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.os.Bundle;

import com.talsafen.sfly.R;

public class ErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_error);
    }

}
