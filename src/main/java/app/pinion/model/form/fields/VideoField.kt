/*
 * Holds video field settings that Moshi reads from JSON keys b and g, and that can be passed
 * through an Android Parcel. limitDuration defaults to maxDurationInSeconds, or to 180 when that
 * is 0: b of 60 gives 60, b of 0 gives 180. writeToParcel writes this class's values and then
 * calls super, while createFromParcel reads the same values in the same order before passing the
 * parcel to withFieldFrom.
 */
package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class VideoField(
    @Json(name = "b") val maxDurationInSeconds: Int = 180,
    val limitDuration: Int = if (maxDurationInSeconds != 0) maxDurationInSeconds else 180,
    @Json(name = "g") val canUploadFromGallery: Boolean? = null,
) : Field(), Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            maxDurationInSeconds.also(::writeInt)
            limitDuration.also(::writeInt)
            // A null flag takes one int and a set flag takes two, matching the read in
            // createFromParcel.
            if (canUploadFromGallery == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (canUploadFromGallery) 1 else 0)
            }
        }
        super.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<VideoField> {
        override fun createFromParcel(source: Parcel): VideoField {
            val maxDurationInSeconds = source.readInt()
            val limitDuration = source.readInt()
            // A leading 0 marks a null flag, otherwise the flag value follows
            val canUploadFromGallery = if (source.readInt() == 0) null else source.readInt() != 0
            // limitDuration is passed explicitly, so the parceled value is kept rather than
            // recomputed.
            return VideoField(maxDurationInSeconds, limitDuration, canUploadFromGallery).withFieldFrom(source)
        }

        override fun newArray(size: Int): Array<VideoField?> = arrayOfNulls(size)
    }
}
