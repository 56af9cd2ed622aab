/*
 * Implements SessionStore over private SharedPreferences with an active flag that reads true until
 * clear sets it false, and a stored session id. The nested factory is the only way to build an
 * instance.
 */
package com.alvarel.caterpillar.analytics

import android.content.Context
import android.content.SharedPreferences

class LocalPreferences private constructor(context: Context) : SessionStore {

    private val prefs = context.getSharedPreferences(
        "hcmb_pref", Context.MODE_PRIVATE
    )
    /**
     * One editor is reused for every write, and each apply saves its edit asynchronously.
     */
    private val editor = prefs.edit()

    override fun isActive(): Boolean {
        return prefs.getBoolean("FIRST_OPEN", true)
    }

    override fun getSessionId(): String {
        return prefs.getString("ADV_ID", "") ?: ""
    }

    override fun clear() {
        // Only the active flag changes here, so the stored session id stays.
        editor.putBoolean("FIRST_OPEN", false).apply()
    }

    override fun setSessionId(value: String) {
        editor.putString("ADV_ID", value).apply()
    }

    object LocalPreferencesFactory{
        fun create(context: Context): LocalPreferences{
            return LocalPreferences(context)
        }
    }
}
