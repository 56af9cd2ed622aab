/*
 * Serializes request objects with Gson, then turns the JSON into an encoded body or a digest.
 */
package com.alvarel.caterpillar.analytics

import com.google.gson.Gson

fun AppendBatchRequest.toJsonString(): String = Gson().toJson(
        this
)

/**
 * Runs encodeBase64 twice, with trim in between.
 */
fun AppendBatchRequest2.toEncodedJson(): String = Gson().toJson(
        this
).encodeBase64().trim().encodeBase64()

fun AppendBatchRequest2.toCompactJson(): String = Gson().toJson(
        this
).md5Hex().trim()
