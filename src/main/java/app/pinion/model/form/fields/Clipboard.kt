/*
 * Holds text to copy to the clipboard, read from the JSON key cp, and parcels that text ahead of
 * the data written by the DummyObject superclass.
 */
package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Clipboard(
    /**
     * Text to copy to the clipboard
     */
    @Json(name = "cp")
    val txtToCopyToClipboard: String? = null
) : DummyObject(), Parcelable {
    /**
     * Nothing parcelled here is a file descriptor, so no content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This string must stay first, because createFromParcel reads it before passing the parcel
        // to withButtonFrom; swapping these two lines would misalign every value read back.
        dest.writeString(txtToCopyToClipboard)
        super.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * Reads back the one string that writeToParcel writes, then the button's.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Clipboard> = object : Parcelable.Creator<Clipboard> {
            override fun createFromParcel(parcel: Parcel): Clipboard = Clipboard(parcel.readString()).withButtonFrom(parcel)

            override fun newArray(size: Int): Array<Clipboard?> = arrayOfNulls(size)
        }
    }
}
