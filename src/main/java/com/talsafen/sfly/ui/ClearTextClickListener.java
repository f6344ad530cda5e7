/*
 * Empties the bound EditText when clicked; the stored activity reference is not used by this
 * listener.
 */
package com.talsafen.sfly.ui;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener
{
    final PersonInfoActivity activity;
    final EditText editText;

    ClearTextClickListener(PersonInfoActivity activity, EditText editText)
    {
        this.activity = activity;
        this.editText = editText;
    }

    public void onClick(View view)
    {
        editText.setText("");
    }
}
