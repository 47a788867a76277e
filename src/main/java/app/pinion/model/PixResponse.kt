/*
 * Carries one flag from a JSON response, which defaults to false when the key is absent, and
 * parcels that flag as an int.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PixResponse(
    @param:Json(name = "ask_for_review") val askForReview: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // True is written as 1 and false as 0. createFromParcel treats only the value 1 as true.
        dest.writeInt(if (askForReview) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PixResponse> =
            object : Parcelable.Creator<PixResponse> {
                override fun createFromParcel(parcel: Parcel): PixResponse =
                    PixResponse(parcel.readInt() == 1)

                override fun newArray(size: Int): Array<PixResponse?> = arrayOfNulls(size)
            }
    }
}
