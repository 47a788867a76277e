/*
 * Holds three boolean flags, mapped to same-named JSON keys and passable between Android
 * components as a Parcelable.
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
data class CanVrf(
    @Json(name = "email") val email: Boolean,
    @Json(name = "docs") val docs: Boolean,
    @Json(name = "phone") val phone: Boolean,
) : Parcelable
