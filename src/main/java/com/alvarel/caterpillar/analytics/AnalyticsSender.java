package com.alvarel.caterpillar.analytics;

public interface AnalyticsSender {
    i8.x_2 send(String key, HoneycombSignal signal, n8.d_2 continuation);
}
