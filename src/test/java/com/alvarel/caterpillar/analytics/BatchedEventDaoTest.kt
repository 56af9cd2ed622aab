package com.alvarel.caterpillar.analytics

import com.alvarel.caterpillar.analytics.BatchedEventRecord.EventStatus
import com.alvarel.caterpillar.analytics.implementation.room.BatchedEventDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BatchedEventDaoTest {
    private val database = BatchedEventDatabase.create(RuntimeEnvironment.getApplication())
    private val dao = database.batchedEventDao()

    @After
    fun close() = database.close()

    private fun row(createdAt: Long, retryCount: Int = 0, id: Int) =
        BatchedEventRecord("key", "[]", EventStatus.CREATED, createdAt, createdAt, retryCount, id)

    @Test
    fun nextEventIsTheOldestAndAClaimHidesItForFiveSeconds() = runBlocking {
        dao.insert(row(createdAt = 2_000, id = 1))
        dao.insert(row(createdAt = 1_000, id = 2))
        assertEquals(2, dao.getNextEvent(10_000)!!.id)

        dao.updateStatus(2, 10_000)
        assertEquals(EventStatus.CLAIMED, dao.getNextEvent(20_000)!!.status)
        assertEquals(1, dao.getNextEvent(15_000)!!.id)
        assertEquals(2, dao.getNextEvent(15_001)!!.id)

        dao.updateStatus(1, 10_000)
        assertNull(dao.getNextEvent(15_000))
    }

    @Test
    fun markRetryCountsAndFreesTheRowAtOnce() = runBlocking {
        dao.insert(row(createdAt = 1_000, id = 1))
        dao.updateStatus(1, 10_000)
        dao.markRetry(1, 10_500)

        val next = dao.getNextEvent(10_500)!!
        assertEquals(EventStatus.FAILED, next.status)
        assertEquals(1, next.retryCount)
        assertEquals(10_500, next.updatedAt)
    }

    @Test
    fun pruneDropsOldRowsAndRowsRetriedMoreThanTenTimes() = runBlocking {
        dao.insert(row(createdAt = 500, id = 1))
        dao.insert(row(createdAt = 2_000, retryCount = 11, id = 2))
        dao.insert(row(createdAt = 3_000, retryCount = 10, id = 3))
        dao.prune(1_000)

        assertEquals(3, dao.getNextEvent(10_000)!!.id)
        dao.delete(row(createdAt = 0, id = 3))
        assertNull(dao.getNextEvent(10_000))
    }
}
