// Stand-in for a type of the ads SDK that the app bundles, which no registry here serves.
package com.google.android.gms.internal.ads;

public interface p72 extends ie4 {
    @Override
    o72 zzb();
}
