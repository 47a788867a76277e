package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param minimumNumber the minimum range for a NUMBER field
 * @param maximumNumber the maximum range for a NUMBER field
 * @param currencyType the currency type for a NUMBER field
 * @param numberType the number type for a NUMBER field
 */
@JsonClass(generateAdapter = true)
@Keep
data class NumberField(
		@Json(name = "a") val minimumNumber: Double? = null,
		@Json(name = "b") val maximumNumber: Double? = null,
		@Json(name = "d") val currencyType: String? = null,
		@Json(name = "n") val numberType: String? = null
) : Field(), Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The four constructor properties go into the parcel, then Field's.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Parcel has no nullable double, so each double is preceded by a 1 or 0 presence flag.
		// CREATOR must read a flag, an optional double, a flag, an optional double, then the two
		// strings, in this order.
		if (minimumNumber == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(minimumNumber)
		}

		if (maximumNumber == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(maximumNumber)
		}

		dest.writeString(currencyType)
		dest.writeString(numberType)
		super.writeToParcel(dest, flags)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<NumberField> = object : Parcelable.Creator<NumberField> {
			// Reads back what writeToParcel writes: flag and optional double, twice, then the two
			// strings, then Field's.
			override fun createFromParcel(parcel: Parcel): NumberField = NumberField(
				if (parcel.readInt() == 0) null else parcel.readDouble(),
				if (parcel.readInt() == 0) null else parcel.readDouble(),
				parcel.readString(),
				parcel.readString()
			).withFieldFrom(parcel)

			override fun newArray(size: Int): Array<NumberField?> = arrayOfNulls(size)
		}
	}
}
