package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.pinion.model.User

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
    override fun describeContents() = 0

    /**
     * Only the copied text goes into the parcel, so the reading side must consume exactly one
     * string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(txtToCopyToClipboard)
    }

    companion object {
        /**
         * This is an unchecked cast from a shared creator, so that creator must build Clipboard
         * instances for this argument.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Clipboard> = User.Creator(29) as Parcelable.Creator<Clipboard>
    }
}
