package com.alvarel.caterpillar.analytics.implementation.scheduled_reader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.alvarel.caterpillar.analytics.EventHealthReporter
import com.alvarel.caterpillar.analytics.EventRepositoryImpl
import com.alvarel.caterpillar.analytics.JobResult
import com.alvarel.caterpillar.analytics.SessionInfo
import com.alvarel.caterpillar.analytics.implementation.room.BatchedEventDatabase
import com.alvarel.caterpillar.analytics.toBatchedEventJob
import com.google.gson.Gson
import java.util.concurrent.TimeUnit

/**
 * Sends the stored batches one row at a time until none is left; a failed row makes WorkManager
 * retry the whole run later.
 */
class EventSyncWork(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val sessionInfo = Gson().fromJson(inputData.getString("session_details"), SessionInfo::class.java)
        val database = BatchedEventDatabase.create(applicationContext)
        try {
            val dao = database.batchedEventDao()
            dao.prune(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7))
            while (true) {
                val record = dao.getNextEvent() ?: return Result.success()
                dao.updateStatus(record.id)
                val started = System.currentTimeMillis()
                val result = record.toBatchedEventJob(dao, sessionInfo).load()
                EventHealthReporter(EventRepositoryImpl.getInstance(), result.jobId, System.currentTimeMillis() - started, result)
                    .load()
                if (result is JobResult.Failure) return Result.retry()
            }
        } finally {
            database.close()
        }
    }
}
