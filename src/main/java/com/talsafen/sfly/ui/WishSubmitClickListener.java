/*
 * Submit button handler that trims the wish text from WishDialogActivity's edit field and passes
 * it to submitWish. An all-blank entry arrives as an empty string.
 */
package com.talsafen.sfly.ui;

import android.view.View;

class WishSubmitClickListener implements View.OnClickListener
{
    final WishDialogActivity activity;
    
    WishSubmitClickListener(final WishDialogActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        String wish = activity.wishEditText.getText().toString().trim();
        activity.submitWish(wish);
    }
}
