package app.pinion.ui.views.prelogin

import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.Bundle
import android.view.animation.OvershootInterpolator

import androidx.camera.camera2.pipe.CameraMetadata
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

fun CameraMetadata.getAvailableAeModes(): List<Int> = this[CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES]?.asList() ?: listOf(0)

/**
 * Gets the AF modes listed in CONTROL_AF_AVAILABLE_MODES, or only OFF (0) when the key is absent.
 */
fun CameraMetadata.getAvailableAfModes(): List<Int> = this[CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES]?.asList() ?: listOf(0)

/**
 * Gets the AWB modes listed in CONTROL_AWB_AVAILABLE_MODES, or only OFF (0) when the key is absent.
 */
fun CameraMetadata.getAvailableAwbModes(): List<Int> = this[CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES]?.asList() ?: listOf(0)

/**
 * Gets the AE supported mode from the CONTROL_AE_AVAILABLE_MODES characteristic.
 *
 * @param preferredMode AE mode value to check first
 * @return the preferred mode if supported, otherwise ON (1) if supported, otherwise OFF (0)
 */
fun CameraMetadata.getSupportedAeMode(preferredMode: Int): Int = if (preferredMode in getAvailableAeModes()){
    preferredMode
} else if (1 in getAvailableAeModes()) {
    1 // ON AE mode
} else {
    0 // OFF AE mode
}

/**
 * Checks if the device runs API 28 or later and supports the external flash AE mode (5).
 *
 * @return True if supported, False otherwise.
 */
fun CameraMetadata.isExternalFlashAeModeSupported(): Boolean {
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            && getSupportedAeMode(5) == 5 // ON_EXTERNAL_FLASH AE mode
}
@Composable
fun SplashScreen(
    viewModel: MicroRouterViewModel = hiltViewModel(),
    navController: NavHostController
) {

    val scale = remember { Animatable(0F) }
    val context = LocalContext.current

    LaunchedEffect(key1 = true) {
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
        fAnalytics.setUserProperty("id", user?.id)

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "main_screen")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "main_screen")
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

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
