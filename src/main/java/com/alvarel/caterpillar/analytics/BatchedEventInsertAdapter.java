/*
 * Builds and fills the INSERT statement that writes one BatchedEventRecord into batched_events,
 * encoding its status through the DAO's converter.
 */
package com.alvarel.caterpillar.analytics;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvarel.caterpillar.analytics.implementation.room.BatchedEventDatabase;

public final class BatchedEventInsertAdapter extends EntityInsertionAdapter<BatchedEventRecord> {
    /**
     * Kept only so that bind can reach the DAO's status converter.
     */
    public final BatchedEventDaoImpl dao;

    public BatchedEventInsertAdapter(BatchedEventDaoImpl batchedEventDaoImpl, BatchedEventDatabase batchedEventDatabase) {
        super(batchedEventDatabase);
        this.dao = batchedEventDaoImpl;
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint conflict throw, leaving the insert undone. nullif(?, 0)
        // writes NULL for an id of 0 and writes any other id as given, so id 7 is stored as 7 and
        // id 0 as NULL.
        return "INSERT OR ABORT INTO `batched_events` (`app_key`,`payload`,`status`,`created_at`,`updated_at`,`retry_count`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public void bind(SupportSQLiteStatement _statement, BatchedEventRecord batchedEventRecord) {
        // Placeholders are numbered from 1 in the INSERT's column order. The nullable strings take
        // an explicit bindNull branch rather than being passed to bindString.
        if (batchedEventRecord.getAppKey() == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, batchedEventRecord.getAppKey());
        }
        if (batchedEventRecord.getPayload() == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, batchedEventRecord.getPayload());
        }
        // Status is stored as its integer ordinal, the same form getNextEvent decodes with
        // fromOrdinal.
        _statement.bindLong(3, BatchedEventDaoImpl.getStatusConverter(this.dao).toOrdinal(batchedEventRecord.getStatus()));
        _statement.bindLong(4, batchedEventRecord.getCreatedAt());
        _statement.bindLong(5, batchedEventRecord.getUpdatedAt());
        _statement.bindLong(6, batchedEventRecord.getRetryCount());
        _statement.bindLong(7, batchedEventRecord.getId());
    }
}
