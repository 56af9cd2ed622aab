package com.alvarel.caterpillar.analytics

import android.os.Bundle

internal fun interface LogEventAdapter {
    operator fun invoke(name: String, bundle: Bundle)
}
