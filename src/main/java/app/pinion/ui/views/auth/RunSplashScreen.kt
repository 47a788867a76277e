/*
 * Plays the splash animation, waits, sets up API settings for a logged-in user, identifies the
 * user to analytics and then navigates on. Reaching navigation takes at least 3000 ms: 800 ms of
 * animation plus the 2000 ms and 200 ms delays.
 */
package app.pinion.ui.views.auth

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.core.os.bundleOf
import app.pinion.viewmodel.MicroRouterViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.delay
import okio.internal.userAgentId

// Removes the splash screen from the back stack
private val splashNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo("splash") { inclusive = true }
}

suspend fun runSplashScreen(
    value: Animatable<Float, AnimationVector1D>,
    model: MicroRouterViewModel,
    context: Context,
    navController: NavController
) {
    // Scale animation before leaving the splash screen
    value.animateTo(
        targetValue = 0.7f,
        animationSpec = tween(
            durationMillis = 800,
            easing = SplashScreenEasing
        )
    )
    delay(2000)

    if (model.loggedIn.value == true) {
        // When logged in, the user and its country must not be null, because the !! operators
        // throw if they are.
        model.authRepository.setApiSettings(model.user.value?.country!!)
        userAgentId = model.user.value?.id!!
    }
    delay(200)

    // Log splash screen view and identify firebase user
    val userId = model.user.value?.id
    val userEmail = model.user.value?.email
    FirebaseAnalytics.getInstance(context).apply {
        setUserProperty("environment", "production")
        // setUserId is called only when an id exists, but the id and email properties are set even
        // when they are null.
        userId?.let { setUserId(it) }
        setUserProperty("id", userId)
        setUserProperty("email", userEmail)
    }

    // The navigation below reads loggedIn again and pops splash, so the splash screen is off the
    // back stack afterwards.
    FirebaseAnalytics.getInstance(context).logEvent(
        FirebaseAnalytics.Event.SCREEN_VIEW,
        bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to "main_screen",
            FirebaseAnalytics.Param.SCREEN_CLASS to "main_screen"
        )
    )

    // Navigate forward
    navController.navigate(
        route = if (model.loggedIn.value == true) "home" else "micro_router",
        builder = splashNavOptions
    )
}
