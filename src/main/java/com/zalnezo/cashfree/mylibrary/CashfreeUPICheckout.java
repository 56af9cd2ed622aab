/*
 * Connects a Unity caller to the Cashfree UPI intent checkout. The constructor fixes the gateway
 * environment, setUnityCallback supplies the listener, and startUPIPayment builds a session and
 * launches the payment on the UI thread. The gateway reports back through onPaymentVerify or
 * onPaymentFailure, which forward the order ID to the listener or only log when none is set. The
 * listener should therefore be set before any payment can finish.
 */
package com.zalnezo.cashfree.mylibrary;

import android.app.Activity;
import android.util.Log;

import com.cashfree.pg.api.CFPaymentGatewayService;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.upi.intent.CFUPIIntentCheckout;
import com.cashfree.pg.ui.api.upi.intent.CFUPIIntentCheckoutPayment;

public class CashfreeUPICheckout implements CFCheckoutResponseCallback {

    private final Activity activity;
    /**
     * Assigned only in the constructor and read by every session built in startUPIPayment.
     */
    private CFSession.Environment cfEnvironment;
    /**
     * Null until setUnityCallback runs, which is why both result handlers check it before use.
     */
    private UnityCallback unityCallback;

    public CashfreeUPICheckout(Activity activity, String environment) {
        this.activity = activity;

        // Set environment based on Unity's string value
        if ("PROD".equals(environment)) {
            cfEnvironment = CFSession.Environment.PRODUCTION;
            Log.d("Environment Detection", "PRODUCTION environment: " + environment);
        } else if ("SAND".equals(environment)) {
            cfEnvironment = CFSession.Environment.SANDBOX;
            Log.d("Environment Detection", "Sandbox environment: " + environment);
        } else {
            // Matching is case-sensitive, so a null value, a lowercase "prod" or any other text
            // also lands here and runs against sandbox.
            cfEnvironment = CFSession.Environment.SANDBOX; // Default to SANDBOX
            Log.e("Environment Detection", "Unrecognized environment: " + environment);
        }

        Log.d("CashfreeUPICheckout", "CashfreeUPICheckout initialized successfully and env is " + environment);
    }

    /**
     * Sends the gateway's error message to the listener together with the failed order ID.
     */
    @Override
    public void onPaymentFailure(CFErrorResponse cfErrorResponse, String orderID) {
        Log.e("CashfreeUPICheckout", "Payment failed for Order ID: " + orderID + ", Error: " + cfErrorResponse.getMessage());
        if (unityCallback != null) {
            unityCallback.onPaymentFailed(orderID, cfErrorResponse.getMessage());
        } else {
            Log.e("CashfreeUPICheckout", "UnityCallback is null. Cannot notify Unity.");
        }
    }

    @Override
    public void onPaymentVerify(String orderID) {
        Log.d("CashfreeUPICheckout", "Payment verified successfully for Order ID: " + orderID);
        if (unityCallback != null) {
            unityCallback.onPaymentVerified(orderID);
        } else {
            Log.e("CashfreeUPICheckout", "UnityCallback is null. Cannot notify Unity.");
        }
    }

    /**
     * Replaces any earlier listener, and passing null turns results back into log-only output.
     */
    public void setUnityCallback(UnityCallback callback) {
        this.unityCallback = callback;
    }

    public void startUPIPayment(String orderId, String paymentSessionId) {
        // The work is posted to the UI thread, so this method returns before the payment starts
        // and cannot report errors to its caller.
        activity.runOnUiThread(() -> {
            try {
                // Only null is rejected, so empty strings still reach the session builder.
                if (orderId == null || paymentSessionId == null) {
                    throw new CFException("Order ID or Payment Session ID is missing.");
                }

                // Set the callback for payment response
                CFPaymentGatewayService.getInstance().setCheckoutCallback(this);

                // Create session with the credentials
                CFSession cfSession = new CFSession.CFSessionBuilder()
                        .setEnvironment(cfEnvironment)
                        .setPaymentSessionID(paymentSessionId)
                        .setOrderId(orderId)
                        .build();

                // Create UPI payment
                CFUPIIntentCheckout cfPaymentUPIObject = new CFUPIIntentCheckout.CFUPIIntentBuilder().build();
                // Wraps the session and a default UPI intent configuration into the single payment
                // object that doPayment takes.
                CFUPIIntentCheckoutPayment cfPaymentUPI = new CFUPIIntentCheckoutPayment.CFUPIIntentPaymentBuilder()
                        .setSession(cfSession)
                        .setCfUPIIntentCheckout(cfPaymentUPIObject)
                        .build();

                // Start the payment
                CFPaymentGatewayService.getInstance().doPayment(activity, cfPaymentUPI);

            } catch (CFException e) {
                // Missing IDs and builder errors end here; the Unity listener is not told, so no
                // result is ever delivered for this order.
                Log.e("CashfreeUPICheckout", "Error starting payment: " + e.getMessage());
                e.printStackTrace();
            }
        });
    }
}
