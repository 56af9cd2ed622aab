/*
 * Names the outcome of one send job.
 */
package com.alvarel.caterpillar.analytics

/**
 * Both outcomes carry the id of the job that produced them.
 */
sealed class JobResult(val jobId: String) {

    class Success(jobId: String) : JobResult(jobId)
    class Failure(jobId: String) : JobResult(jobId)
}
