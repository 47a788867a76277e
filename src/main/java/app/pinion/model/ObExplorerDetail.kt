/*
 * Holds eight onboarding statuses, each starting as Unseen, plus a slug that defaults to "m.e". It
 * is Parcelable, so it can be passed between Android components.
 */
package app.pinion.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize data class ObExplorerDetail(
  @Json(name = "e") val eta: OnboardingStatus = OnboardingStatus.Unseen,
  @Json(name = "s") val slots : OnboardingStatus = OnboardingStatus.Unseen,
  @Json(name = "h") val hold : OnboardingStatus = OnboardingStatus.Unseen,
  @Json(name = "p") val points : OnboardingStatus = OnboardingStatus.Unseen,
  @Json(name = "r") val reward : OnboardingStatus = OnboardingStatus.Unseen,
  @Json(name = "i") val instructions : OnboardingStatus = OnboardingStatus.Unseen,
  @Json(name = "b") val buttons : OnboardingStatus = OnboardingStatus.Unseen,
  @Json(name = "w") val welcome : OnboardingStatus = OnboardingStatus.Unseen,
  val slug : String = "m.e"
) : Parcelable
