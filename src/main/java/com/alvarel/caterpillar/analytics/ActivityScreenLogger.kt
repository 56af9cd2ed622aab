/*
 * Turns Android activity lifecycle callbacks into analytics events. Each callback except
 * save-instance-state hands logEvent an event name and a Bundle whose screen_class entry is the
 * activity's localClassName, the class name relative to the app package. The class keeps no state,
 * so one instance serves every activity.
 */
package com.alvarel.caterpillar.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class ActivityScreenLogger(
    private val logEvent: LogEventAdapter,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        logEvent(
            "activity_created",
            Bundle().apply { putString("screen_class", activity.localClassName) },
        )
    }

    override fun onActivityDestroyed(activity: Activity) {
        logEvent(
            "activity_destroyed",
            Bundle().apply { putString("screen_class", activity.localClassName) },
        )
    }

    override fun onActivityPaused(activity: Activity) {
        logEvent(
            "activity_paused",
            Bundle().apply { putString("screen_class", activity.localClassName) },
        )
    }

    /**
     * Expression bodies here and below return logEvent's result, which must match the callback's
     * Unit return type for this to compile.
     */
    override fun onActivityResumed(activity: Activity) =
        logEvent(
            "activity_resumed",
            Bundle().apply { putString("screen_class", activity.localClassName) },
        )

    /**
     * Saving instance state logs nothing, so only six of the seven callbacks produce events.
     */
    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
    }

    override fun onActivityStarted(activity: Activity) =
        logEvent(
            "activity_started",
            Bundle().apply { putString("screen_class", activity.localClassName) },
        )

    override fun onActivityStopped(activity: Activity) =
        logEvent(
            "activity_stopped",
            Bundle().apply { putString("screen_class", activity.localClassName) },
        )
}
