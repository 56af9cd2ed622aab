/*
 * Pairs events from an unbounded queue with pooled ConfigProviderUtils instances, runs load
 * concurrently and forwards results to an optional channel.
 */
package com.alvarel.caterpillar.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

// Hands each queued event to a free worker and returns the worker to the pool once it has processed the event.
class WorkerManager(
    private val scope: CoroutineScope,
    workerCount: Int,
    results: Channel<JobResult>?
) {
    /**
     * Holds idle processors, so at most workerCount loads run at once.
     */
    private val processors = Channel<ConfigProviderUtils>(workerCount)
    /**
     * Unlimited, so sendEvent never suspends on capacity.
     */
    private val events = Channel<ConfigProvider>(Channel.UNLIMITED)
    private val jobs = ArrayList<Job>()

    init {
        scope.launch {
            repeat(workerCount) {
                scope.launch {
                    processors.send(ConfigProviderUtils())
                }
            }

            while (true) {
                val event = events.receive()
                // Taken after the event, so the loop waits here while all workers are busy.
                val processor = processors.receive()

                val job = launch {
                    val result = processor.load(event)
                    // Separate launches keep a slow results receiver from delaying the processor's
                    // return; a null channel discards results.
                    scope.launch { results?.send(result) }
                    scope.launch { processors.send(processor) }
                }

                jobs += job
            }
        }
    }

    suspend fun sendEvent(event: ConfigProvider) {
        events.send(event)
    }
}
