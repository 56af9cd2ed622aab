package com.alvarel.caterpillar.analytics

internal object BackoffCalculator {
    /**
     * The base delay doubles with each retry, the first retry waiting the base delay, plus the jitter.
     */
    fun calculate(baseDelayMillis: Int, retryCount: Int, jitter: Long): Long =
        baseDelayMillis.toLong() * (1L shl (retryCount - 1)) + jitter
}
