/*
 * Runs one insert through BatchedEventInsertAdapter inside a database transaction, for
 * BatchedEventDaoImpl.insert to hand to CoroutinesRoom.
 */
package com.alvarel.caterpillar.analytics;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertBatchedEventCallable implements Callable<Unit> {
    public final BatchedEventDaoImpl dao;
    public final BatchedEventRecord batchedEvent;

    public InsertBatchedEventCallable(BatchedEventDaoImpl batchedEventDaoImpl, BatchedEventRecord batchedEventRecord) {
        this.dao = batchedEventDaoImpl;
        this.batchedEvent = batchedEventRecord;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() {
        BatchedEventDaoImpl.getDatabase(this.dao).beginTransaction();
        try {
            // An OR ABORT conflict throws here, which skips setTransactionSuccessful, so
            // endTransaction rolls back.
            BatchedEventDaoImpl.getInsertAdapter(this.dao).insert(this.batchedEvent);
            BatchedEventDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            // Unit.INSTANCE is the value the coroutine caller resumes with.
            return Unit.INSTANCE;
        } finally {
            BatchedEventDaoImpl.getDatabase(this.dao).endTransaction();
        }
    }
}
