/*
 * Describes a selection field with its item limits, options and flags, which Moshi maps to short
 * JSON keys and which also implements Parcelable by hand. writeToParcel writes its own values
 * first and then lets the superclass write the rest. SelectFieldCreator reads the same values back
 * in the same order, then hands the parcel on through withFieldFrom. Any change to one side's
 * order must be mirrored on the other.
 */
package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * maximumSelectedItems defaults to 0 while minimumSelectedItems defaults to null, so the two
 * behave differently when their keys are absent.
 */
@JsonClass(generateAdapter = true)
@Keep
data class SelectField(
        @Json(name = "a")
        val minimumSelectedItems: Int? = null,
        @Json(name = "b")
        val maximumSelectedItems: Int? = 0,
        @property:Json(name = "o")
        var options: List<Any>?=null,
        @Json(name = "e")
        val autoExclusive: String? = null,
        @Json(name = "n")
        val selectOptionType: String? = null,
        @Json(name = "s")
        val autoOther: String? = null,
        @Json(name = "z")
        val random: Boolean = false
        ) : Field(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A nullable Int is written as a flag, 0 for null or 1 for present, followed by the value only
     * when present. options is written as a flag, then its size, then each element through
     * writeValue.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(minimumSelectedItems==null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minimumSelectedItems)
        }
        if(maximumSelectedItems==null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maximumSelectedItems)
        }
        if(options==null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(options!!.size)
            options!!.forEach { dest.writeValue(it) }
        }
        dest.writeString(autoExclusive)
        dest.writeString(selectOptionType)
        dest.writeString(autoOther)
        dest.writeInt(if (random) 1 else 0)
        // The superclass data comes after every subclass value, which is why the creator reads the
        // subclass values before calling withFieldFrom.
        super.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SelectField> = SelectFieldCreator()
    }
}

class SelectFieldCreator: Parcelable.Creator<SelectField> {
    override fun createFromParcel(source: Parcel): SelectField {
        var minimumSelectedItems: Int? = null
        var maximumSelectedItems: Int? = null
        var options: MutableList<Any>? = null
        var autoExclusive: String? = null
        var selectOptionType: String? = null
        var autoOther: String? = null
        var random: Boolean


        val minItemsExists = source.readInt()
        // Any flag other than 1 leaves the value null. That null is then passed explicitly, so the
        // class default of 0 for maximumSelectedItems does not apply.
        if(minItemsExists==1) minimumSelectedItems = source.readInt()
        val maxItemsExists = source.readInt()
        if(maxItemsExists==1) maximumSelectedItems = source.readInt()
        val optionsExists = source.readInt()
        if(optionsExists==1) {
            options = mutableListOf()
            val size = source.readInt()
            // A stored size of 0 makes this range empty, giving an empty list rather than null.
            for(each in  1..size) {
                val value = source.readValue(Any::class.java.classLoader) as Any
                options.add(value)
            }
        }

        autoExclusive = source.readString()
        selectOptionType = source.readString()
        autoOther = source.readString()
        random = source.readInt() == 1

        // Arguments are positional and must follow the constructor's order.
        return SelectField(minimumSelectedItems, maximumSelectedItems, options, autoExclusive, selectOptionType,
                autoOther, random).withFieldFrom(source)
    }

    override fun newArray(size: Int): Array<SelectField?> {
        return arrayOfNulls(size)
    }
}
