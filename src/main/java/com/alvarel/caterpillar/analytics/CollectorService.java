package com.alvarel.caterpillar.analytics;

public interface CollectorService {
    /**
     * The appId path segment of storeEvents is filled from its appId argument.
     */
    @na.o_2("collector/caterpillar/batch/collect")
    la.b_2<Void> collectBatch(@na.i_2("x-content") String content, @na.a_2 q9.c0_2 body);

    @na.o_2("collector/caterpillar/{appId}/store")
    la.b_2<Void> storeEvents(@na.i_2("x-gg-log-nonce") String nonce, @na.s_2("appId") String appId, @na.a_2 q9.c0_2 body);
}
