/*
 * Dialog-style activity for sending a wish text. The edit field is watched by WishTextWatcher and
 * the submit view is handled by WishSubmitClickListener. submitWish sends non-empty text through
 * ApiService.wishUser with the user's UUID, then closes the screen.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.UserManager;

public class WishDialogActivity extends Activity{
    EditText wishEditText;
    TextView submitView;
    TextView tipView;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wish);
        tipView = (TextView)findViewById(R.id.tipText);
        wishEditText = (EditText)findViewById(R.id.wish);
        wishEditText.addTextChangedListener(textWatcher);
        submitView = (TextView)findViewById(R.id.submit);
        submitView.setOnClickListener(new WishSubmitClickListener(this));
        
    }
    /**
     * The field is initialized during construction, before onCreate runs, so
     * addTextChangedListener receives a non-null watcher.
     */
    private TextWatcher textWatcher = new WishTextWatcher(this);
    
    final void submitWish(String wish) {
        if (TextUtils.isEmpty(wish)) {
            Toast.makeText(this, R.string.wish_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // finish() follows this call at once, so the dialog closes without waiting here for any
        // reply.
        ApiService.wishUser(wish, "", UserManager.getInstance().getUUID(), null);
        finish();
    }
}
