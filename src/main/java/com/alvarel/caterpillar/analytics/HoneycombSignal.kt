/*
 * Gson event record carrying a session id, parameters, a unique id and a client-side timestamp.
 */
package com.alvarel.caterpillar.analytics

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class HoneycombSignal(
    @SerializedName("event") val event: String,
    @SerializedName("sid") val sid: String,
    @SerializedName("params") val params: Map<String, Any>,
    @SerializedName("uid") val uid: String,
    @SerializedName("client_timestamp") val timestamp: Long

) {
    /**
     * Fills uid with a random UUID and timestamp with current wall-clock millis, so every call
     * yields a distinct signal.
     */
    constructor(
        event: String,
        sid: String,
        params: Map<String, Any>
    ): this(event, sid, params, uid = UUID.randomUUID().toString(), timestamp = System.currentTimeMillis())
}
