/*
 * Records one more retry for the event with a given id: it takes the shared retry statement, binds
 * the timestamp and id, and runs the update in a transaction.
 */
package com.alvarel.caterpillar.analytics;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class MarkRetryCallable implements Callable<Unit> {
    public final BatchedEventDaoImpl dao;
    public final long updatedAt;
    public final int id;

    public MarkRetryCallable(BatchedEventDaoImpl batchedEventDaoImpl, long updatedAt, int id) {
        this.dao = batchedEventDaoImpl;
        this.updatedAt = updatedAt;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() {
        // The statement comes from a shared holder and is handed back in finally, so later calls
        // can reuse it.
        SupportSQLiteStatement _stmtRelease = BatchedEventDaoImpl.getRetryQuery(this.dao).acquire();
        // The binding order matches the UPDATE: updated_at as placeholder 1, id as placeholder 2.
        _stmtRelease.bindLong(1, this.updatedAt);
        _stmtRelease.bindLong(2, this.id);
        BatchedEventDaoImpl.getDatabase(this.dao).beginTransaction();
        try {
            _stmtRelease.executeUpdateDelete();
            BatchedEventDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            BatchedEventDaoImpl.getDatabase(this.dao).endTransaction();
            // Release comes after endTransaction and runs on both success and failure.
            BatchedEventDaoImpl.getRetryQuery(this.dao).release(_stmtRelease);
        }
    }
}
