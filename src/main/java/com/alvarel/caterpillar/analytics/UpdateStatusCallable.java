/*
 * Marks the event with a given id as status 2 with a new timestamp. After that, getNextEvent skips
 * it until more than 5000 has passed since that timestamp.
 */
package com.alvarel.caterpillar.analytics;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateStatusCallable implements Callable<Unit> {
    public final BatchedEventDaoImpl dao;
    public final int status;
    public final long updatedAt;
    public final int id;

    /**
     * There is no status parameter, so every instance writes status 2.
     */
    public UpdateStatusCallable(BatchedEventDaoImpl batchedEventDaoImpl, long updatedAt, int id) {
        this.dao = batchedEventDaoImpl;
        // Status 2: being sent; getNextEvent skips such events for 5 seconds
        this.status = 2;
        this.updatedAt = updatedAt;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() {
        SupportSQLiteStatement _stmtRelease = BatchedEventDaoImpl.getStatusQuery(this.dao).acquire();
        // The binding order matches the UPDATE: status, then updated_at, then id.
        _stmtRelease.bindLong(1, this.status);
        _stmtRelease.bindLong(2, this.updatedAt);
        _stmtRelease.bindLong(3, this.id);
        BatchedEventDaoImpl.getDatabase(this.dao).beginTransaction();
        try {
            _stmtRelease.executeUpdateDelete();
            BatchedEventDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            BatchedEventDaoImpl.getDatabase(this.dao).endTransaction();
            // Returning the statement in finally keeps the shared holder usable after a failed
            // update.
            BatchedEventDaoImpl.getStatusQuery(this.dao).release(_stmtRelease);
        }
    }
}
