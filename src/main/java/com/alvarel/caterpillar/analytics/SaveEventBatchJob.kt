/*
 * Stores one batch of signals as a single JSON row tagged with appKey in the Room database, then
 * reports success.
 */
package com.alvarel.caterpillar.analytics

import com.google.gson.Gson
import com.alvarel.caterpillar.analytics.implementation.room.BatchedEventDatabase
import java.util.UUID

internal class SaveEventBatchJob(
    private val db: BatchedEventDatabase,
    private val gson: Gson,
    private val appKey: String,
    private val list: List<HoneycombSignal>,
) : ConfigProvider {
    override suspend fun load(): JobResult {
        db
            .batchedEventDao()
            .insert(
                BatchedEventRecord(appKey, gson.toJson(list)),
            )
        // The id is random on each run and is not taken from the inserted row.
        return JobResult.Success(UUID.randomUUID().toString())
    }
}
