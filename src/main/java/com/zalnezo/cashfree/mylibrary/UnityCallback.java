/*
 * Listener that the checkout calls with the order ID after payment verifies or fails.
 */
package com.zalnezo.cashfree.mylibrary;

public interface UnityCallback {
    void onPaymentVerified(String orderID);
    void onPaymentFailed(String orderID, String errorMessage);
}
