/*
 * Gathers HoneycombSignal events into batches and publishes each batch on the batches flow.
 * addEvent queues events into an unlimited channel. A loop started in init appends each received
 * event to pendingEvents under mutex, and flushes when the list reaches batchSize or when no event
 * arrives for flushIntervalMs. A flush swaps in a new list and emits the old one on a separate
 * coroutine.
 */
package com.alvarel.caterpillar.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class EventBatcher(
    private val flushIntervalMs: Long = 3000L,
    internal val batchSize: Int = 10,
) {
    private val scope = CoroutineScope(Dispatchers.IO)
    internal val mutex = Mutex()
    internal var pendingEvents = mutableListOf<HoneycombSignal>()
    /**
     * Replays the latest batch to new subscribers. With the ten extra slots, emit suspends only
     * once eleven batches are left unread by a slow subscriber.
     */
    private val event =
        MutableSharedFlow<List<HoneycombSignal>>(
            replay = 1,
            extraBufferCapacity = 10,
        )
    val batches = event
    private val eventChannel = Channel<HoneycombSignal>(Channel.UNLIMITED)
    var tag = ""

    init {
        scope.launch { collectChannel() }
        scope.launch {
            // Adds each received event to the pending batch, or flushes the batch
            // when no event arrives within the flush interval.
            while (true) {
                val consumed =
                    select {
                        eventChannel.onReceive {
                            mutex.withLock {
                                pendingEvents.add(it)
                                // With batchSize 10, the tenth pending event triggers the flush
                                // rather than waiting for the timeout.
                                if (pendingEvents.size >= batchSize) flushPending()
                            }
                            true
                        }
                        onTimeout(flushIntervalMs) {
                            mutex.withLock { flushPending() }
                            true
                        }
                    }
                // Both branches yield true, so the loop ends only through cancellation or an
                // exception.
                if (consumed) continue
                return@launch
            }
        }
    }

    fun addEvent(event: HoneycombSignal) {
        scope.launch { eventChannel.send(event) }
    }

    /**
     * Callers must hold mutex, as the loop does, because pendingEvents is read and replaced here.
     */
    internal fun flushPending() {
        if (pendingEvents.isNotEmpty()) {
            val batch = pendingEvents
            pendingEvents = mutableListOf()
            scope.launch { event.emit(batch) }
        }
    }

    private suspend fun collectChannel() =
        eventChannel.receiveAsFlow().collect(EventChannelCollector(this))
}
