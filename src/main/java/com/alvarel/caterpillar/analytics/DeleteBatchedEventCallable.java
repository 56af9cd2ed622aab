package com.alvarel.caterpillar.analytics;

import java.util.concurrent.Callable;

/**
 * Deletes the row with the record's id inside a transaction. If handle throws, finally ends the
 * transaction without success, so nothing is committed.
 */
public final class DeleteBatchedEventCallable implements Callable<i8.x_2> {
    public final BatchedEventDaoImpl dao;
    public final BatchedEventRecord batchedEvent;

    public DeleteBatchedEventCallable(BatchedEventDaoImpl batchedEventDaoImpl, BatchedEventRecord batchedEventRecord) {
        this.dao = batchedEventDaoImpl;
        this.batchedEvent = batchedEventRecord;
    }

    @Override // java.util.concurrent.Callable
    public i8.x_2 call() {
        BatchedEventDaoImpl.getDatabase(this.dao).beginTransaction();
        try {
            BatchedEventDaoImpl.getDeleteAdapter(this.dao).handle(this.batchedEvent);
            BatchedEventDaoImpl.getDatabase(this.dao).setTransactionSuccessful();
            return i8.x_2.a;
        } finally {
            BatchedEventDaoImpl.getDatabase(this.dao).endTransaction();
        }
    }
}
