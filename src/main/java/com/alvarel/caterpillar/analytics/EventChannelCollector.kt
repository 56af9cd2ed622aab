package com.alvarel.caterpillar.analytics

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

internal class EventChannelCollector(private val batcher: EventBatcher) : FlowCollector<HoneycombSignal>{

    override suspend fun emit(value: HoneycombSignal) = emitEvent(value)

    /**
     * The add holds batcher.mutex so it cannot interleave with other code that takes the same lock
     * to touch pendingEvents. A full batch is flushed here as in the batcher's own loop.
     */
    private suspend fun emitEvent(event: HoneycombSignal) {
        batcher.mutex.withLock {
            batcher.pendingEvents.add(event)
            if (batcher.pendingEvents.size >= batcher.batchSize) batcher.flushPending()
        }
    }
}
