/*
 * Holds document data read from JSON keys status, cpf, doctype, z, fullname and birth; vrfStatus
 * defaults to VrfStatus.getVrfStatus applied to the raw status s, and Parcelize makes it
 * Parcelable.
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
data class VrfDocs(
    @Json(name = "status") val s: String,
    val vrfStatus: VrfStatus = VrfStatus.getVrfStatus(s),
    @Json(name = "cpf") val cpf: String?,
    @Json(name = "doctype") val documentType: String?,
    @Json(name = "z") val zeit: Date?,
    @Json(name = "fullname") val fullName: String?,
    @Json(name = "birth") val birthday: String?,
) : Parcelable
