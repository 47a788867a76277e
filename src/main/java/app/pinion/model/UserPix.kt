/*
 * Pix key record for a user, read from compact JSON names and passable as a Parcelable.
 */
package app.pinion.model

import android.os.Parcelable

import androidx.annotation.Keep

import app.pinion.utils.PixKeyType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

import kotlinx.parcelize.Parcelize

/**
 * If keyType is omitted, t picks it: "cpf", "email" and "phone" map directly, and anything else
 * gives RANDOM.
 */
@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class UserPix(
    @Json(name = "t") val t: String,

    val keyType: PixKeyType? = when(t) {
        "cpf" -> PixKeyType.CPF
        "email" -> PixKeyType.EMAIL
        "phone" -> PixKeyType.PHONE
        else -> PixKeyType.RANDOM
    },

    @Json(name = "k") val key: String?,
    @Json(name = "z") val zeit: Date?,
) : Parcelable
