/*
 * Holds the reusable DELETE used by PruneBatchedEventsCallable, which binds the cutoff time first
 * and the retry limit second.
 */
package com.alvarel.caterpillar.analytics;

import androidx.room.SharedSQLiteStatement;

import com.alvarel.caterpillar.analytics.implementation.room.BatchedEventDatabase;

public final class BatchedEventPruneQuery extends SharedSQLiteStatement {
    public BatchedEventPruneQuery(BatchedEventDatabase batchedEventDatabase) {
        super(batchedEventDatabase);
    }

    @Override
    public String createQuery() {
        // Both comparisons are strict, so a row created exactly at the cutoff, or with retry_count
        // equal to the limit, is kept.
        return "DELETE FROM batched_events WHERE created_at < ? or retry_count > ?";
    }
}
