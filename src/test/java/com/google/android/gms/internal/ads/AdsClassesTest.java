package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AdsClassesTest {
    @Test
    public void l11PassesItsFourthValueThirdAndItsThirdValueLast() {
        h03 first = new h03();
        nk3 second = new nk3();
        o72 third = new o72();
        mb2 fourth = new mb2();
        p72 thirdProvider = () -> third;
        nb2 fourthProvider = () -> fourth;

        tb2 built = (tb2) new l11(() -> first, () -> second, thirdProvider, fourthProvider).zzb();

        assertSame(first, built.first);
        assertSame(second, built.second);
        assertSame(fourth, built.third);
        assertSame(third, built.fourth);
    }

    @Test
    public void oo0IsTheInvalidContentRangeError() {
        i74 spec = new i74();
        oo0 error = new oo0(null, spec);

        assertEquals("Invalid content range: null", error.getMessage());
        assertSame(spec, error.spec);
        assertEquals(2000, error.code);
        assertEquals(1, error.type);
    }
}
