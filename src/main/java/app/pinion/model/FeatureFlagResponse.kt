/*
 * Wraps one FeatureFlag under the JSON name "f". It is Parcelable, and @Keep stops shrinkers
 * removing it.
 */
package app.pinion.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class FeatureFlagResponse(
    @Json(name = "f")
    val featureFlag: FeatureFlag
) : Parcelable
