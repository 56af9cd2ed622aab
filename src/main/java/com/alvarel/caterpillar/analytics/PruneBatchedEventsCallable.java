/*
 * Deletes stale or over-retried events in a transaction, using the shared prune statement with a
 * cutoff time and a fixed retry limit.
 */
package com.alvarel.caterpillar.analytics;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class PruneBatchedEventsCallable implements Callable<Unit> {
    public final BatchedEventDaoImpl dao;
    public final long cutoffTime;
    public final int retryLimit;

    public PruneBatchedEventsCallable(BatchedEventDaoImpl batchedEventDaoImpl, long cutoffTime) {
        this.dao = batchedEventDaoImpl;
        this.cutoffTime = cutoffTime;
        // Events retried more often than this are deleted
        this.retryLimit = 10;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() {
        SupportSQLiteStatement _stmtRelease = BatchedEventDaoImpl.getPruneQuery(this.dao).acquire();
        // With cutoffTime 1000 and the limit of 10, a row created at 999 is deleted and one
        // created at 1000 is kept. A row with retry_count 11 is deleted and one with retry_count
        // 10 is kept.
        _stmtRelease.bindLong(1, this.cutoffTime);
        _stmtRelease.bindLong(2, this.retryLimit);
        BatchedEventDaoImpl.getDatabase(this.dao).beginTransaction();
        try {
            // The statement's affected-row count is not used.
            _stmtRelease.executeUpdateDelete();
            BatchedEventDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            BatchedEventDaoImpl.getDatabase(this.dao).endTransaction();
            // The statement goes back to its holder even when the delete throws.
            BatchedEventDaoImpl.getPruneQuery(this.dao).release(_stmtRelease);
        }
    }
}
