package com.alvarel.caterpillar.analytics

interface AnalyticsSender {
    suspend fun send(key: String, signal: HoneycombSignal)
}
