package com.alvarel.caterpillar.analytics

import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkStartTest {
    @Test
    fun startsWithTheManifestsAppInfo() {
        val analytics = startSdk()
        analytics.logEvent("probe", Bundle())

        val spec = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).workDatabase
            .workSpecDao().getWorkSpec(SyncJobIds.uuid().toString())!!
        val session = Gson().fromJson(spec.input.getString("session_details"), SessionInfo::class.java)
        assertEquals(AppInfo(22, "1.0.1", "com.cylemex.casharoo"), session.appInfo)
        assertEquals("com.cylemex.casharoo", session.module)
    }
}
