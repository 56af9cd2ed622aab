/*
 * Gson body pairing a job id with a string payload under snake_case keys.
 */
package com.alvarel.caterpillar.analytics

import com.google.gson.annotations.SerializedName

data class AppendBatchRequest2(
    @SerializedName("job_id") val jobId: String,
    @SerializedName("payload") val payload: String
)
