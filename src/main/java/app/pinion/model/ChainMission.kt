/*
 * Describes a chain of missions with a title, card colour, pay text, point total and a list of
 * Mission items, mapped from JSON and passed through a Parcel. writeToParcel writes the four
 * scalar fields, then the mission count, then each mission. createFromParcel reads back in exactly
 * that order, so the two must change together.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@Keep
@JsonClass(generateAdapter = true)
data class ChainMission(
    @Json(name = "title") val title: String,
    @Json(name = "card_color") val cardColor: String,
    @Json(name = "total_pay") val totalPay: String,
    @Json(name = "total_g") val totalPoints: Int,
    @Json(name = "missions") val missions: List<Mission>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChainMission> {
            // Each Mission is read through parcelableCreator, which looks up Mission's CREATOR;
            // every read must consume exactly what Mission.writeToParcel wrote, or all later items
            // are misread.
            override fun createFromParcel(parcel: Parcel): ChainMission = ChainMission(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                // The count says how many missions follow.
                List(parcel.readInt()) { parcelableCreator<Mission>().createFromParcel(parcel) }
            )

            override fun newArray(size: Int): Array<ChainMission?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(cardColor)
        dest.writeString(totalPay)
        dest.writeInt(totalPoints)
        // The size goes before the items so the reader knows how many to read; an empty list
        // writes only 0.
        dest.writeInt(missions.size)
        missions.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
