/*
 * Holds one ranking entry, made of a name, a numeric score and an its_me flag, read from JSON and
 * passable as a Parcelable.
 */
package app.pinion.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Ranking(
    @Json(name = "name")
    val name: String,
    @Json(name = "score")
    val score: Double,
    @Json(name = "its_me")
    val itsMe: Boolean,
) : Parcelable
