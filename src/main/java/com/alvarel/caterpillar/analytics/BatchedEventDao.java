package com.alvarel.caterpillar.analytics;

/**
 * Every method takes a continuation and returns Object; the implementation runs each one through
 * CoroutinesRoom.execute.
 */
public interface BatchedEventDao {
    Object insert(BatchedEventRecord event, EnqueueContinuation continuation);

    Object delete(BatchedEventRecord event, DispatchContinuation continuation);

    // Oldest event that is not being sent, or whose send started more than 5 seconds before currentTime
    Object getNextEvent(long currentTime, n8.d_2<? super BatchedEventRecord> continuation);

    Object updateStatus(int id, long updatedAt, StatusUpdateContinuation continuation);

    Object markRetry(int id, long updatedAt, DispatchContinuation continuation);

    /**
     * Deletes events created before cutoffTime and also those retried more than the fixed limit
     * set in PruneBatchedEventsCallable.
     */
    Object prune(long cutoffTime, n8.d_2 continuation);

    /**
     * These overloads stamp or compare against System.currentTimeMillis(), so callers that pass no
     * time get wall-clock time.
     */
    final class BatchedEventDaoDefaults {
        public static Object updateStatus(BatchedEventDao dao, int id, StatusUpdateContinuation continuation) {
            return dao.updateStatus(id, System.currentTimeMillis(), continuation);
        }

        public static Object getNextEvent(BatchedEventDao dao, n8.d_2 continuation) {
            return dao.getNextEvent(System.currentTimeMillis(), continuation);
        }

        public static Object markRetry(BatchedEventDao dao, int id, DispatchContinuation continuation) {
            return dao.markRetry(id, System.currentTimeMillis(), continuation);
        }
    }
}
