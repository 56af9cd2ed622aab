/*
 * Declares a public class whose constructor takes a Context and keeps nothing from it.
 */
package com.alvarel.caterpillar.analytics

import android.content.Context

class AnalyticsBootstrap(
    applicationContext: Context,
)
