package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Sharing(
    @Json(name = "st")
    var sharingText: String? = null,
    @Json(name = "href")
    var sharinglink: String? = null
) : DummyObject(),Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel: sharingText, then sharinglink,
     * then the button's.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sharingText)
        dest.writeString(sharinglink)
        super.writeToParcel(dest, flags)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sharing> = object : Parcelable.Creator<Sharing> {
            // Reads the two strings in the order writeToParcel wrote them, then the button's; any
            // may come back null.
            override fun createFromParcel(parcel: Parcel): Sharing {
                return Sharing(parcel.readString(), parcel.readString()).withButtonFrom(parcel)
            }

            override fun newArray(size: Int): Array<Sharing?> {
                return arrayOfNulls(size)
            }
        }
    }
}
