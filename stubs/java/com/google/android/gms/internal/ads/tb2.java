// Stand-in for a type of the ads SDK that the app bundles, which no registry here serves.
package com.google.android.gms.internal.ads;

public final class tb2 {
    public final h03 first;
    public final nk3 second;
    public final mb2 third;
    public final o72 fourth;

    public tb2(h03 first, nk3 second, mb2 third, o72 fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
