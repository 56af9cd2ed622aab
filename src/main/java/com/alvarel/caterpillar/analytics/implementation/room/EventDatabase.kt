package com.alvarel.caterpillar.analytics.implementation.room

import android.content.Context
import com.alvarel.caterpillar.analytics.EventBatcher
import com.alvarel.caterpillar.analytics.HoneycombSignal
import com.alvarel.caterpillar.analytics.WorkerManager
import com.alvarel.caterpillar.analytics.batchReady
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Gathers stored events into batches; each batch is saved as one batched_events row by batchReady.
 */
class EventDatabase private constructor(private val database: BatchedEventDatabase) {
    private val scope = CoroutineScope(Dispatchers.IO)
    private val batcher = EventBatcher()
    private val actor = WorkerManager(scope, 1, null)
    private val gson = Gson()

    @Volatile
    private var apiKey = ""

    init {
        scope.launch {
            batcher.batches.collect { batchReady(this@EventDatabase, apiKey, it) }
        }
    }

    object EventDatabaseFactory {
        fun create(context: Context) = EventDatabase(BatchedEventDatabase.create(context))
    }

    fun getActor() = actor

    fun getDatabase() = database

    fun getGson() = gson

    suspend fun store(apiKey: String, event: HoneycombSignal) {
        this.apiKey = apiKey
        batcher.addEvent(event)
    }
}
