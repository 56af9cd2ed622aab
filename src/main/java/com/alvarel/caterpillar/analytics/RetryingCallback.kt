/*
 * Wraps a Retrofit callback so failed calls are re-enqueued after a delay; responses and the final
 * failure go to the delegate.
 */
package com.alvarel.caterpillar.analytics

import android.os.Handler
import android.os.Looper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RetryingCallback<T>(
    private val delegate: Callback<T>,
    private val baseDelayMillis: Int,
    private val maxRetries: Int
) : Callback<T> {

    /**
     * Persists across attempts because this same instance is re-enqueued.
     */
    private var retryCount = 0

    constructor(delegate: Callback<T>) : this(delegate, 5000, 3)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        delegate.onResponse(call, response)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        retryCount++
        if (retryCount > maxRetries) {
            delegate.onFailure(call, t)
            return
        }

        // Yields whole milliseconds from 1000 to 5000.
        val jitter = (1000 + (Math.random() * (5001 - 1000))).toLong()
        val backoffDelay = BackoffCalculator.calculate(baseDelayMillis, retryCount, jitter)

        // Needs a Looper on the calling thread; the retry runs there.
        Handler(Looper.myLooper()!!).postDelayed({
            retryCall(call, this)
        }, backoffDelay)
    }

    companion object {
        private fun <T> retryCall(call: Call<T>, callback: RetryingCallback<T>) {
            // A Retrofit Call runs only once, so a copy is enqueued.
            val clonedCall = call.clone()
            clonedCall.enqueue(callback)
        }
    }
}
