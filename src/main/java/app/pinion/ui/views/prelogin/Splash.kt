/*
 * Shows the app logo on launch, grows it with an overshoot animation, then decides where to route.
 * One launched coroutine runs the steps in order: animate, wait, apply the stored user's country
 * and id to the API settings when logged in, report analytics, then navigate. The composable body
 * only reads the animation value to scale the image.
 */
package app.pinion.ui.views.prelogin

import android.os.Bundle
import android.view.animation.OvershootInterpolator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import app.pinion.network.ApiSettings
import app.pinion.viewmodel.MicroRouterViewModel

import com.google.firebase.analytics.FirebaseAnalytics

import br.com.pinion.R

import kotlinx.coroutines.delay

@Composable
fun SplashScreen(
    viewModel: MicroRouterViewModel = hiltViewModel(),
    navController: NavHostController
) {

    // Starts at 0 so the logo grows from nothing; the coroutine below drives it, and each new
    // value recomposes the Box that reads it.
    val scale = remember { Animatable(0F) }
    val context = LocalContext.current

    // A constant key makes the sequence run once when the screen enters composition, not again on
    // recomposition.
    LaunchedEffect(key1 = true) {
        // An overshoot tension of 5 pushes the scale past 0.7 mid-tween, and it settles back at
        // 0.7 when the 800 ms end.
        scale.animateTo(
            targetValue = 0.7F,
            animationSpec = tween(
                durationMillis = 800,
                easing = {
                    OvershootInterpolator(5f).getInterpolation(it)
                }
            )
        )
        delay(2000L)

        // API settings change only when a stored user exists and the view model reports logged in;
        // otherwise they are left untouched.
        viewModel.user.value?.let {
            if (viewModel.loggedIn.value){
                viewModel.authRepository.setApiSettings(it.country)
                ApiSettings.userAgentId = it.id
            }
        }

        delay(200L)

        val user = viewModel.user.value

        val fAnalytics = FirebaseAnalytics.getInstance(context)

        fAnalytics.setUserProperty("environment", "production")

        user?.id?.let { fAnalytics.setUserId(it) }
        // Unlike setUserId above, this runs even with no user, passing a null id.
        fAnalytics.setUserProperty("id", user?.id)

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "main_screen")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "main_screen")
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        // Logged-in users go home first, then flagged users go to onboarding, else micro_router;
        // each route first pops micro_router inclusively off the back stack.
        if(viewModel.loggedIn.value) {

            navController.navigate("home") {
                popUpTo("micro_router") { inclusive = true }
            }

        } else if (viewModel.showPreLoginOnboarding) {
            navController.navigate("onboarding_pre_login") {
                popUpTo("micro_router") {inclusive = true}
            }

        } else {
            navController.navigate("micro_router") {
                popUpTo("micro_router") {inclusive = true}
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        val animatedScale = scale.value
        // A graphics layer is only added while the logo is scaled
        val modifierImage =
            if (animatedScale != 1f) {
                Modifier.graphicsLayer(
                    scaleX = animatedScale,
                    scaleY = animatedScale
                )
            } else {
                Modifier
            }
        Image(
            painter = painterResource(R.drawable.logo_pinion_login),
            contentDescription = "Logo",
            modifier = modifierImage
        )
    }
}
