/*
 * Runs one delete through BatchedEventDeleteAdapter inside a database transaction, for
 * BatchedEventDaoImpl.delete to hand to CoroutinesRoom.
 */
package com.alvarel.caterpillar.analytics;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteBatchedEventCallable implements Callable<Unit> {
    public final BatchedEventDaoImpl dao;
    public final BatchedEventRecord batchedEvent;

    public DeleteBatchedEventCallable(BatchedEventDaoImpl batchedEventDaoImpl, BatchedEventRecord batchedEventRecord) {
        this.dao = batchedEventDaoImpl;
        this.batchedEvent = batchedEventRecord;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() {
        // The transaction starts before the delete so the delete can be rolled back as a unit.
        BatchedEventDaoImpl.getDatabase(this.dao).beginTransaction();
        try {
            BatchedEventDaoImpl.getDeleteAdapter(this.dao).handle(this.batchedEvent);
            // This is reached only if handle did not throw. If it is skipped, endTransaction in
            // finally rolls the change back instead of committing it.
            BatchedEventDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            BatchedEventDaoImpl.getDatabase(this.dao).endTransaction();
        }
    }
}
