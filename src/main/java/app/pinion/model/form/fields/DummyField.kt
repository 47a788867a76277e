/*
 * Defines a form field of type "Dummy" that carries an optional list of DummyObject entries under
 * JSON key b and can be parcelled. writeToParcel writes a presence flag, the size and each element
 * before the inherited Field part. CREATOR reads the list through the constructor and then calls
 * withFieldFrom for the inherited part, so those two steps must run in that order.
 */
package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class DummyField(
    @Json(name = "b") val listOfObjects: List<DummyObject>? = null,
) : Field("Dummy"), Parcelable {
    // Mirrors writeToParcel: presence flag, then size, then each element
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            (0 until parcel.readInt()).mapNotNull {
                // A null read back here is dropped, so the rebuilt list can be shorter than the
                // size that was written.
                parcel.readParcelable<DummyObject>(DummyObject::class.java.classLoader)
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (listOfObjects == null) {
            parcel.writeInt(0)
            super.writeToParcel(parcel, flags)
            return
        } else {
            parcel.writeInt(1)
            parcel.writeInt(listOfObjects.size)
            listOfObjects.forEach { parcel.writeParcelable(it, flags) }
        }
        super.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DummyField> = object : Parcelable.Creator<DummyField> {
            override fun createFromParcel(parcel: Parcel): DummyField = DummyField(parcel).withFieldFrom(parcel)

            override fun newArray(size: Int): Array<DummyField?> = arrayOfNulls(size)
        }
    }

}
