/*
 * Builds the session details sent with the sync work: a device id, the device and OS description,
 * the timezone display name and the app's version info. The device id is the advertising id when
 * it is allowed and available. Otherwise it is a random UUID kept in the session store.
 */
package com.alvarel.caterpillar.analytics

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.ads.identifier.AdvertisingIdClient
import androidx.work.await
import java.util.TimeZone
import java.util.UUID

/**
 * Creates the id at most once: when the stored value is empty, it stores a random UUID and then
 * returns what the store holds.
 */
fun getOrCreateDeviceId(sharedPrefHelper: SessionStore): String{
  val sessionId = sharedPrefHelper.getSessionId()
  if(sessionId.isEmpty()) {
    sharedPrefHelper.setSessionId(UUID.randomUUID().toString())
  }
  return sharedPrefHelper.getSessionId()
}

suspend fun newDeviceLog(context: Context, canCollectAdvId: Boolean,  sharedPrefHelper: SessionStore) : DeviceLog {
  // Fall back to a locally stored id when the advertising id is not allowed or not available
  val advId = if(canCollectAdvId) {
    try {
      // Any Throwable from the lookup, not just a missing-service error, falls back to the stored
      // id.
      val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context).await()
      adInfo.id
    } catch (e: Throwable) {
      getOrCreateDeviceId(sharedPrefHelper)
    }
  } else {
    getOrCreateDeviceId(sharedPrefHelper)
  }
  // Joins manufacturer and model with a hyphen.
  val deviceModel = "${Build.MANUFACTURER}-${Build.MODEL}"
  val  osVersion  = Build.VERSION.RELEASE
  // The SDK level as a Float, for example 34 becomes 34.0.
  val apiVersion: Float  = Build.VERSION.SDK_INT.toFloat()
  val deviceLog = DeviceLog(apiVersion, advId, deviceModel, osVersion)
  return deviceLog
}

 suspend fun getCreateSessionRequest(context: Context, isEnable: Boolean, sharedPrefHelper: SessionStore): SessionInfo{
  val packageName = context.packageName
  val deviceLog = newDeviceLog(context, isEnable, sharedPrefHelper)
  val timezone = TimeZone.getDefault()
  val geoLog = GeoLog(timezone.displayName)
  val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
  val versionCode = packageInfo.versionCode
  // The package must have a versionName, or this throws NullPointerException.
  val versionName = packageInfo.versionName!!
  val appPackageName = context.packageName
  val appInfo = AppInfo(versionCode, versionName, appPackageName)
  val sessionInfo = SessionInfo.SessionInfoFactory.create(packageName, deviceLog, geoLog, appInfo)
  return sessionInfo
}
