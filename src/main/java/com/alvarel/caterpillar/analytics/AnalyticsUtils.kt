/*
 * String and Bundle extension helpers for Base64 encoding, MD5 hex hashing and copying Bundle
 * entries into a map.
 */
package com.alvarel.caterpillar.analytics

import android.os.Bundle
import android.util.Base64
import java.math.BigInteger
import java.security.MessageDigest

fun String.encodeBase64(): String {
    val stringBytes = this.toByteArray()
    // NO_WRAP keeps the output on one line.
    val encodedBytes: ByteArray = Base64.encode(stringBytes, Base64.NO_WRAP)
    return String(encodedBytes)
}

fun String.md5Hex(): String {
    val data = MessageDigest.getInstance("MD5").digest(this.toByteArray())
    // BigInteger drops leading zeros, so a digest starting with 0x00 yields 30 digits; padding
    // restores 32.
    return BigInteger(1, data).toString( 16).padStart(32, '0')
}

fun Bundle.bundleToMap(): LinkedHashMap<String, Any> {
    val map = LinkedHashMap<String, Any>()
    keySet().forEach { key ->
        get(key)?.let { value ->
            map[key] = value
        }
    }
    return map
}
