/*
 * A single server flag, enforce_allow_galleries_on_vrf, that defaults to false when absent. It is
 * parcelable and kept from shrinking by @Keep.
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
data class Assistive(
    @Json(name = "enforce_allow_galleries_on_vrf")
    val enforceAllowGalleriesOnVrf: Boolean = false
) : Parcelable
