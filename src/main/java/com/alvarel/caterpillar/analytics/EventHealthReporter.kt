/*
 * Reports how long a job took and whether it succeeded, by sending that report as a one-signal
 * batch through the shared repository.
 */
package com.alvarel.caterpillar.analytics

import com.google.gson.Gson

class EventHealthReporter(
    private val repo: EventRepositoryImpl,
    private val jobId: String,
    private val duration: Long,
    private val result: JobResult
) : ConfigProvider {

    override suspend fun load(): JobResult {
        // For example, duration 1500 with a Success result gives
        // {"duration":"1500","result":"success"}.
        val map = mapOf(
            "duration" to duration.toString(),
            "result" to if (result is JobResult.Success) "success" else "failure"
        )
        val signal = HoneycombSignal("event_health_report", "", map)
        val body = AppendBatchRequest2(
            jobId = jobId,
            payload = Gson().toJson(listOf(signal))
        )
        // The body carries the reported jobId, but the returned JobResult carries the fixed
        // "event_health_report_job" id.
        return repo.collectBatch("event_health_report_job", body)
    }
}
