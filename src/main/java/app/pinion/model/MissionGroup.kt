/*
 * Defines a mission group that Moshi builds from JSON and that Android passes between components
 * through a hand-written Parcelable format. writeToParcel writes every field in a fixed order, and
 * CREATOR reads them back in that same order. Nullable numbers, the Boolean and the enum are each
 * preceded by an int presence flag. progress defaults to the number of missions whose
 * availabilityStatus is "done". Each Mission is written by its own writeToParcel and read back
 * through its parcelize creator, so the two formats must agree.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.pinion.utils.MissionType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
@Keep
data class MissionGroup constructor(
    @Json(name = "id")
    val id: String,
    @Json(name = "status")
    val status: String?,
    @Json(name = "f")
    val featured: Boolean?,
    @Json(name = "title")
    val title: String = "",
    @Json(name = "instructions")
    val instructions: String?,
    @Json(name = "card_color")
    val cardColor: String,
    @Json(name = "ttl")
    val timeToLiveInMinutes: Double?,
    @Json(name = "ttlf")
    val timeToLiveFormatted: String?,
    @Json(name = "tta")
    val timeToAccept: Double?,
    @Json(name = "ttaf")
    val timeToAcceptFormatted: String?,
    @Json(name = "bonus")
    val bonus: String?,
    @Json(name = "estimated")
    val estimatedTimeFormatted: String?,
    @Json(name = "total_pay")
    val totalPay: String = "R$ 0,00",
    @Json(name = "total_g")
    val totalPoints: Int?,
    @Json(name = "missions")
    val missions: List<Mission>,
    val missionType: MissionType? = MissionType.NEAR,
    val progress: Int = missions.count { it.availabilityStatus == "done" }
) : Parcelable {
    // Android finds the creator through a static field that must be named CREATOR, which is why
    // @JvmField is needed.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MissionGroup> = object : Parcelable.Creator<MissionGroup> {
            // Reads the fields in the order writeToParcel writes them; a 0 flag is null.
            override fun createFromParcel(parcel: Parcel): MissionGroup = MissionGroup(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                List(parcel.readInt()) { parcelableCreator<Mission>().createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else MissionType.valueOf(parcel.readString()!!),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<MissionGroup?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    // Any added or reordered field must be changed here and in createFromParcel at the same
    // position, or every later read is shifted.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(status)
        // A true value writes 1 then 1, false writes 1 then 0, and null writes a single 0.
        dest.writeInt(
            if (featured != null) 1 else 0
        )
        if (featured != null) dest.writeInt(
            if (featured) 1 else 0
        )
        dest.writeString(title)
        dest.writeString(instructions)
        dest.writeString(cardColor)
        dest.writeInt(
            if (timeToLiveInMinutes != null) 1 else 0
        )
        timeToLiveInMinutes?.let { dest.writeDouble(it) }
        dest.writeString(timeToLiveFormatted)
        dest.writeInt(
            if (timeToAccept != null) 1 else 0
        )
        timeToAccept?.let { dest.writeDouble(it) }
        dest.writeString(timeToAcceptFormatted)
        dest.writeString(bonus)
        dest.writeString(estimatedTimeFormatted)
        dest.writeString(totalPay)
        dest.writeInt(
            if (totalPoints != null) 1 else 0
        )
        totalPoints?.let { dest.writeInt(it) }
        // The count goes first so the reader's List(size) knows how many missions to read; an
        // empty list writes only 0.
        dest.writeInt(missions.size)
        missions.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(
            if (missionType != null) 1 else 0
        )
        // The constant's name is read back with valueOf, so renaming a MissionType constant breaks
        // already-parcelled data.
        missionType?.let { dest.writeString(it.name) }
        // The stored value is written rather than recounted.
        dest.writeInt(progress)
    }
}
