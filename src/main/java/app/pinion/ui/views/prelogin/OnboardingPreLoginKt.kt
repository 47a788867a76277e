/*
 * Shows a four-step onboarding carousel before login, driven by one integer step counter that a
 * bottom button advances. Each step rebuilds three resource reference strings (image, title, body
 * text) from that counter. At draw time these strings are turned into resource IDs by name lookup.
 * The image cross-fades, and the title and body fade together as one unit. Pressing the button
 * after the last step marks the onboarding as seen and opens the micro router. A
 * screen-view analytics event is logged once when the screen enters composition.
 */
package app.pinion.ui.views.prelogin

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.localdata.PrefsRepository
import app.pinion.ui.theme.getPinionColors
import app.pinion.viewmodel.OnboardingPreLoginViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.logEvent

@Composable
fun OnboardingPreLoginScreen(
    onboardingPreLoginViewModel: OnboardingPreLoginViewModel = hiltViewModel(),
    navController: NavHostController
) {
    val context = LocalContext.current
    // Only the list's max and size are read: max (4) is the last reachable step and size is the
    // denominator shown on the button.
    val onboardingPreLoginSteps = listOf(1, 2, 3, 4)
    var onboardingPreLoginStep by remember { mutableIntStateOf(1) }
    // The initializer runs only once inside remember, so it captures step 1, giving
    // "@drawable/onboarding_prelogin_step1". After that, onClick must rewrite all three strings
    // whenever the counter changes, or the content would lag behind the counter.
    var onboardingPreLoginStepImage by remember { mutableStateOf("@drawable/onboarding_prelogin_step$onboardingPreLoginStep") }
    var onboardingPreLoginStepTitle by remember { mutableStateOf("@string/onboarding_prelogin_title_step$onboardingPreLoginStep") }
    var onboardingPreLoginStepText by remember { mutableStateOf("@string/onboarding_prelogin_text_step$onboardingPreLoginStep") }
    val configuration = LocalConfiguration.current
    // Screen height in dp is used for the image area's height bounds and the spacer size. For
    // example, 800 dp gives a minimum of 240 and a maximum of 320.
    val screenHeight = configuration.screenHeightDp.toFloat()

    // With Unit as the key, the effect runs once per entry into composition, not again on each
    // step change.
    LaunchedEffect(key1 = Unit) {
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(key = FirebaseAnalytics.Param.SCREEN_NAME, value = "onboarding_pre_login_screen")
            param(
                key = FirebaseAnalytics.Param.SCREEN_CLASS,
                value = "onboarding"
            )
        }
    }

    Scaffold(
        bottomBar = {
            // Advances through the onboarding steps, then continues to the signup screen
            Button(
                onClick = {
                    if (onboardingPreLoginStep + 1 <= onboardingPreLoginSteps.max()) {
                        // From step 3, 3 + 1 = 4 is within the max of 4, so the step becomes 4.
                        // From step 4, 5 exceeds 4, so the else branch navigates instead. The
                        // strings below are built after the increment, so they use the new step
                        // number.
                        onboardingPreLoginStep += 1
                        onboardingPreLoginStepImage = "@drawable/onboarding_prelogin_step$onboardingPreLoginStep"
                        onboardingPreLoginStepTitle = "@string/onboarding_prelogin_title_step$onboardingPreLoginStep"
                        onboardingPreLoginStepText = "@string/onboarding_prelogin_text_step$onboardingPreLoginStep"
                    } else {
                        // This runs only when the button is pressed on the last step: the event
                        // is logged and the onboarding marked as seen before navigating away.
                        FirebaseAnalytics.getInstance(context).logEvent("onboarding_pre_login_finished", null)
                        (onboardingPreLoginViewModel.authRepository.onboardingPrefs as PrefsRepository)
                            .setBooleanPref(true)
                        navController.navigate("micro_router") {
                            // inclusive also removes "onboard_prelogin", so going back from
                            // "micro_router" does not show onboarding again.
                            popUpTo("onboard_prelogin") { inclusive = true }
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // Shows the current step over the total, such as "2 / 4". When it reads "4 / 4",
                // the next press navigates instead of advancing.
                Text(text = "$onboardingPreLoginStep / ${onboardingPreLoginSteps.size}")
            }
        }
    ) { innerPadding ->
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // Holds the image area at 85% of the width, with its height clamped between 30% and
            // 40% of the screen height. animateContentSize smooths size changes when a step's
            // image changes.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .animateContentSize()
                    .heightIn(
                        min = (screenHeight * 0.3f).dp, // Minimum height
                        max = (screenHeight * 0.4f).dp // Maximum height
                    )
                    .padding(top = 36.dp, bottom = 36.dp)
            ) {

                // Fixed gap above the image, inside the clamped height.
                Spacer(modifier = Modifier.height(36.dp))

                // Keyed on the image string, so it animates only when onClick assigns a new image
                // reference. The 300 ms linear fade is shorter than the 1000 ms text fade.
                Crossfade(
                    targetState = onboardingPreLoginStepImage,
                    modifier = Modifier.fillMaxSize(),
                    animationSpec = tween(durationMillis = 300, easing = LinearEasing),
                    label = ""
                ) { referenceString ->
                    val resID = context.resources.getIdentifier(referenceString, "drawable", context.packageName)
                    // The ID comes from a name lookup with getIdentifier on each composition of
                    // the crossfade content, not from a compile-time R reference.
                    Image(painter = painterResource(id = resID), contentDescription = "")
                }

            }

            // Title and body are paired so one change produces one combined transition. onClick
            // updates both on every step, so each press runs a single fade.
            AnimatedContent(
                targetState = Pair(onboardingPreLoginStepTitle, onboardingPreLoginStepText),
                transitionSpec = {
                    val enterTransition = fadeIn(
                        animationSpec = tween(
                            durationMillis = 1000, // Animation duration in milliseconds
                            delayMillis = 0 // Optional delay before the animation starts
                        )
                    )

                    val exitTransition = fadeOut(
                        animationSpec = tween(
                            durationMillis = 1000, // Animation duration in milliseconds
                            delayMillis = 0 // Optional delay before the animation starts
                        )
                    )

                    // Combine both transitions
                    enterTransition togetherWith exitTransition

                }, modifier = Modifier.wrapContentHeight(), label = ""
            ) { (androidStrings, textStrings) ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .wrapContentHeight()
                ) {

                    // Shorter screens (below 600 dp tall) get a 24 dp gap instead of 36 dp, which
                    // leaves more room for the text.
                    Spacer(
                        modifier = Modifier.height(
                            if (screenHeight < 600) 24.dp else 36.dp
                        )
                    )

                    // The title is resolved from the first string of the pair by looking up its
                    // name under the "string" type.
                    Text(
                        text = stringResource(
                            id = context.resources.getIdentifier(
                                androidStrings, "string",
                                context.packageName
                            )
                        ),
                        color = MaterialTheme.colors.onBackground,
                        textAlign = TextAlign.Center,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.ExtraBold,
                        modifier = Modifier
                    )

                    // Fixed gap between the title and the body text.
                    Spacer(modifier = Modifier.height(16.dp))

                    // The body is resolved from the second string of the pair, in the same way as
                    // the title. It uses the app-specific onboarding text color rather than the
                    // Material onBackground color used for the title.
                    Text(
                        text = stringResource(
                            id = context.resources.getIdentifier(
                                textStrings,
                                "string", context.packageName
                            )
                        ),
                        color = getPinionColors().onboardingPreLoginText,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                }
            }
        }
    }
}
