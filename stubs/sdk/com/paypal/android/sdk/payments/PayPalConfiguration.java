// Stand-in for PayPal's PayPalConfiguration: the settings handed to PayPalService. Nothing is
// sent to PayPal.
package com.paypal.android.sdk.payments;

import java.io.Serializable;

/**
 * Serializable here, not Parcelable as in PayPal's SDK; the settings are stored and never read.
 */
public class PayPalConfiguration implements Serializable {
    public static final String ENVIRONMENT_PRODUCTION = "live";
    public static final String ENVIRONMENT_SANDBOX = "sandbox";

    private String environment;
    private boolean acceptCreditCards = true;
    private String clientId;

    public PayPalConfiguration environment(String environment) {
        this.environment = environment;
        return this;
    }

    public PayPalConfiguration acceptCreditCards(boolean acceptCreditCards) {
        this.acceptCreditCards = acceptCreditCards;
        return this;
    }

    public PayPalConfiguration clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }
}
