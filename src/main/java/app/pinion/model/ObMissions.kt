/*
 * Holds six nested sections and a slug, mapped to JSON through the short keys given in @Json; slug
 * is the only property with a default, "m", and the class is Parcelable.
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
data class ObMissions constructor(

    @Json(name = "e")
    val explorerMissionDetail: ObExplorerDetail,
    @Json(name = "en")
    val engaged: ObEngaged,
    @Json(name = "f")
    val featured: ObFeatured,
    @Json(name = "g")
    val geoMissionDetail: ObGeoDetail,
    @Json(name = "l")
    val missionsList: ObMissionsList,
    @Json(name = "v")
    val virtualMissionDetail: ObVirtualDetail,
    val slug: String = "m"
) : Parcelable
