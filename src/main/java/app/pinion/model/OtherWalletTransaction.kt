/*
 * Holds one wallet transaction that Moshi reads from JSON and that passes between Android
 * components as a Parcelable. The parcel form writes the fields in a fixed order (id, name, type,
 * amount, at), and CREATOR reads them back in that same order, so both sides must change together.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
@Keep
data class OtherWalletTransaction(
    @param:Json(name = "id") val id: String,
    @param:Json(name = "name") val name: String?,
    @param:Json(name = "type") val type: String,
    @param:Json(name = "amount") val amount: String,
    @param:Json(name = "at") val at: Date,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(type)
        dest.writeString(amount)
        // The Date goes in as a Serializable, and createFromParcel casts it straight back to Date.
        dest.writeSerializable(at)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtherWalletTransaction> =
            object : Parcelable.Creator<OtherWalletTransaction> {
                // If a null string is read back, id, type and amount become empty strings instead
                // of breaking their non-null types, while name keeps the null.
                override fun createFromParcel(parcel: Parcel): OtherWalletTransaction =
                    OtherWalletTransaction(
                        id = parcel.readString().orEmpty(),
                        name = parcel.readString(),
                        type = parcel.readString().orEmpty(),
                        amount = parcel.readString().orEmpty(),
                        at = parcel.readSerializable() as Date,
                    )

                override fun newArray(size: Int): Array<OtherWalletTransaction?> = arrayOfNulls(size)
            }
    }
}
