/*
 * User notification and onboarding preferences mapped to JSON keys nfpush, nfmail and obenabled;
 * any key left out defaults to true.
 */
package app.pinion.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class UserSettings(
    @Json(name = "nfpush") val pushNotifications: Boolean = true,
    @Json(name = "nfmail") val emailNotifications: Boolean = true,
    @Json(name = "obenabled") val onboardingUserEnabled: Boolean = true,
) : Parcelable
