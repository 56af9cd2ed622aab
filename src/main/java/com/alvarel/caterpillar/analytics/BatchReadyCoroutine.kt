/*
 * Wraps a batch of signals, with the database's store, serializer and app key, into a save job and
 * passes it to the database's actor.
 */
package com.alvarel.caterpillar.analytics

import com.alvarel.caterpillar.analytics.implementation.room.EventDatabase

suspend fun batchReady(
    database: EventDatabase,
    appKey: String,
    events: List<HoneycombSignal>,
) {
    val actor = database.getActor()
    val saveEventBatchJob =  SaveEventBatchJob(database.getDatabase(), database.getGson(), appKey, events)
    actor.sendEvent(saveEventBatchJob)
}
