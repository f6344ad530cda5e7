/*
 * Feedback form with contact and content fields. The "send" right title validates the input, shows
 * a progress dialog and submits through ApiService, choosing the user or the UUID endpoint by
 * login state. The response comes back via feedbackCallback, which wraps this activity. onSuccess
 * dismisses the dialog and posts message 0 to FeedbackHandler, and onFail dismisses it and toasts
 * the error.
 */
package com.talsafen.sfly.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.callback.PlainJsonListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.HttpCallback;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, ResponseCallback<JSONObject> {

    private EditText contactEdit, feedbackEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    /**
     * Left empty because shouldRegisterReceiver() returns false.
     */
    @Override
    protected void registerFilters(IntentFilter filter) { }

    @Override
    public String showTitleName() {
        return getResources().getString(R.string.proposal) ;
    }

    private Handler handler = new FeedbackHandler(this);
    private HttpCallback textChangeListener = new FeedbackCallback(this);

    @Override
    protected void initViews() {
        contactEdit = (EditText) findViewById(R.id.feedback_contact);
        feedbackEdit = (EditText) findViewById(R.id.feedback_content);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    PlainJsonListener feedbackCallback = new PlainJsonListener(this);

    @Override
    protected boolean shouldRegisterReceiver() { return false; }

    @Override
    public String showRightTitleName(){
        return getResources().getString(R.string.send);
    }

    @Override
    public void OnRightTitleClick() {
       // Contact is checked before content, so each click shows at most one warning, with the
       // contact warning first.
       String feedback = feedbackEdit.getText().toString();
       if (TextUtils.isEmpty(contactEdit.getText().toString())) {
           Toast.makeText(this, R.string.contact_warning, Toast.LENGTH_SHORT).show();
       } else if (TextUtils.isEmpty(feedback)) {
           Toast.makeText(this, R.string.feedback_warning, Toast.LENGTH_SHORT).show();
       } else {
           // The second argument carries the app version label and the contact together: a contact
           // of "abc" gives the version text followed by "[abc]".
           String appVersionStr = "版本号：" + SFlyApplication.getInstance().getAppVersion();
           String contact = "[" + contactEdit.getText().toString()+ "]";
           verifyFeedback(feedback,appVersionStr + contact);
       }
    }

    private void verifyFeedback(String feedback,String version){

        // The dialog is dismissed in onSuccess for a non-null result and always in onFail.
        DialogHelper.getInstance().showDialog(FeedbackActivity.this);

            // Both endpoints receive the device UUID; the login state only selects which one is
            // called.
            if(UserManager.getInstance().isLoginStatus()){
                ApiService.feedBackUser(feedback, version, UserManager.getInstance().getUUID(), feedbackCallback);
            }else{
                ApiService.feedBackUUID(feedback, version, UserManager.getInstance().getUUID(), feedbackCallback);
            }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSuccess(JSONObject result, int code) {
        // A null result leaves the progress dialog showing and posts nothing.
        if (result != null) {
            DialogHelper.getInstance().dismissDialog();
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onFail(VolleyError error, String ret, int code) {
        DialogHelper.getInstance().dismissDialog();
        // Falls back to the generic network-failure string when the server sent no message.
        Toast.makeText(this, TextUtils.isEmpty(ret) ? getString(R.string.fail_connect_net) : ret, Toast.LENGTH_SHORT).show();
    }

}
