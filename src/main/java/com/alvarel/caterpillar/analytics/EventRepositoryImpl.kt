/*
 * Sends analytics to the remote service by suspending a coroutine until the Retrofit callback
 * resumes it, with a JobResult holding the caller's jobId. submit sends one event, and
 * collectBatch sends a batch body. In both, a RetryingCallback wraps the callback that resumes the
 * coroutine.
 */
package com.alvarel.caterpillar.analytics

import com.google.gson.JsonObject
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class EventRepositoryImpl(private val client: ApiClient) : AnalyticsRepository {

    companion object EventRepositoryFactory {
        /**
         * Built once when the class is first used, so every getInstance caller shares this
         * ApiClient.
         */
        private val instance = EventRepositoryImpl(ApiClient())

        fun getInstance() = instance
    }

    override suspend fun submit(
        appKey: String,
        jobId: String,
        data: AppendBatchRequest
    ) = suspendCancellableCoroutine<JobResult> {
        // first is sent beside appKey; second becomes the payload field of the JSON body.
        val eventData = PayloadEncryptor.encrypt(appKey, data.toJsonString())
        val payload = JsonObject()
        // The body is a JSON object with a single "payload" property, sent as text/plain.
        payload.addProperty("payload", eventData.second)
        client.getHoneyCombService().storeEvents(
            eventData.first,
            appKey,
            payload.toString().toRequestBody("text/plain".toMediaType())
        ).enqueue(RetryingCallback(PayloadSendCallback(it, jobId)))
    }

    override suspend fun collectBatch(jobId: String, data: AppendBatchRequest2) =
        suspendCancellableCoroutine<JobResult> {
            // The first argument is an md5Hex digest of the same request that the body carries in
            // encoded form.
            client.getHoneyCombService().collectBatch(
                data.toCompactJson(),
                data.toEncodedJson().toRequestBody("text/plain".toMediaType())
            ).enqueue(RetryingCallback(BatchSendCallback(it, jobId)))
        }
}
