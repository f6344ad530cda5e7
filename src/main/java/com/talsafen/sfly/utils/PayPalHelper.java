/*
 * Wraps the PayPal SDK. A static configuration is built once when the class loads, and
 * startService hands it to PayPalService while stopService ends that service.
 * getPayPalPaymentIntent builds an intent for PaymentActivity carrying a single sale payment.
 */
package com.talsafen.sfly.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

public class PayPalHelper {

    private static final String LOG_TAG = PayPalHelper.class.getSimpleName();

    private static String payPalKey;

    // PayPal setup.
    private static PayPalConfiguration payPalConfig;

    static {
        // A debuggable APK uses the sandbox environment, with the value AppUtils.getMetaData
        // returns for PAYPAL_TEST_KEY as client id. Any other build uses production and
        // PAYPAL_KEY. Card entry is turned off in both.
        if (AppUtils.isApkDebugable()) {
            payPalKey = AppUtils.getMetaData("PAYPAL_TEST_KEY");
            payPalConfig = new PayPalConfiguration().environment(PayPalConfiguration.ENVIRONMENT_SANDBOX)
                    .acceptCreditCards(false).clientId(payPalKey);
        } else {
            payPalKey = AppUtils.getMetaData("PAYPAL_KEY");
            payPalConfig = new PayPalConfiguration().environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
                    .acceptCreditCards(false).clientId(payPalKey);
        }
    }

    public static void startService(Context context) {
        Log.d(LOG_TAG, "startPayPalService...");
        Intent intent = new Intent(context, PayPalService.class);
        // The configuration travels as an intent extra, so the service receives whichever
        // environment the static block chose.
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, payPalConfig);
        context.startService(intent);
    }

    public static void stopService(Context context) {
        Log.d(LOG_TAG, "stopPayPalService...");
        Intent intent = new Intent(context, PayPalService.class);
        context.stopService(intent);
    }

    /**
     * Returns null after showing a toast when the amount or the currency code is null. The
     * description is passed through unchecked.
     */
    public static Intent getPayPalPaymentIntent(Context context, BigDecimal macount, String centry, String descrption) {

        if (macount == null) {
            Toast.makeText(context, R.string.plan_empty, Toast.LENGTH_SHORT).show();
            return null;
        }

        if (centry == null) {
            Toast.makeText(context, R.string.pay_entry_error, Toast.LENGTH_SHORT).show();
            return null;
        }

        Log.d(LOG_TAG, "macount = " + macount + ", centry = " + centry + ", descrption = " + descrption);
        // PAYMENT_INTENT_SALE asks for an immediate sale rather than an authorization to capture
        // later.
        PayPalPayment thingToBuy = new PayPalPayment(macount, centry, descrption, PayPalPayment.PAYMENT_INTENT_SALE);

        // use an activity result to intent, to start the next activity!
        Intent intent = new Intent(context, PaymentActivity.class);

        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
        return intent;
    }
}
