package com.alvarel.caterpillar.analytics

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import com.alvarel.caterpillar.analytics.implementation.room.BatchedEventDatabase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's part, run on Robolectric: start WorkManager and the SDK, shape and log a few events, open
 * and close a screen, then wait until the stored rows are sent. Start the collector stand-in first and
 * point the SDK at it with -Dcollector.url (see README).
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsExample {
    private fun runMainLooperUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "gave up waiting; is the collector stand-in running?" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun run() {
        val application = RuntimeEnvironment.getApplication()
        WorkManager.initialize(application, Configuration.Builder().build())
        IAnalyticsImpl.Initializer.initialize(application, "example-app-key")
        val analytics = IAnalyticsImpl.Initializer.getInstance()!!
        runMainLooperUntil { analytics.isInitialized() }

        analytics.setUserId("player-42")
        analytics.setUserProperty("tier", "gold")
        analytics.defaultParameters(Bundle().apply { putString("build", "example") })
        analytics.logEvent("level_start", Bundle().apply { putInt("level", 1) })
        analytics.logEvent("purchase", Bundle().apply { putString("item", "coins") })
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop().destroy()

        val database = BatchedEventDatabase.create(application)
        fun rowsUpTo(id: Long) = database.openHelper.readableDatabase
            .query("SELECT count(*) FROM batched_events WHERE id <= ?", arrayOf<Any>(id)).use { it.moveToFirst(); it.getInt(0) }
        runMainLooperUntil { rowsUpTo(Long.MAX_VALUE) > 0 }
        val stored = database.openHelper.readableDatabase.query("SELECT max(id) FROM batched_events").use { it.moveToFirst(); it.getLong(0) }
        println("Events stored; the next event starts the sync job.")

        analytics.logEvent("level_end", Bundle().apply { putInt("level", 1) })
        runMainLooperUntil { rowsUpTo(stored) == 0 }
        println("All stored rows were sent.")
        database.close()
    }
}
