/*
 * Holds Google Play and Apple store app ids and deeplinks on top of the button fields inherited
 * from DummyObject, and moves them through Android parcels and through JSON under the keys gid,
 * aid, gdl and adl. writeToParcel writes the four strings and then the inherited part. The parcel
 * constructor reads them back in that order, and CREATOR rebuilds instances from a parcel.
 */
package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Deeplink(
    @Json(name = "gid") val googlePlayAppId: String? = null,
    @Json(name = "aid") val appleStoreAppId: String? = null,
    @Json(name = "gdl") val googleDeeplink: String? = null,
    @Json(name = "adl") val appleDeeplink: String? = null,
) : DummyObject(), Parcelable {
    /**
     * Reads the four strings, then the button's, in exactly the order writeToParcel writes them.
     * Reordering either side swaps fields when unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
        withButtonFrom(parcel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(googlePlayAppId)
        parcel.writeString(appleStoreAppId)
        parcel.writeString(googleDeeplink)
        parcel.writeString(appleDeeplink)
        // Must come after the four strings, because the parcel constructor calls withButtonFrom
        // only once they are read.
        super.writeToParcel(parcel, flags)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Deeplink> = object : Parcelable.Creator<Deeplink> {
            override fun createFromParcel(parcel: Parcel): Deeplink = Deeplink(parcel)

            override fun newArray(size: Int): Array<Deeplink?> = arrayOfNulls(size)
        }
    }
}
