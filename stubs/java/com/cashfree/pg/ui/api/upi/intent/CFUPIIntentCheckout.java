// Stand-in for the Cashfree PG SDK, a billing service that is not rebuilt here.
package com.cashfree.pg.ui.api.upi.intent;

public class CFUPIIntentCheckout {
    public static class CFUPIIntentBuilder {
        public CFUPIIntentCheckout build() {
            return new CFUPIIntentCheckout();
        }
    }
}
