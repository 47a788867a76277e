/*
 * Holds an optional minimum and maximum number, read from JSON keys a and b, on top of the common
 * Field properties. It can also be passed through a Parcel. writeToParcel writes each nullable Int
 * as a 0/1 presence flag followed by the value when present, then hands off to Field. CREATOR
 * reads the same sequence back and restores the Field part through withFieldFrom.
 */
package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class BooleanField(
    @Json(name = "a")
    val minimumNumber: Int? = null,
    @Json(name = "b")
    val maximumNumber: Int? = null,
) : Field(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0/1 marks whether the nullable value follows
        if (minimumNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minimumNumber)
        }
        if (maximumNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maximumNumber)
        }
        super.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BooleanField> = object : Parcelable.Creator<BooleanField> {
            override fun createFromParcel(parcel: Parcel): BooleanField {
                // Each flag is read before its value, in the same order writeToParcel wrote them.
                // For example, a null minimum and a maximum of 5 are written as 0, 1, 5 and read
                // back as null and 5.
                return BooleanField(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                ).withFieldFrom(parcel)
            }

            override fun newArray(size: Int): Array<BooleanField?> = arrayOfNulls(size)
        }
    }
}
