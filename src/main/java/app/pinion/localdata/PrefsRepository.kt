/*
 * Stores one string or boolean in an encrypted preferences file, with prefsName used both to name
 * the file and as the only key, so every setter on an instance writes to that same key.
 */
package app.pinion.localdata

import android.content.Context
import android.content.SharedPreferences

class PrefsRepository(val context: Context, val prefsName: String) : PrefsInterface {

    /**
     * The file is built on first access, so the keystore and file work happen only once a
     * preference is read or written.
     */
    val preferences: SharedPreferences? by lazy {
        buildEncryptedPrefs(context, prefsName)
    }

    override fun setPref(field: String?) {
        preferences?.edit()
            ?.putString(prefsName, field)?.apply()
    }

    override fun getPref(): String? {
        return preferences?.getString(prefsName, null)
    }

    override fun clearPrefs() {
        preferences?.edit()?.clear()?.apply()
    }

    override fun setBooleanPref(value: Boolean) {
        preferences?.edit()?.putBoolean(prefsName, value)?.apply()
    }

    override fun getBooleanPref(defaultValue: Boolean): Boolean {
        return preferences?.getBoolean(prefsName, defaultValue) ?: defaultValue
    }
}
