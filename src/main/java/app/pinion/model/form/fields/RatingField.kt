/*
 * Holds a rating question's scale and labels, maps its theme code to a RatingTheme, and writes
 * itself to and reads itself from a Parcel in a fixed order, followed by the base Field data.
 */
package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.pinion.utils.form.RatingTheme

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RatingField(
    @Json(name = "u")
    val labelsForStartMiddleAndEnd: List<String>? = null,

    @Json(name = "a")
    val startRating: Int? = null,

    @Json(name = "b")
    val endRating: Int? = null,

    @Json(name = "j")
    val themeCode: String? = null,

    var theme: RatingTheme? = themeCode.let {
        /**
         * Any code other than stars or smileys, null included because let runs without a null
         * check, yields RatingTheme.DEFAULT.
         */
        when (themeCode) {
            "stars" -> RatingTheme.STARS
            "smileys" -> RatingTheme.SMILEYS
            else -> RatingTheme.DEFAULT
        }
    }

) : Field(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeStringList(labelsForStartMiddleAndEnd)
            // Each nullable Int is written as a presence flag followed by the value only when
            // present: 7 becomes 1, 7, while null becomes just 0.
            if (startRating == null) writeInt(0) else {
                writeInt(1)
                writeInt(startRating!!)
            }
            if (endRating == null) writeInt(0) else {
                writeInt(1)
                writeInt(endRating!!)
            }
            writeString(themeCode)
            if (theme == null) writeInt(0) else {
                writeInt(1)
                writeString(theme?.name)
            }
        }
        super.writeToParcel(dest, flags)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<RatingField> = object : Parcelable.Creator<RatingField> {
            // Reads in exactly the order writeToParcel writes, then withFieldFrom reads the base
            // data written by super. The theme is passed explicitly, so a stored null stays null
            // rather than being recomputed from themeCode.
            override fun createFromParcel(parcel: Parcel): RatingField = RatingField(
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else RatingTheme.valueOf(parcel.readString()!!)
            ).withFieldFrom(parcel)

            override fun newArray(size: Int): Array<RatingField?> = arrayOfNulls(size)
        }
    }
}
