package com.alvarel.caterpillar.analytics;

public interface AnalyticsRepository {
    Object fetchConfig(String appKey, AppendBatchRequest2 request, n8.d_2<? super JobResult> continuation);

    Object submit(String appKey, String payload, AppendBatchRequest request, DispatchContinuation continuation);
}
