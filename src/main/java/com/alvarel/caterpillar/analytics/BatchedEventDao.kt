package com.alvarel.caterpillar.analytics

/**
 * Every method takes a continuation and returns Object; the implementation runs each one through
 * CoroutinesRoom.execute.
 */
interface BatchedEventDao {
    suspend fun insert(event: BatchedEventRecord)

    suspend fun delete(event: BatchedEventRecord)

    /*
     * These overloads stamp or compare against System.currentTimeMillis(), so callers that pass no
     * time get wall-clock time.
     */
    // Oldest event that is not being sent, or whose send started more than 5 seconds before currentTime
    suspend fun getNextEvent(currentTime: Long = System.currentTimeMillis()): BatchedEventRecord?

    suspend fun updateStatus(id: Int, updatedAt: Long = System.currentTimeMillis())

    suspend fun markRetry(id: Int, updatedAt: Long = System.currentTimeMillis())

    /**
     * Deletes events created before cutoffTime and also those retried more than the fixed limit
     * set in PruneBatchedEventsCallable.
     */
    suspend fun prune(cutoffTime: Long)
}
