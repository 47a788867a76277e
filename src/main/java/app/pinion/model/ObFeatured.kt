/*
 * Parcelable JSON model holding a welcome OnboardingStatus that defaults to Unseen, and a slug
 * string with its own default.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class ObFeatured(
        val welcome: OnboardingStatus = OnboardingStatus.Unseen,
        val slug: String = "m.f"
) : Parcelable
