package app.pinion.model.form.fields

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Every key is a single letter and every property defaults to null, so any subset may be missing.
 * Only `options` is mutable, and its name annotation targets the property rather than the
 * constructor parameter.
 */
@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class MatrixField(

    @Json(name = "f")
    val matrixCellFieldType: String? = null,

    @Json(name = "w")
    val randomAttribute: List<Boolean>? = null,

    @Json(name = "x")
    val rowTitles: List<String>? = null,

    @Json(name = "y")
    val columnTitles: List<String>? = null,

    @Json(name = "p")
    val matrixTheme: Int? = null,

    @Json(name = "a")
    val minimumRange: Float? = null,

    @Json(name = "b")
    val maximumRange: Float? = null,

    @Json(name = "u")
    val labels: List<String>? = null,

    @Json(name = "n")
    val numberType: String? = null,

    @Json(name = "z")
    val random: Boolean? = null,

    @Json(name = "d")
    val currencyType: String? = null,

    @property:Json(name = "o")
    var options: List<String>? = null

    ) : Field(), Parcelable
