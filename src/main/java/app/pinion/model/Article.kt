/*
 * An article title and body, mapped to the JSON keys t and m and parcelable between Android
 * components.
 */
package app.pinion.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Article(
    @Json(name = "t") val title: String,
    @Json(name = "m") val body: String
) : Parcelable
