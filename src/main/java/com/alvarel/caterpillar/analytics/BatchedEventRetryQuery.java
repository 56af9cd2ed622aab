/*
 * Holds the reusable UPDATE that MarkRetryCallable uses to count one more attempt on an event and
 * stamp when it happened.
 */
package com.alvarel.caterpillar.analytics;

import androidx.room.SharedSQLiteStatement;

import com.alvarel.caterpillar.analytics.implementation.room.BatchedEventDatabase;

public final class BatchedEventRetryQuery extends SharedSQLiteStatement {
    public BatchedEventRetryQuery(BatchedEventDatabase batchedEventDatabase) {
        super(batchedEventDatabase);
    }

    @Override
    public String createQuery() {
        // The placeholders are updated_at first and id second. The row moves to status 1, which
        // getNextEvent treats as ready to pick again.
        return "UPDATE batched_events SET retry_count = retry_count + 1,status = 1,updated_at=? WHERE id = ?";
    }
}
