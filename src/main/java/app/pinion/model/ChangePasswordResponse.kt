/*
 * Carries the token read from JSON key "ptoken"; parcelable for passing between Android
 * components.
 */
package app.pinion.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ChangePasswordResponse(
    @Json(name = "ptoken") val pToken: String
) : Parcelable
