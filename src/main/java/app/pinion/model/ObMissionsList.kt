/*
 * Holds seven OnboardingStatus values and a slug string, serialized to JSON under short keys by a
 * Moshi-generated adapter and to an Android Parcel by hand. Each status defaults to
 * OnboardingStatus.Unseen and the slug to "m.l", so JSON missing some keys still yields a complete
 * object. writeToParcel delegates each status to OnboardingStatus's own writeToParcel and then
 * writes the slug, and CREATOR rebuilds the object by reading them back through
 * OnboardingStatus.CREATOR.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) @Keep
data class ObMissionsList(
    @Json(name="tw") val tabWallet: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name="tm") val tabMissions: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name="tp") val tabProfile: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name="r") val redeem: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name="m") val mapview: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name="f") val faq: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name="w") val welcome: OnboardingStatus = OnboardingStatus.Unseen,
    val slug: String = "m.l",
) : Parcelable {

    /**
     * Parcel fields are read back in write order, so this sequence must match what CREATOR
     * reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            tabWallet.writeToParcel(this, flags)
            tabMissions.writeToParcel(this, flags)
            tabProfile.writeToParcel(this, flags)
            redeem.writeToParcel(this, flags)
            mapview.writeToParcel(this, flags)
            faq.writeToParcel(this, flags)
            welcome.writeToParcel(this, flags)
            // The slug is written last, and CREATOR reads it with readString()!!, which is safe
            // only because slug is a non-null String.
            writeString(slug)
        }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObMissionsList> = object : Parcelable.Creator<ObMissionsList> {
            // The seven reads fill the parameters by position (tabWallet through welcome), so a
            // reordered read would swap statuses without any error.
            override fun createFromParcel(parcel: Parcel): ObMissionsList = ObMissionsList(
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )

            // Parcel calls this when it unmarshals arrays of this type.
            override fun newArray(size: Int): Array<ObMissionsList?> = arrayOfNulls(size)
        }
    }
}
