// Stand-in for the Cashfree PG SDK, a billing service that is not rebuilt here: no payment is
// ever made, so every payment answers unpaid through the checkout callback's onPaymentFailure.
package com.cashfree.pg.api;

import android.app.Activity;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.upi.intent.CFUPIIntentCheckoutPayment;

public class CFPaymentGatewayService {
    private static final CFPaymentGatewayService INSTANCE = new CFPaymentGatewayService();

    private CFCheckoutResponseCallback checkoutCallback;

    public static CFPaymentGatewayService getInstance() {
        return INSTANCE;
    }

    public void setCheckoutCallback(CFCheckoutResponseCallback callback) {
        this.checkoutCallback = callback;
    }

    /**
     * onPaymentFailure runs at once on the caller's thread, the activity is ignored and no UPI app
     * opens, unlike the SDK, which starts the payment flow.
     */
    public void doPayment(Activity activity, CFUPIIntentCheckoutPayment payment) {
        checkoutCallback.onPaymentFailure(
                new CFErrorResponse("Payment not made: this payment service stand-in takes no payment."),
                payment.getCfSession().getOrderId());
    }
}
