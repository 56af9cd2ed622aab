package com.alvarel.caterpillar.analytics

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import androidx.work.testing.WorkManagerTestInitHelper
import com.alvarel.caterpillar.analytics.client.main.IAnalytics
import com.alvarel.caterpillar.analytics.implementation.room.BatchedEventDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue

/** One local collector for the whole run: the shared repository reads its address once. */
object TestCollector {
    val requests = LinkedBlockingQueue<RecordedRequest>()

    @Volatile
    var failing = false

    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                return if (failing) MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) else MockResponse()
            }
        }
        start()
        System.setProperty("collector.url", url("/").toString())
    }
}

/** Starts WorkManager and the SDK as the app does, with no instance left from an earlier test. */
fun startSdk(appKey: String = "some-app-key"): IAnalytics {
    TestCollector.server
    TestCollector.requests.clear()
    TestCollector.failing = false
    val application = RuntimeEnvironment.getApplication()
    WorkManagerTestInitHelper.initializeTestWorkManager(application)
    IAnalyticsImpl::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    IAnalyticsImpl.Initializer.initialize(application, appKey)
    val analytics = IAnalyticsImpl.Initializer.getInstance()!!
    waitFor { analytics.isInitialized() }
    return analytics
}

/** Runs the main looper, where Retrofit calls back and retries wait, until the condition holds or 20 s pass. */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(20)
    }
}

/** The rows of batched_events as the sync job would read them: app key and the batch's events. */
fun storedBatches(): List<Pair<String?, List<HoneycombSignal>>> {
    val database = BatchedEventDatabase.create(RuntimeEnvironment.getApplication())
    val type = object : TypeToken<List<HoneycombSignal>>() {}.type
    val rows = mutableListOf<Pair<String?, List<HoneycombSignal>>>()
    database.openHelper.readableDatabase.query("SELECT app_key, payload FROM batched_events ORDER BY id").use {
        while (it.moveToNext()) rows += it.getString(0) to Gson().fromJson<List<HoneycombSignal>>(it.getString(1), type)
    }
    database.close()
    return rows
}

fun storedEvents() = storedBatches().flatMap { it.second }
