package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Recording limit in milliseconds comes from maxDurationInSeconds unless given: 90 gives 90000, 0
 * gives 180000, and a missing value gives 180 * 1000 = 180000.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AudioField(
    // RECORDING LIMIT.
    // 180 seconds is set as default when missing.
    // 0 value is converted to 180000 millis
    @Json(name = "b")
    val maxDurationInSeconds: Int = 180,

    val limitDuration: Int = if (maxDurationInSeconds == 0) 180000 else maxDurationInSeconds * 1000,

    @Json(name = "qa")
    val audioCompressionType: Int? = null,

    @Json(name = "f")
    val audioFormat: String? = null,
) : Field(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Values are written in constructor order, then Field's, and createFromParcel reads them back
     * in exactly this order, so both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(maxDurationInSeconds)
        dest.writeInt(limitDuration)
        // A leading 0/1 marks whether the nullable value follows
        if (audioCompressionType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(audioCompressionType)
        }
        dest.writeString(audioFormat)
        super.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioField> = object : Parcelable.Creator<AudioField> {
            override fun createFromParcel(parcel: Parcel): AudioField {
                return AudioField(
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                ).withFieldFrom(parcel)
            }

            override fun newArray(size: Int): Array<AudioField?> = arrayOfNulls(size)
        }
    }
}
