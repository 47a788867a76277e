/*
 * Models one onboarding screen: its step count, its tooltips, a welcome status and the parent it
 * belongs to, and makes it Parcelable by hand. writeToParcel and CREATOR.createFromParcel must
 * walk the fields in the same order. Each nested tooltip and status is written by its own
 * writeToParcel and read by its own CREATOR, so their records sit inline in the same parcel.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class OnboardingScreen(
    val totalSteps: Int,
    val tooltips: List<OnboardingTooltip>,
    val welcome: OnboardingStatus,
    val parentClass: Class<*>,
    val parentSlug: String
):Parcelable{
    companion object{
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<OnboardingScreen> = object : Parcelable.Creator<OnboardingScreen> {
            override fun createFromParcel(parcel: Parcel): OnboardingScreen {
                val totalSteps = parcel.readInt()
                val tooltipList = mutableListOf<OnboardingTooltip>()
                // tooltips are written inline after their count
                repeat(parcel.readInt()){
                    tooltipList.add(OnboardingTooltip.CREATOR.createFromParcel(parcel))
                }
                return OnboardingScreen(
                    totalSteps,
                    tooltipList,
                    OnboardingStatus.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as Class<*>,
                    parcel.readString()!!
                )
            }
            override fun newArray(size: Int): Array<OnboardingScreen?> = arrayOfNulls(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel,flags:Int) {
        dest.writeInt(totalSteps)
        // The count goes first so the reader knows how many tooltip records follow, e.g. 2 and
        // then two tooltip records, before the welcome status.
        dest.writeInt(tooltips.size)
        tooltips.forEach{ it.writeToParcel(dest, flags) }
        welcome.writeToParcel(dest,flags)
        dest.writeSerializable(parentClass)
        dest.writeString(parentSlug)
    }
}
