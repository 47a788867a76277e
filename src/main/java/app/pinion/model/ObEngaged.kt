package app.pinion.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/* Onboarding engagement status; welcome defaults to Unseen */
@JsonClass(generateAdapter = true)
@Keep
@Parcelize data class ObEngaged(
  val welcome : OnboardingStatus = OnboardingStatus.Unseen,
  val slug : String = "m.en"
) : Parcelable
