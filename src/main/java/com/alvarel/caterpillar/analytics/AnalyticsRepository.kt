package com.alvarel.caterpillar.analytics

interface AnalyticsRepository {
    suspend fun collectBatch(jobId: String, request: AppendBatchRequest2): JobResult

    suspend fun submit(appKey: String, jobId: String, request: AppendBatchRequest): JobResult
}
