/*
 * Holds one completed wallet transaction: an id, an optional name, a type, an amount kept as text
 * and a Date. Moshi maps it from the JSON keys of the same names, and it implements Parcelable so
 * it can be passed through Android parcels. writeToParcel and CREATOR must use the same field
 * order: id, name, type, amount, at.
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
data class SuccessfulWalletTransactions(
    @Json(name = "id")
    val id: String,

    @Json(name = "name")
    val name: String?,

    @Json(name = "type")
    val type: String,

    @Json(name = "amount")
    val amount: String,

    @Json(name = "at")
    val at: Date
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(amount)
        // The Date goes in as a Serializable and is read back with a cast.
        parcel.writeSerializable(at)
    }
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuccessfulWalletTransactions> =
            object : Parcelable.Creator<SuccessfulWalletTransactions> {
                // The fields are read in the order they were written, and the !! on id, type and
                // amount throws if any of those slots holds null.
                override fun createFromParcel(parcel: Parcel): SuccessfulWalletTransactions =
                    SuccessfulWalletTransactions(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readSerializable() as Date
                    )

                override fun newArray(size: Int): Array<SuccessfulWalletTransactions?> = arrayOfNulls(size)
            }
    }
}
