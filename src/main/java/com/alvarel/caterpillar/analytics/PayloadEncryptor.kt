/*
 * Encrypts a payload with AES-GCM under a key derived from the app id, and returns the hex IV and
 * the hex ciphertext as a pair, in that order.
 */
package com.alvarel.caterpillar.analytics

import com.google.common.io.BaseEncoding
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object PayloadEncryptor {
    @JvmStatic
    fun encrypt(
        appId: String,
        payload: String,
    ): Pair<String, String> {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")

        val random = SecureRandom()
        // A fresh random 12-byte IV on each call means identical payloads encrypt differently.
        val iv = ByteArray(12)
        random.nextBytes(iv)
        val gcmSpec = IvParameterSpec(iv)

        // MD5 yields 16 bytes, so the key is AES-128, and the same appId always gives the same
        // key.
        val keyGen = MessageDigest.getInstance("MD5").digest(appId.toByteArray())
        val keySpec = SecretKeySpec(keyGen, "AES/GCM/NoPadding")

        cipher.init(Cipher.ENCRYPT_MODE, keySpec, gcmSpec)

        // GCM appends its 16-byte tag, so a 5-byte payload encodes as 42 hex characters. The IV
        // always encodes as 24.
        val encryptedPayload = cipher.doFinal(payload.toByteArray())
        val hexEncryptedPayload = BaseEncoding.base16().lowerCase().encode(encryptedPayload)
        val encodedIv = BaseEncoding.base16().lowerCase().encode(iv)
        return Pair(encodedIv, hexEncryptedPayload)
    }
}
