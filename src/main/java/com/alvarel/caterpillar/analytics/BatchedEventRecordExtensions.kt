/*
 * Turns a stored record into a job that always shares one repository instance.
 */
package com.alvarel.caterpillar.analytics

import com.alvarel.caterpillar.analytics.implementation.scheduled_reader.BatchedEventJob

internal fun BatchedEventRecord.toBatchedEventJob(dao: BatchedEventDao, sessionInfo: SessionInfo) =
    BatchedEventJob(this, dao, sessionInfo, EventRepositoryImpl.EventRepositoryFactory.getInstance())
