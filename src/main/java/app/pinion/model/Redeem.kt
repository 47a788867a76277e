/*
 * Holds a redeem type and prefix read from the JSON keys t and p, passable as a Parcelable.
 */
package app.pinion.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Redeem(
    @Json(name = "t")
    val type: String,
    @Json(name = "p")
    val prefix: String,
) : Parcelable
