/*
 * Builds one Retrofit instance per ApiClient, with Gson for bodies, a default OkHttp client and
 * callbacks posted to the main thread, and hands out CollectorService implementations from it.
 */
package com.alvarel.caterpillar.analytics

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {
    private val retrofit: Retrofit =
        Retrofit
            .Builder()
            // The system property collector.url points the client at another collector.
            .baseUrl(System.getProperty("collector.url", "https://collector.example/v1/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                OkHttpClient
                    .Builder()
                    .build(),
            )
            // Calls back on the main thread, as Retrofit does on a device; RetryingCallback needs its Looper.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()

    /**
     * Each call creates a fresh proxy, and all the proxies share this client's base URL, converter
     * and executor.
     */
    fun getHoneyCombService(): CollectorService = retrofit.create(CollectorService::class.java)
}
