/*
 * Holds seven onboarding flags for the wallet screen, each an OnboardingStatus that defaults to
 * Unseen. The flags are stored under short JSON keys and can be passed between Android components
 * as a Parcelable.
 */
package app.pinion.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Keep stops shrinking from removing or renaming the class, since its adapter builds it
 * reflectively through the default-argument constructor.
 */
@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class ObWallet(
    @Json(name = "w")
    val welcome: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "b")
    val balance: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "l")
    val lastWithdraw: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "p")
    val pending: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "t")
    val totalEarnings: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "wb")
    val withdrawButton: OnboardingStatus = OnboardingStatus.Unseen,
    @Json(name = "wd")
    val withdraw: OnboardingStatus = OnboardingStatus.Unseen,
) : Parcelable
