/*
 * Holds four OnboardingStatus values under one-letter JSON keys, each defaulting to Unseen, and
 * makes them Parcelable by hand. Moshi builds the JSON adapter from the annotation. writeToParcel
 * delegates each status to OnboardingStatus's own writeToParcel, and CREATOR reads four statuses
 * back through OnboardingStatus.CREATOR.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) @Keep
data class ObProfile (
    @Json(name="c") val cards: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name="l") val level: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name="r") val ranking: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name="s") val settings: OnboardingStatus = OnboardingStatus.Unseen,
) : Parcelable {

    /**
     * Parcel fields are read back in write order, so this sequence must match what CREATOR
     * reads. Unlike ObMissionsList, there is no slug to write.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        cards.writeToParcel(this, flags)
        level.writeToParcel(this, flags)
        ranking.writeToParcel(this, flags)
        settings.writeToParcel(this, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObProfile> = object : Parcelable.Creator<ObProfile> {
            // The arguments fill cards, level, ranking and settings by position, which is the
            // order writeToParcel writes them in.
            override fun createFromParcel(parcel: Parcel): ObProfile = ObProfile(
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                OnboardingStatus.CREATOR.createFromParcel(parcel)
            )

            // Parcel calls this when it unmarshals arrays of this type.
            override fun newArray(size: Int): Array<ObProfile?> = arrayOfNulls(size)
        }
    }
}
