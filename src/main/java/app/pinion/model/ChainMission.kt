package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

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
        val CREATOR = OId.Creator(2)
    }

    /**
     * Order is title, cardColor, totalPay, totalPoints, then a count and each mission; readers
     * must match it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(cardColor)
        dest.writeString(totalPay)
        dest.writeInt(totalPoints)
        // The size prefix tells the reader how many missions follow; an empty list writes only 0.
        dest.writeInt(missions.size)
        missions.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
