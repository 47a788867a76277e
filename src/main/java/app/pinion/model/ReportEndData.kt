/*
 * Holds the supid value from a JSON object, passable as a Parcelable.
 */
package app.pinion.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ReportEndData(
    @Json(name = "supid")
    val supid: String,
) : Parcelable
