/*
 * Error for an invalid content range; a null range prints as null.
 */
package com.google.android.gms.internal.ads;

final class oo0 extends re4 {
    public oo0(String contentRange, i74 spec) {
        super("Invalid content range: ".concat(String.valueOf(contentRange)), spec, 2000, 1);
    }
}
