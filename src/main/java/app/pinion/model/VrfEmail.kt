/*
 * Holds an email record read from JSON keys status, email, z and token; vrfStatus defaults to
 * VrfStatus.getVrfStatus of the raw status s, and Parcelize makes it Parcelable.
 */
package app.pinion.model

import android.os.Parcelable

import androidx.annotation.Keep

import app.pinion.utils.VrfStatus

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class VrfEmail(
    @Json(name = "status") val s: String,
    val vrfStatus: VrfStatus = VrfStatus.getVrfStatus(s),
    @Json(name = "email") val email: String?,
    @Json(name = "z") val zeit: Date?,
    @Json(name = "token") val token: String?,
) : Parcelable
