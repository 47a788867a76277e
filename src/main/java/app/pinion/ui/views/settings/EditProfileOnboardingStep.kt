/*
 * Advances a four-step pre-login onboarding, then finishes it. Each call either moves step forward
 * and points the three text holders at that step's resource names, or, once step has reached 4,
 * records completion and leaves the flow.
 */
package app.pinion.ui.views.settings

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import app.pinion.localdata.PrefsRepository
import app.pinion.viewmodel.OnboardingPreLoginViewModel

import com.google.firebase.analytics.FirebaseAnalytics

class EditProfileOnboardingStep (
    private val step: MutableIntState,
    private val filename: MutableState<String>,
    private val imageUri: MutableState<String>,
    private val subtitle: MutableState<String>,
    private val cx: Context,
    private val model: OnboardingPreLoginViewModel,
    private val controller: NavHostController
) {
    fun run() {
        when {
            // For example, step 2 becomes 3 and filename becomes
            // "@drawable/onboarding_prelogin_step3", while imageUri and subtitle get the matching
            // @string names.
            step.intValue < 4 -> {
                step.intValue = step.intValue.inc()
                filename.value = "@drawable/onboarding_prelogin_step${step.intValue}"
                imageUri.value = "@string/onboarding_prelogin_title_step${step.intValue}"
                subtitle.value = "@string/onboarding_prelogin_text_step${step.intValue}"
            }

            else -> {
                FirebaseAnalytics.getInstance(cx).logEvent("onboarding_pre_login_finished", null)

                (model.authRepository.onboardingPrefs as PrefsRepository)
                    .setBooleanPref(true)

                // Popping onboard_prelogin inclusively removes the onboarding screen, so Back from
                // micro_router does not return to it.
                controller.navigate("micro_router") {
                    popUpTo("onboard_prelogin") { inclusive = true }
                }
            }
        }
    }
}
