/*
 * Deletes the batched_events row whose id equals the record's id; the record's other fields play
 * no part.
 */
package com.alvarel.caterpillar.analytics;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvarel.caterpillar.analytics.implementation.room.BatchedEventDatabase;

public final class BatchedEventDeleteAdapter extends EntityDeletionOrUpdateAdapter<BatchedEventRecord> {
    public BatchedEventDeleteAdapter(BatchedEventDatabase batchedEventDatabase) {
        super(batchedEventDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `batched_events` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement _statement, BatchedEventRecord batchedEventRecord) {
        // Only the id is bound. If no row has that id, nothing is deleted and no error is raised.
        _statement.bindLong(1, batchedEventRecord.getId());
    }
}
