// Stand-in for Ping++'s PaymentActivity (also reached as the app's .wxapi.WXPayEntryActivity):
// nothing is paid. Started for a result with a charge, it finishes at once with Ping++'s answer for
// a payment that did not go through (RESULT_OK, pay_result "fail"; Ping++ tells the outcome in
// pay_result), unless a test's own call has set the result (setNextResult).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static Integer nextResultCode;
    private static Intent nextResultData;

    /** Used only by tests: the result the next start answers with. */
    public static void setNextResult(int resultCode, Intent data) {
        nextResultCode = resultCode;
        nextResultData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (nextResultCode == null)
            setResult(RESULT_OK, new Intent().putExtra("pay_result", "fail").putExtra("error_msg", "not paid"));
        else
            setResult(nextResultCode, nextResultData);
        nextResultCode = null;
        nextResultData = null;
        finish();
    }
}
