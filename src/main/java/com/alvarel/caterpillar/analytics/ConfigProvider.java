package com.alvarel.caterpillar.analytics;

public interface ConfigProvider {
    Object load(n8.d_2<? super JobResult> continuation);
}
