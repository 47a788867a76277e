/*
 * Holds a nullable logic string and target, read from JSON keys "l" and "t" and passed between
 * Android components as a Parcelable.
 */
package app.pinion.model.form.fields

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class Logic(

    @Json(name = "l")
    val logic: String? = null,

    @Json(name = "t")
    val target: String? = null
): Parcelable {

}
