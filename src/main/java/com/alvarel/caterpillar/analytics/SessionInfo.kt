/*
 * Gson-serialized session record pairing a session id with module, device, geo and app details.
 * The private constructor leaves the nested factory as the only creator.
 */
package com.alvarel.caterpillar.analytics

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class SessionInfo private constructor(
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("module") val module: String,
    @SerializedName("device") val deviceLog: DeviceLog,
    @SerializedName("geo") val geoLog: GeoLog,
    @SerializedName("app") val appInfo: AppInfo
) {
    object SessionInfoFactory{
        fun create(module: String, deviceLog: DeviceLog, geoLog: GeoLog, appInfo: AppInfo): SessionInfo =
            SessionInfo(
                sessionId = UUID.randomUUID().toString(),
                module = module,
                deviceLog = deviceLog,
                geoLog = geoLog,
                appInfo = appInfo
            )
    }
}
