package com.alvarel.caterpillar.analytics

import com.alvarel.caterpillar.analytics.implementation.room.BatchedEventDatabaseWrapper

suspend fun batchReady(
    database: BatchedEventDatabaseWrapper,
    appKey: String,
    events: List<HoneycombSignal>,
) {
    val actor = database.getActor()
    val saveEventBatchJob =  SaveEventBatchJob(database.getAppKey(), database.getScope(), appKey, events)
    // The job carries both the database's app key and the caller's appKey.
    actor.sendEvent(saveEventBatchJob)
}
