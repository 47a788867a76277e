/*
 * Defines the three onboarding states a feature can be in, each carrying a numeric status, and
 * parcels a state as its constant name.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

import java.util.NoSuchElementException

@Keep
@Suppress("unused")
enum class OnboardingStatus(val status: Int): Parcelable {
    @Json(name = "1") Seen(1), //user has seen this feature
    @Json(name = "10") Unseen(0), //user hasn't seen this feature
    @Json(name = "-1") Skipped(-1) //user has skipped this feature
    ;
    override fun describeContents() = 0
    /**
     * The name is written rather than status or ordinal, so createFromParcel can rebuild the
     * constant with enumValueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)
    companion object{
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<OnboardingStatus> = object : Parcelable.Creator<OnboardingStatus> {
            override fun createFromParcel(parcel: Parcel): OnboardingStatus =
                enumValueOf<OnboardingStatus>(requireNotNull(parcel.readString()){"error trying to read onboarding status"})
            override fun newArray(size: Int): Array<OnboardingStatus?> = arrayOfNulls(size)
        }
        // Scans all constants for the one whose name matches and returns its status, e.g. Skipped
        // gives -1 and Unseen gives 0.
        fun toInt(onboardingStatus: OnboardingStatus): Int{
            enumValues<OnboardingStatus>().forEach{ status ->
                if(status.name == onboardingStatus.name){return status.status}
            }
            throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }
}
