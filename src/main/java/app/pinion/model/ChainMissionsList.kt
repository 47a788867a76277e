/*
 * Wraps a list of ChainMission objects, read from the JSON key "missions", and parcels it as a
 * count followed by each ChainMission written in turn.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ChainMissionsList(@Json(name = "missions") val chainMissions: List<ChainMission>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChainMissionsList> {
            // Reads the count first, then calls ChainMission.CREATOR that many times, matching the
            // layout writeToParcel produces.
            override fun createFromParcel(parcel: Parcel): ChainMissionsList = ChainMissionsList(
                List(parcel.readInt()) { ChainMission.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int): Array<ChainMissionsList?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size must precede the items; for an empty list, only 0 is written.
        dest.writeInt(chainMissions.size)
        chainMissions.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
