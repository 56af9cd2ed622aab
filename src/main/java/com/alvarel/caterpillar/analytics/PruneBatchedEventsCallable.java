package com.alvarel.caterpillar.analytics;

import java.util.concurrent.Callable;

/**
 * Deletes rows created before cutoffTime or with retry_count above 10, in one statement and
 * transaction. Example: retry_count 10 survives, 11 is deleted.
 */
public final class PruneBatchedEventsCallable implements Callable<i8.x_2> {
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
    public i8.x_2 call() {
        g1.m_2 _stmtRelease = BatchedEventDaoImpl.getPruneQuery(this.dao).acquire();
        _stmtRelease.k0(1, this.cutoffTime);
        // Binding 1 is the cutoff and binding 2 the limit, matching the placeholder order in
        // BatchedEventPruneQuery.
        _stmtRelease.k0(2, this.retryLimit);
        BatchedEventDaoImpl.getDatabase(this.dao).beginTransaction();
        try {
            _stmtRelease.v();
            BatchedEventDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            return i8.x_2.a;
        } finally {
            BatchedEventDaoImpl.getDatabase(this.dao).endTransaction();
            BatchedEventDaoImpl.getPruneQuery(this.dao).release(_stmtRelease);
        }
    }
}
