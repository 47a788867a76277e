/*
 * A parcelable data class holding seven OnboardingStatus flags under one-letter JSON keys, plus a
 * slug. Every property has a default, so any missing JSON key becomes Unseen, or "m.v" for slug.
 * @Keep stops code shrinking from removing or renaming the class.
 */
package app.pinion.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class ObVirtualDetail(
    @Json(name = "e") val eta: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "t") val ttl: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "p") val points: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "r") val reward: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "i") val instructions: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "b") val buttons: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "w") val welcome: OnboardingStatus = OnboardingStatus.Unseen,
    val slug: String = "m.v",
) : Parcelable
