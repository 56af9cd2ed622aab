/*
 * Adapts a Retrofit callback to a suspended coroutine, so the awaiting send resumes with a
 * JobResult that carries the jobId it was created with.
 */
package com.alvarel.caterpillar.analytics

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume

class BatchSendCallback(
    private val continuation: CancellableContinuation<JobResult>,
    private val jobId: String
) : Callback<Void> {
    /**
     * Resumes with Success without looking at the response, so its status code does not change the
     * result.
     */
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        continuation.resume(JobResult.Success(jobId))
    }

    /**
     * Also resumes rather than throwing, so callers get Failure back as a value.
     */
    override fun onFailure(call: Call<Void>, t: Throwable) {
        continuation.resume(JobResult.Failure(jobId))
    }
}
