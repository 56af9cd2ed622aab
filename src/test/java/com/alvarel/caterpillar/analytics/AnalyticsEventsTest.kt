package com.alvarel.caterpillar.analytics

import android.app.Activity
import android.os.Bundle
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {
    private fun names() = storedEvents().map { it.event }

    @Test
    fun firstOpenOnlyOnTheFirstStartAndSessionStartAtEach() {
        startSdk()
        waitFor { names().containsAll(listOf("session_start", "first_open")) }

        startSdk()
        waitFor { names().count { it == "session_start" } == 2 }
        assertEquals(1, names().count { it == "first_open" })
    }

    @Test
    fun loggedEventCarriesMergedParamsAndEnqueuesTheSync() {
        val analytics = startSdk()
        analytics.defaultParameters(Bundle().apply { putString("channel", "store") })
        analytics.setUserId("user-7")
        analytics.setUserProperty("tier", "gold")
        analytics.setUserProperty("team", "red")
        analytics.removeUserProperty("team")
        analytics.logEvent("purchase", Bundle().apply { putString("item", "coins") })

        assertNotNull(WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfoById(SyncJobIds.uuid()).get())
        waitFor { "purchase" in names() }
        val batch = storedBatches().single { (_, events) -> events.any { it.event == "purchase" } }
        assertEquals("some-app-key", batch.first)
        val purchase = batch.second.single { it.event == "purchase" }
        assertEquals(mapOf("channel" to "store"), purchase.params["dp"])
        assertEquals(mapOf("app_uid" to "user-7", "tier" to "gold"), purchase.params["up"])
        assertEquals(mapOf("item" to "coins"), purchase.params["ep"])
        assertEquals(listOf("dp", "up", "ep"), purchase.params.keys.toList())
        assertEquals(storedEvents().single { it.event == "session_start" }.sid, purchase.sid)
    }

    @Test
    fun eventWithoutDefaultOrUserParamsHasOnlyEp() {
        startSdk().logEvent("tap", Bundle())
        waitFor { "tap" in names() }
        assertEquals(mapOf("ep" to emptyMap<String, Any>()), storedEvents().single { it.event == "tap" }.params)
    }

    @Test
    fun activityLifecycleIsLoggedWithScreenClass() {
        startSdk()
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop().destroy()

        val expected = listOf("created", "started", "resumed", "paused", "stopped", "destroyed").map { "activity_$it" }
        waitFor { names().containsAll(expected) }
        val screens = storedEvents().filter { it.event in expected }
        assertEquals(expected.toSet(), screens.map { it.event }.toSet())
        assertTrue(screens.all { it.params["ep"] == mapOf("screen_class" to "android.app.Activity") })
    }

    @Test
    fun eventsLoggedTogetherAreStoredAsOneBatch() {
        val analytics = startSdk()
        repeat(3) { analytics.logEvent("burst_$it", Bundle()) }
        waitFor { names().containsAll(listOf("burst_0", "burst_1", "burst_2")) }
        val batch = storedBatches().single { (_, events) -> events.any { it.event == "burst_0" } }.second
        assertTrue(batch.map { it.event }.containsAll(listOf("burst_1", "burst_2")))
    }
}
