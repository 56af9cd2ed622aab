package com.alvarel.caterpillar.analytics;

import java.util.concurrent.Callable;

/**
 * Runs the retry UPDATE in its own transaction. Binding 1 is updated_at and binding 2 is id,
 * matching the placeholder order in BatchedEventRetryQuery.
 */
public final class MarkRetryCallable implements Callable<i8.x_2> {
    public final BatchedEventDaoImpl dao;
    public final long updatedAt;
    public final int id;

    public MarkRetryCallable(BatchedEventDaoImpl batchedEventDaoImpl, long updatedAt, int id) {
        this.dao = batchedEventDaoImpl;
        this.updatedAt = updatedAt;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public i8.x_2 call() {
        g1.m_2 _stmtRelease = BatchedEventDaoImpl.getRetryQuery(this.dao).acquire();
        _stmtRelease.k0(1, this.updatedAt);
        _stmtRelease.k0(2, this.id);
        BatchedEventDaoImpl.getDatabase(this.dao).beginTransaction();
        try {
            _stmtRelease.v();
            BatchedEventDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            return i8.x_2.a;
        } finally {
            BatchedEventDaoImpl.getDatabase(this.dao).endTransaction();
            BatchedEventDaoImpl.getRetryQuery(this.dao).release(_stmtRelease);
        }
    }
}
