/*
 * Holds the video playback settings for a form field. A generated Moshi adapter maps it to short
 * JSON keys, and it is passed between Android components as a Parcelable. CREATOR must read the
 * parcel back in the order writeToParcel writes it.
 */
package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MultimediaVideo(
    @Json(name = "a") val lockInterfaceBeforeVideo: Boolean? = null,
    @Json(name = "c") val toggleShowControls: Boolean? = null,
    @Json(name = "p") val toggleStopPause: Boolean? = null,
    @Json(name = "u") val videoUriAddress: String? = null,
) : Parcelable {
    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    // Each nullable Boolean is written as a presence flag followed by its value.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (lockInterfaceBeforeVideo == null) writeInt(0) else {
            writeInt(1)
            // For example, true writes 1 then 1, false writes 1 then 0, and null writes only 0.
            writeInt(if (lockInterfaceBeforeVideo) 1 else 0)
        }
        if (toggleShowControls == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (toggleShowControls) 1 else 0)
        }
        if (toggleStopPause == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (toggleStopPause) 1 else 0)
        }
        writeString(videoUriAddress)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultimediaVideo> =
            object : Parcelable.Creator<MultimediaVideo> {
                // The reads mirror the write order. Kotlin evaluates arguments left to right, so
                // each flag is read just before its value.
                override fun createFromParcel(source: Parcel): MultimediaVideo = MultimediaVideo(
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readString(),
                )

                override fun newArray(size: Int): Array<MultimediaVideo?> = arrayOfNulls(size)
            }
    }
}
