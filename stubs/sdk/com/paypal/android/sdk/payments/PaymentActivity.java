// Stand-in for PayPal's PaymentActivity: nothing is paid. Started for a result, it finishes at
// once with RESULT_CANCELED, unless a test's own call has set the result (setNextResult).
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYMENT";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";

    private static int nextResultCode = RESULT_CANCELED;
    private static Intent nextResultData;

    /** Used only by tests: the result the next start answers with. */
    public static void setNextResult(int resultCode, Intent data) {
        nextResultCode = resultCode;
        nextResultData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(nextResultCode, nextResultData);
        setNextResult(RESULT_CANCELED, null);
        finish();
    }
}
