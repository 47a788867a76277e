/*
 * Holds the optional "ok" status of a forgot-password reply. It is Parcelable.
 */
package app.pinion.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ForgotPassResponse(
    @Json(name = "ok")
    val status: Int?
) : Parcelable
