/*
 * Stores and reads queued analytics events in the batched_events table through suspending calls,
 * each taking a Continuation and returning whatever CoroutinesRoom.execute yields. Write calls
 * hand a Callable to CoroutinesRoom with inTransaction set to true. That Callable reaches back
 * through the static accessors to the shared database and to the statement holders built once in
 * the constructor. getNextEvent builds its query inline and maps at most one row into a
 * BatchedEventRecord. Status is stored as an integer ordinal through one shared converter, so
 * writes and reads agree on the encoding.
 */
package com.alvarel.caterpillar.analytics;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.alvarel.caterpillar.analytics.implementation.room.BatchedEventDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BatchedEventDaoImpl implements BatchedEventDao {

    public final RoomDatabase database;
    public final BatchedEventInsertAdapter insertAdapter;
    public final BatchedEventDeleteAdapter deleteAdapter;
    public final BatchedEventStatusQuery statusQuery;
    public final BatchedEventPruneQuery pruneQuery;
    public final BatchedEventRetryQuery retryQuery;
    /**
     * One converter instance serves both directions: the insert adapter encodes with toOrdinal and
     * getNextEvent decodes with fromOrdinal.
     */
    public final BatchedEventRecord.EventStatusConverter statusConverter = BatchedEventRecord.EventStatusConverter.INSTANCE;

    public BatchedEventDaoImpl(BatchedEventDatabase batchedEventDatabase) {
        this.database = batchedEventDatabase;
        // The insert adapter alone gets this DAO, because its bind reads the status converter from
        // it; the other holders need only the database.
        this.insertAdapter = new BatchedEventInsertAdapter(this, batchedEventDatabase);
        this.deleteAdapter = new BatchedEventDeleteAdapter(batchedEventDatabase);
        this.statusQuery = new BatchedEventStatusQuery(batchedEventDatabase);
        this.pruneQuery = new BatchedEventPruneQuery(batchedEventDatabase);
        this.retryQuery = new BatchedEventRetryQuery(batchedEventDatabase);
    }

    /**
     * These accessors each return the matching field and are how the callables and adapters reach
     * this DAO's members.
     */
    public static BatchedEventRecord.EventStatusConverter getStatusConverter(BatchedEventDaoImpl dao) {
        return dao.statusConverter;
    }

    public static RoomDatabase getDatabase(BatchedEventDaoImpl dao) {
        return dao.database;
    }

    public static BatchedEventInsertAdapter getInsertAdapter(BatchedEventDaoImpl dao) {
        return dao.insertAdapter;
    }

    public static BatchedEventDeleteAdapter getDeleteAdapter(BatchedEventDaoImpl dao) {
        return dao.deleteAdapter;
    }

    public static BatchedEventStatusQuery getStatusQuery(BatchedEventDaoImpl dao) {
        return dao.statusQuery;
    }

    public static BatchedEventPruneQuery getPruneQuery(BatchedEventDaoImpl dao) {
        return dao.pruneQuery;
    }

    public static BatchedEventRetryQuery getRetryQuery(BatchedEventDaoImpl dao) {
        return dao.retryQuery;
    }

    @Override // com.alvarel.caterpillar.analytics.BatchedEventDao
    public Object insert(BatchedEventRecord batchedEventRecord, Continuation<? super Unit> __continuation) {
        // Passing true makes CoroutinesRoom run the insert in a transaction context;
        // InsertBatchedEventCallable also opens its own transaction.
        return CoroutinesRoom.execute(this.database, true, new InsertBatchedEventCallable(this, batchedEventRecord), __continuation);
    }

    @Override // com.alvarel.caterpillar.analytics.BatchedEventDao
    public Object delete(BatchedEventRecord batchedEventRecord, Continuation<? super Unit> __continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteBatchedEventCallable(this, batchedEventRecord), __continuation);
    }

    @Override // com.alvarel.caterpillar.analytics.BatchedEventDao
    public Object getNextEvent(long currentTime, Continuation<? super BatchedEventRecord> __continuation) {
        // Picks the oldest row by created_at that is either not in status 2, or in status 2 with
        // updated_at more than 5000 before currentTime. With currentTime 20000, a status-2 row
        // updated at 16000 (gap 4000) is skipped and one updated at 14000 (gap 6000) is eligible.
        // A gap of exactly 5000 is still skipped. LIMIT 1 means at most one record comes back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from batched_events where ( status != 2 or (status == 2 AND (? - updated_at)>5000)) order by created_at ASC LIMIT 1", 1);
        _statement.bindLong(1, currentTime);
        // The signal lets a cancelled coroutine stop the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // False means this read is not run inside a transaction.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<BatchedEventRecord>() {
            @Override // java.util.concurrent.Callable
            public BatchedEventRecord call() {
                Cursor _cursor = DBUtil.query(BatchedEventDaoImpl.getDatabase(BatchedEventDaoImpl.this), _statement, false, null);
                try {
                    // Columns are looked up by name and a missing column throws, so the order
                    // SELECT * returns them in does not matter.
                    int _cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "app_key");
                    int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // An empty result set skips this branch and the method yields null.
                    if (_cursor.moveToFirst()) {
                        // A NULL app_key or payload becomes a Java null. The arguments follow the
                        // record's constructor order: appKey, payload, status, createdAt,
                        // updatedAt, retryCount, id.
                        return new BatchedEventRecord(_cursor.isNull(_cursorIndexOfAppKey) ? null : _cursor.getString(_cursorIndexOfAppKey), _cursor.isNull(_cursorIndexOfPayload) ? null : _cursor.getString(_cursorIndexOfPayload), BatchedEventDaoImpl.getStatusConverter(BatchedEventDaoImpl.this).fromOrdinal(_cursor.getInt(_cursorIndexOfStatus)), _cursor.getLong(_cursorIndexOfCreatedAt), _cursor.getLong(_cursorIndexOfUpdatedAt), _cursor.getInt(_cursorIndexOfRetryCount), _cursor.getInt(_cursorIndexOfId));
                    }
                    return null;
                } finally {
                    // Closing the cursor and releasing the pooled statement happen in finally, so
                    // they run even when the mapping throws; the statement must not be used after
                    // release.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, __continuation);
    }

    @Override // com.alvarel.caterpillar.analytics.BatchedEventDao
    public Object updateStatus(int id, long updatedAt, Continuation<? super Unit> __continuation) {
        // The callable takes updatedAt before id, the reverse of this method's parameters, and it
        // always writes status 2.
        return CoroutinesRoom.execute(this.database, true, new UpdateStatusCallable(this, updatedAt, id), __continuation);
    }

    @Override // com.alvarel.caterpillar.analytics.BatchedEventDao
    public Object markRetry(int id, long updatedAt, Continuation<? super Unit> __continuation) {
        // The callable increments retry_count, sets status 1 and stamps updatedAt on the row with
        // this id.
        return CoroutinesRoom.execute(this.database, true, new MarkRetryCallable(this, updatedAt, id), __continuation);
    }

    @Override // com.alvarel.caterpillar.analytics.BatchedEventDao
    public Object prune(long cutoffTime, Continuation<? super Unit> __continuation) {
        // Removes rows created before cutoffTime or with a retry_count above the limit fixed in
        // PruneBatchedEventsCallable.
        return CoroutinesRoom.execute(this.database, true, new PruneBatchedEventsCallable(this, cutoffTime), __continuation);
    }
}
