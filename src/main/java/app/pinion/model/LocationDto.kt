/*
 * Holds one location reading that Moshi maps to JSON under short keys and Android can parcel.
 */
package app.pinion.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Latitude and longitude must be passed, though either may be null; the six string fields default
 * to null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class LocationDto(
	@Json(name = "lat") val latitude: Double?,
	@Json(name = "lon") val longitude: Double?,
	@Json(name = "acc") val accuracy: String? = null,
	@Json(name = "alt") val altitude: String? = null,
	@Json(name = "altacc") val altitudeAccuracy: String? = null,
	@Json(name = "hea") val heading: String? = null,
	@Json(name = "spd") val speed: String? = null,
	@Json(name = "glts") val lastTimestamp: String? = null
) : Parcelable
