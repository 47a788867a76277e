/*
 * Holds a photo question's resize quality, which defaults to 6, and an optional gallery flag,
 * under the JSON keys "qa" and "g". It parcels both values ahead of the Field data, and CREATOR
 * rebuilds the object in that same order.
 */
package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param photoResizeQuality the photo resize quality
 */

@JsonClass(generateAdapter = true)
@Keep
data class PhotoField(
		@Json(name = "qa") val photoResizeQuality: Int = 6,
		@Json(name = "g") val canUploadFromGallery: Boolean? = null
) : Field(), Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(photoResizeQuality)
		// A null Boolean is written as a single 0 flag. Otherwise the flag 1 is followed by 1 for
		// true or 0 for false, which matches the two reads in createFromParcel.
		if (canUploadFromGallery == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(if (canUploadFromGallery) 1 else 0)
		}
		// Field's data goes last because createFromParcel reads the own values first and then
		// hands the parcel to withFieldFrom.
		super.writeToParcel(dest, flags)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PhotoField> = object : Parcelable.Creator<PhotoField> {
			// Reads back what writeToParcel writes: the int, then the flag and the optional boolean.
			override fun createFromParcel(parcel: Parcel): PhotoField = PhotoField(
				parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0
			).withFieldFrom(parcel)

			override fun newArray(size: Int): Array<PhotoField?> = arrayOfNulls(size)
		}
	}
}
