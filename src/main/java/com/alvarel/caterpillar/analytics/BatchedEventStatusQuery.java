/*
 * Holds the reusable UPDATE that UpdateStatusCallable uses to set an event's status and timestamp
 * by id.
 */
package com.alvarel.caterpillar.analytics;

import androidx.room.SharedSQLiteStatement;

import com.alvarel.caterpillar.analytics.implementation.room.BatchedEventDatabase;

public final class BatchedEventStatusQuery extends SharedSQLiteStatement {
    public BatchedEventStatusQuery(BatchedEventDatabase batchedEventDatabase) {
        super(batchedEventDatabase);
    }

    @Override
    public String createQuery() {
        // The three placeholders are bound in order as status, updated_at and id.
        return "UPDATE batched_events SET status = ?, updated_at = ? WHERE id = ?";
    }
}
