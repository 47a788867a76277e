/*
 * Holds the onboarding status of eight geo detail steps plus a slug, with every status defaulting
 * to Unseen and the slug to a fixed string. Moshi maps the statuses to single-letter JSON keys
 * through the generated adapter, and the class implements Parcelable by hand. The parcel format is
 * positional: writeToParcel writes the eight statuses and then the slug, and CREATOR reads them
 * back in that same order, so the two must always change together.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The onboarding status of each geo detail step, serialized under short JSON keys.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ObGeoDetail(
    @Json(name = "e")
    val eta: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "t")
    val ttl: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "d")
    val distance: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "p")
    val points: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "r")
    val reward: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "i")
    val instructions: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "b")
    val buttons: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "w")
    val welcome: OnboardingStatus = OnboardingStatus.Unseen,
    val slug: String = "m.g",
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObGeoDetail> = object : Parcelable.Creator<ObGeoDetail> {
            // The parcel carries no field names, so the arguments are read in constructor
            // parameter order, which matches the write order in writeToParcel; the slug comes
            // last, and the !! throws if the parcel holds a null string there.
            override fun createFromParcel(parcel: Parcel): ObGeoDetail = ObGeoDetail(
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                OnboardingStatus.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<ObGeoDetail?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Each status writes itself into the same parcel one after another; adding, removing or
     * reordering a field here needs the same change in createFromParcel, or every later value is
     * read into the wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        eta.writeToParcel(dest, flags)
        ttl.writeToParcel(dest, flags)
        distance.writeToParcel(dest, flags)
        points.writeToParcel(dest, flags)
        reward.writeToParcel(dest, flags)
        instructions.writeToParcel(dest, flags)
        buttons.writeToParcel(dest, flags)
        welcome.writeToParcel(dest, flags)
        dest.writeString(slug)
    }
}
