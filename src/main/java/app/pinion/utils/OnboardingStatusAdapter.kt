/*
 * Moshi adapter between integer JSON and OnboardingStatus. 1 is Seen, 0 is Unseen, -1 is Skipped
 * and any other number is Unseen. toJson writes the status value back.
 */
package app.pinion.utils

import app.pinion.model.OnboardingStatus
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class OnboardingStatusAdapter {
    @FromJson
    fun fromJson(value: Int): OnboardingStatus = try {
        when (value) {
            1 -> OnboardingStatus.Seen
            0 -> OnboardingStatus.Unseen
            -1 -> OnboardingStatus.Skipped
            else -> OnboardingStatus.Unseen
        }
    } catch (e: IllegalArgumentException) {
        OnboardingStatus.Unseen
    }

    @ToJson
    fun toJson(status: OnboardingStatus): Int = status.status
}
