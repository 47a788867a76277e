/*
 * Holds six integer answer counts, each read from and written to a one- or two-letter JSON key,
 * and passed between Android components as a Parcelable.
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
data class UserAnswerStatistics(
    @Json(name = "p") val a1pending: Int,
    @Json(name = "a") val a2approved: Int,
    @Json(name = "e") val a3expired: Int,
    @Json(name = "ab") val a4aborted: Int,
    @Json(name = "r") val a5rejected: Int,
    @Json(name = "n") val a6engaged: Int,
): Parcelable
