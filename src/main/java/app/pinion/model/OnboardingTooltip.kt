/*
 * Models one tooltip step within an onboarding screen and makes it Parcelable by hand.
 * writeToParcel and createFromParcel walk key, step, status, ackSlug and stringResKey in the same
 * order, and the status is stored inline by its own writer and CREATOR.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class OnboardingTooltip(
    val key: String,
    val step: Int,
    val status: OnboardingStatus,
    val ackSlug: String,
    val stringResKey: String
): Parcelable{
    companion object{
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<OnboardingTooltip> = object : Parcelable.Creator<OnboardingTooltip> {
            override fun createFromParcel(parcel: Parcel): OnboardingTooltip =
                OnboardingTooltip(
                    key = parcel.readString()!!,
                    step = parcel.readInt(),
                    status = OnboardingStatus.CREATOR.createFromParcel(parcel),
                    ackSlug = parcel.readString()!!,
                    stringResKey = parcel.readString()!!
                )
            override fun newArray(size: Int): Array<OnboardingTooltip?> = arrayOfNulls(size)
        }
    }
    override fun describeContents()= 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(step)
        status.writeToParcel(dest, flags)
        dest.writeString(ackSlug)
        dest.writeString(stringResKey)
    }
}
