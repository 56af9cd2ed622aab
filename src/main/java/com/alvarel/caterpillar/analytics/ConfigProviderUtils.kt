package com.alvarel.caterpillar.analytics

class ConfigProviderUtils {
    /**
     * Static forwarder that passes the continuation through to load unchanged.
     */
    suspend fun load(configProvider: ConfigProvider): JobResult {
        return configProvider.load()
    }
}
