/*
 * Stores outgoing signals in the local event database under the given API key instead of sending
 * them directly.
 */
package com.alvarel.caterpillar.analytics

import android.content.Context
import com.alvarel.caterpillar.analytics.implementation.room.EventDatabase

class EventStoreImpl(private val database: EventDatabase) : AnalyticsSender {

    object EventStoreFactory {
        /**
         * Builds the database from the given Context each time it is called.
         */
        fun create(context: Context) = EventStoreImpl(
            EventDatabase.EventDatabaseFactory.create(context)
        )
    }

    override suspend fun send(
        apiKey: String,
        event: HoneycombSignal
    ) {
       database.store(apiKey, event)
    }
}
