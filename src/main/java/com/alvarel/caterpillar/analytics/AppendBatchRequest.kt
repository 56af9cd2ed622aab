/*
 * Gson request body holding a job id, an event list of unchecked element type, and nullable
 * device, geo and app sections.
 */
package com.alvarel.caterpillar.analytics

import com.google.gson.annotations.SerializedName

data class AppendBatchRequest(
    @SerializedName("job_id") val jobId: String,
    @SerializedName("events") val payload: List<*>,
    @SerializedName("device") val device: DeviceLog?,
    @SerializedName("geo") val geoLog: GeoLog?,
    @SerializedName("app") val appInfo: AppInfo?
)
