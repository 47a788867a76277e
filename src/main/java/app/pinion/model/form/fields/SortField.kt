/*
 * Holds a field's option type, random flag and option list, read from JSON through Moshi and
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel mirror
 * each other value by value, with a leading presence int for each nullable value so that null
 * survives the round trip.
 */
package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SortField(
    @Json(name = "n")
    val sortOptionType: String? = null,
    @Json(name = "z")
    val random: Boolean? = null,
    @property:Json(name = "o")
    var options: List<Any?>? = null
) : Field(),Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    /**
     * Parcel layout: the string; then a presence int and a value int for random; then a presence
     * int, a size and the items for options; then Field's. createFromParcel reads in exactly this
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sortOptionType)
        // A presence int of 0 means null and no value int follows, so the reader must not read a
        // second int in that case.
        if(random == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (random) 1 else 0)
        }
        if (options == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // An empty list writes presence 1 and size 0, so it reads back as an empty list, not
            // null.
            dest.writeInt(options!!.size)
            for (item in options!!) {
                dest.writeValue(item)
            }
        }
        super.writeToParcel(dest, flags)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SortField> = object : Parcelable.Creator<SortField> {
            override fun createFromParcel(parcel: Parcel): SortField {
                val sortOptionType = parcel.readString()
                val random = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                var options: ArrayList<Any?>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    options = ArrayList(size)
                    for (index in 0 until size) {
                        // Items were written with writeValue, so each must be a type Parcel can
                        // write; they are read back with SortField's class loader.
                        options.add(parcel.readValue(SortField::class.java.classLoader))
                    }
                }
                // withFieldFrom runs only after all of SortField's own values are read, matching
                // super.writeToParcel coming last.
                return SortField(sortOptionType, random, options).withFieldFrom(parcel)
            }

            override fun newArray(size: Int): Array<SortField?> {
                return arrayOfNulls(size)
            }
        }
    }
}
