/*
 * Sends one stored batched event record to the analytics repository and then updates the stored
 * copy based on the outcome. Records with an app key have their JSON payload parsed into a list
 * and submitted along with the session's device, geo and app data; all others forward the raw
 * payload. Success deletes the record through the DAO, Failure marks it for retry, and any other
 * result leaves it as it is.
 */
package com.alvarel.caterpillar.analytics.implementation.scheduled_reader

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alvarel.caterpillar.analytics.AnalyticsRepository
import com.alvarel.caterpillar.analytics.AppendBatchRequest
import com.alvarel.caterpillar.analytics.AppendBatchRequest2
import com.alvarel.caterpillar.analytics.BatchedEventRecord
import com.alvarel.caterpillar.analytics.BatchedEventDao
import com.alvarel.caterpillar.analytics.EventRepositoryImpl
import com.alvarel.caterpillar.analytics.ConfigProvider
import com.alvarel.caterpillar.analytics.JobResult
import com.alvarel.caterpillar.analytics.SessionInfo
import java.util.UUID

internal class BatchedEventJob(
    private val record: BatchedEventRecord,
    private val dao: BatchedEventDao,
    private val sessionInfo: SessionInfo,
    repo: EventRepositoryImpl
): ConfigProvider {
    private val repo: AnalyticsRepository = repo
    /**
     * Random per instance; the same id is passed both as the job key and inside the request.
     */
    val jobId = UUID.randomUUID().toString()

    override suspend fun load(): JobResult {
        // Records with an app key carry a batch of events; others carry a raw payload
        val result = if (record.appKey != null) {
            // A malformed payload makes Gson throw here, before the DAO is touched.
            val eventData: List<*> = Gson().fromJson<List<*>>(record.payload, object : TypeToken<List<*>>() {}.type)

            repo.submit(record.appKey, jobId,
                AppendBatchRequest(jobId, eventData, sessionInfo.deviceLog, sessionInfo.geoLog, sessionInfo.appInfo)
            )
        } else {
            repo.collectBatch(jobId, AppendBatchRequest2(jobId, record.payload))
        }
        if (result is JobResult.Success) {
            dao.delete(record)
        } else if (result is JobResult.Failure) {
            dao.markRetry(record.id)
        }

        return result
    }
}
