package com.zalnezo.cashfree.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CashfreeUPICheckoutTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();
    private final UnityCallback callback = new UnityCallback() {
        @Override
        public void onPaymentVerified(String orderID) {
            results.add("verified " + orderID);
        }

        @Override
        public void onPaymentFailed(String orderID, String errorMessage) {
            results.add("failed " + orderID + ": " + errorMessage);
        }
    };

    private boolean logged(int priority, String message) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.type == priority && l.msg.equals(message));
    }

    @Test
    public void unpaidAnswerReachesTheUnityCallback() {
        CashfreeUPICheckout checkout = new CashfreeUPICheckout(activity, "SAND");
        checkout.setUnityCallback(callback);
        checkout.startUPIPayment("order-1", "session-1");

        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("failed order-1: Payment not made"));
    }

    @Test
    public void verifiedPaymentReachesTheUnityCallback() {
        CashfreeUPICheckout checkout = new CashfreeUPICheckout(activity, "PROD");
        checkout.setUnityCallback(callback);
        checkout.onPaymentVerify("order-4");

        assertEquals(List.of("verified order-4"), results);
    }

    @Test
    public void missingIdIsOnlyLogged() {
        CashfreeUPICheckout checkout = new CashfreeUPICheckout(activity, "SAND");
        checkout.setUnityCallback(callback);
        checkout.startUPIPayment(null, "session-1");
        checkout.startUPIPayment("order-2", null);

        assertEquals(new ArrayList<String>(), results);
        assertTrue(logged(Log.ERROR, "Error starting payment: Order ID or Payment Session ID is missing."));
    }

    @Test
    public void resultWithoutUnityCallbackIsOnlyLogged() {
        new CashfreeUPICheckout(activity, "SAND").startUPIPayment("order-3", "session-3");

        assertTrue(logged(Log.ERROR, "UnityCallback is null. Cannot notify Unity."));
    }

    @Test
    public void environmentIsProductionOnlyForProdAndElseSandbox() {
        new CashfreeUPICheckout(activity, "PROD");
        new CashfreeUPICheckout(activity, "SAND");
        new CashfreeUPICheckout(activity, "LIVE");

        assertTrue(logged(Log.DEBUG, "PRODUCTION environment: PROD"));
        assertTrue(logged(Log.DEBUG, "Sandbox environment: SAND"));
        assertTrue(logged(Log.ERROR, "Unrecognized environment: LIVE"));
    }
}
