/*
 * Describes the device for JSON serialization, where each field is written under its
 * SerializedName key.
 */
package com.alvarel.caterpillar.analytics

import com.google.gson.annotations.SerializedName

data class DeviceLog(
    @SerializedName("browser") val browser: String,
    @SerializedName("browser_v") val browserVersion: Int,
    @SerializedName("os_v") val osVersion: Float,
    @SerializedName("advid") val advId: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("dm") val dm: String,
    @SerializedName("os") val os: String
) {
    /**
     * Fills the browser fields with empty and zero values and fixes platform to "android", so
     * callers only supply OS and device values.
     */
    constructor(osVersion: Float, advId: String, dm: String, os: String) :
        this("", 0, osVersion, advId, "android", dm, os)
}
