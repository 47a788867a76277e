/*
 * Groups the missions, profile and wallet onboarding states under the keys "m", "p" and "w"; all
 * three are required and Parcelable.
 */
package app.pinion.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class Onboarding(
    @Json(name = "m")
    val onboardingMissions: ObMissions,
    @Json(name = "p")
    val onboardingProfile: ObProfile,
    @Json(name = "w")
    val onboardingWallet: ObWallet,
) : Parcelable
