package com.alvarel.caterpillar.analytics;

public final class ConfigProviderUtils {
    /**
     * Static forwarder that passes the continuation through to load unchanged.
     */
    public final static Object load(ConfigProvider configProvider, n8.d_2 cont) {
        return configProvider.load(cont);
    }
}
