/*
 * Groups event parameters into one ordered map for sending.
 */
package com.alvarel.caterpillar.analytics

import android.os.Bundle

import java.util.LinkedHashMap

class ParamBuilder: EventParamsMapper {
    object ParamBuilderFactory {
        fun create(): ParamBuilder = ParamBuilder()
    }

    /**
     * Keys go in as dp, up, ep, in that order. dp and up are left out when their bundles are
     * empty, but ep is always present. For example, empty defaults with non-empty user properties
     * give the keys up and ep.
     */
    override fun mergeParams(
        userProps: Bundle, eventProps: Bundle, defaultParams: Bundle
    ): LinkedHashMap<String, Any?> {
        val params = LinkedHashMap<String, Any?>()
        if (!defaultParams.isEmpty) {
            params["dp"] = defaultParams.bundleToMap()
        }
        if (!userProps.isEmpty) {
            params["up"] = userProps.bundleToMap()
        }
        params["ep"] = eventProps.bundleToMap()
        return params
    }
}
