/*
 * Parcelable model of feature flags, holding the raw withdraw method names alongside their mapping
 * to WithdrawType.
 */
package app.pinion.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class FeatureFlag(
    @Json(name = "onboarding") val onboarding: Boolean,
    @Json(name = "waitlist") val waitlist: Boolean,
    @Json(name = "withdraw") val rawWithdraw: List<String>,
    // Any value other than "paypal" maps to Pix.
    val withdrawType: List<WithdrawType> = rawWithdraw.map {
        /**
         * Computed once from rawWithdraw at construction; a withdrawType passed explicitly is kept
         * even if it disagrees with rawWithdraw.
         */
        if (it == "paypal") WithdrawType.PayPal else WithdrawType.Pix
    },
) : Parcelable
