/*
 * Holds four providers and, on each zzb call, asks each one for a value and combines the four
 * results into a new tb2.
 */
package com.google.android.gms.internal.ads;

public final class l11 implements sd4 {
    private final ie4 a;
    private final ie4 b;
    private final ie4 c;
    private final ie4 d;

    public l11(ie4 first, ie4 second, ie4 third, ie4 fourth) {
        this.a = first;
        this.b = second;
        this.c = third;
        this.d = fourth;
    }

    @Override
    public final Object zzb() {
        h03 firstValue = (h03) this.a.zzb();
        nk3 secondValue = (nk3) this.b.zzb();
        o72 thirdValue = ((p72) this.c).zzb();
        mb2 fourthValue = ((nb2) this.d).zzb();
        // The fourth value is passed before the third in the constructor arguments.
        return new tb2(firstValue, secondValue, fourthValue, thirdValue);
    }
}
