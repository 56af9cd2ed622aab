package com.alvarel.caterpillar.analytics;

import java.util.concurrent.Callable;

/**
 * Marks an event as being sent with a fresh updated_at; that timestamp starts the 5-second window
 * checked by getNextEvent.
 */
public final class UpdateStatusCallable implements Callable<i8.x_2> {
    public final BatchedEventDaoImpl dao;
    public final int status;
    public final long updatedAt;
    public final int id;

    /**
     * The argument order is updatedAt then id; BatchedEventDaoImpl.updateStatus relies on it.
     */
    public UpdateStatusCallable(BatchedEventDaoImpl batchedEventDaoImpl, long updatedAt, int id) {
        this.dao = batchedEventDaoImpl;
        // Status 2: being sent; getNextEvent skips such events for 5 seconds
        this.status = 2;
        this.updatedAt = updatedAt;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public i8.x_2 call() {
        g1.m_2 _stmtRelease = BatchedEventDaoImpl.getStatusQuery(this.dao).acquire();
        _stmtRelease.k0(1, this.status);
        _stmtRelease.k0(2, this.updatedAt);
        _stmtRelease.k0(3, this.id);
        BatchedEventDaoImpl.getDatabase(this.dao).beginTransaction();
        try {
            _stmtRelease.v();
            BatchedEventDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            return i8.x_2.a;
        } finally {
            BatchedEventDaoImpl.getDatabase(this.dao).endTransaction();
            // The shared statement is released only after the transaction has ended.
            BatchedEventDaoImpl.getStatusQuery(this.dao).release(_stmtRelease);
        }
    }
}
