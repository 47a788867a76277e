/*
 * Holds one wallet transaction decoded from JSON by a Moshi-generated adapter and makes it
 * Parcelable. writeToParcel writes the five fields in a fixed order and CREATOR reads them back in
 * that same order, so changing one side without the other mixes fields up.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@Keep
@JsonClass(generateAdapter = true)
data class SuccessfulWalletTransaction(
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String?,
        @Json(name = "type") val type: String,
        @Json(name = "amount") val amount: String,
        @Json(name = "at") val at: Date
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(type)
        dest.writeString(amount)
        // The Date goes into the Parcel as a Serializable, so createFromParcel casts
        // readSerializable back to Date.
        dest.writeSerializable(at)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SuccessfulWalletTransaction> {
            override fun createFromParcel(parcel: Parcel): SuccessfulWalletTransaction =
                SuccessfulWalletTransaction(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Date
                )

            override fun newArray(size: Int): Array<SuccessfulWalletTransaction?> = arrayOfNulls(size)
        }
    }
}
