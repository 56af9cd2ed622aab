package com.alvarel.caterpillar.analytics

interface AnalyticsRepository {
    suspend fun fetchConfig(appKey: String, request: AppendBatchRequest2): JobResult

    suspend fun submit(appKey: String, payload: String, request: AppendBatchRequest): JobResult
}
