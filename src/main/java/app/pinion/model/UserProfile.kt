/*
 * User profile data read from JSON keys m, p and pic; answer statistics and points are required,
 * and the avatar may be null.
 */
package app.pinion.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class UserProfile(
  @Json(name = "m") val answerStatistics: UserAnswerStatistics,
  @Json(name = "p") val points: Double,
  @Json(name = "pic") val userAvatar: String?,
) : Parcelable
