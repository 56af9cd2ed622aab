// Stand-in for a type of the ads SDK that the app bundles, which no registry here serves.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public class re4 extends IOException {
    public final i74 spec;
    public final int code;
    public final int type;

    public re4(String message, i74 spec, int code, int type) {
        super(message);
        this.spec = spec;
        this.code = code;
        this.type = type;
    }
}
