/*
 * Pushes a whole list of signals into the batcher's batches flow from a coroutine.
 */
package com.alvarel.caterpillar.analytics

internal suspend fun emitBatch(batcher: EventBatcher, eventList: List<HoneycombSignal>) {
    batcher.batches.emit(eventList)
}
