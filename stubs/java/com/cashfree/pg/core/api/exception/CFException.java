// Stand-in for the Cashfree PG SDK, a billing service that is not rebuilt here.
package com.cashfree.pg.core.api.exception;

public class CFException extends Exception {
    public CFException(String message) {
        super(message);
    }
}
