package com.zalnezo.cashfree.mylibrary;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Unity's part, run on Robolectric: an activity, the checkout for SAND, a UnityCallback that prints, a
 * payment for an order, then one with a missing id. The payment service stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class CashfreeExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CashfreeUPICheckout checkout = new CashfreeUPICheckout(activity, "SAND");
        checkout.setUnityCallback(new UnityCallback() {
            @Override
            public void onPaymentVerified(String orderID) {
                System.out.println("Unity: payment verified for " + orderID);
            }

            @Override
            public void onPaymentFailed(String orderID, String errorMessage) {
                System.out.println("Unity: payment failed for " + orderID + ": " + errorMessage);
            }
        });

        System.out.println("Paying order order-1001");
        checkout.startUPIPayment("order-1001", "session-1001");
        System.out.println("Paying with a missing order id (only logged, Unity hears nothing)");
        checkout.startUPIPayment(null, "session-1002");
    }
}
