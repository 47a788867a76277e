/*
 * Opens an EncryptedSharedPreferences file named "secure_" plus prefsName. It is protected by the
 * master key that MasterKeys keeps in the Android Keystore: the key is created on the first call
 * and reused on later calls.
 */
@file:JvmName("PrefsRepositoryKt")

package app.pinion.localdata

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

fun buildEncryptedPrefs(context: Context, prefsName: String): EncryptedSharedPreferences {
    val spec = MasterKeys.AES256_GCM_SPEC
    // The same spec gives back the same alias every time, so values written in earlier runs can
    // still be decrypted.
    val keystoreAlias = MasterKeys.getOrCreate(spec)
    val prefFileName = "secure_${prefsName}"

    // Keys are encrypted deterministically (AES256-SIV), values with AES256-GCM
    return EncryptedSharedPreferences.create(
        prefFileName,
        keystoreAlias,
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    ) as EncryptedSharedPreferences
}
