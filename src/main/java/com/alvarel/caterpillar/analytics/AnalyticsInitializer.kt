/*
 * Delegates session setup to the supplied analytics implementation's suspending initSession.
 */
package com.alvarel.caterpillar.analytics

class AnalyticsInitializer(private val analytics: IAnalyticsImpl) {
    suspend fun initialize() {
        analytics.initSession()
    }
}
