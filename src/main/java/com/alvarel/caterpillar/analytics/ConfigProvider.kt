package com.alvarel.caterpillar.analytics

interface ConfigProvider {
    suspend fun load(): JobResult
}
