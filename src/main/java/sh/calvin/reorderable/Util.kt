package sh.calvin.reorderable

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.camera.camera2.compat.quirk.DeviceQuirks
import androidx.camera.camera2.compat.quirk.StillCaptureFlashStopRepeatingQuirk
import androidx.camera.camera2.pipe.Request
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.navigation.Screen
import app.pinion.ui.components.PrimaryButton
import app.pinion.utils.ConsentState
import app.pinion.viewmodel.ConsentViewModel
import app.pinion.viewmodel.MicroRouterViewModel
import br.com.pinion.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import kotlinx.coroutines.launch

/**
 * Puts value on the given axis and zero on the other, e.g. Horizontal with 12 gives IntOffset(12,
 * 0).
 */
fun fromAxis(orientation: Orientation, value: Int): IntOffset = when (orientation) {
    Orientation.Vertical -> IntOffset(0, value)
    Orientation.Horizontal -> IntOffset(value, 0)
}

/**
 * Reads the component along the axis, e.g. Offset(3f, 7f) with Vertical gives 7f.
 */
fun Offset.getAxis(orientation: Orientation): Float = when (orientation) {
    Orientation.Vertical -> y
    Orientation.Horizontal -> x
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MicroRouterScreen(
    microRouterViewModel: MicroRouterViewModel = hiltViewModel<MicroRouterViewModel>(),
    consentViewModel: ConsentViewModel = hiltViewModel<ConsentViewModel>(),
    navController: NavHostController
) {
    // An empty handler consumes system back, so this screen cannot be left with the back gesture.
    BackHandler { }

    val context = LocalContext.current
    val mustUpdate by microRouterViewModel.mustUpdate.observeAsState()
    val currentFeatureFlag = microRouterViewModel.featureFlag.observeAsState()
    val coroutineScope = rememberCoroutineScope()
    // The returned State is unused. The call keeps the flow collected while this screen is
    // composed.
    microRouterViewModel.connectivityStatus.collectAsState()
    val isLoading = microRouterViewModel.isLoading.value

    val doNotShowTryAgain = remember { mutableStateOf(false) }
    val consentStatus = consentViewModel.consentState.collectAsState()

    // Both coarse and fine location are requested, and allPermissionsGranted is true only when
    // both are granted.
    val permission =
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

    // Acts only when the callback result is a Boolean and the user has declined sharing, which
    // routes to the try-again error. Any other result is ignored here.
    fun onPermissionsResult(result: Any?) {
        if (result != null && result is Boolean && consentStatus.value != null &&
            consentStatus.value == ConsentState.USER_DISAGREE_SHARING
        ) {
            microRouterViewModel.goToTryAgainError()
        }
    }
    val permissionState = rememberMultiplePermissionsState(permission, ::onPermissionsResult)
    val hasLocationPermission = permissionState.allPermissionsGranted

    // Restarts on every consent change, so the force-update check and the configuration always run
    // with the latest consent. The MutableState holder is passed so the view model can set the
    // flag that hides the permission prompt.
    LaunchedEffect(consentStatus.value) {
        microRouterViewModel.checkForceUpdate(context) {
            microRouterViewModel.configureMicroRouterViewModel(
                consentStatus.value,
                doNotShowTryAgain
            )
        }
    }

    // While consent is undecided, only the dialog is composed. None of the permission or
    // feature-flag effects below run until the user chooses.
    if (consentStatus.value == ConsentState.UNDECIDED) {
        ConsentDialog(
            onDisagreeAndSetDefault = {
                consentViewModel.onDisagreeAndSetDefault()
            },
            onAgree = {
                consentViewModel.onAgree()
            }
        )
    } else {
        // Makes Login the graph's start destination and pops Splash inclusively, so back from
        // Login cannot return to the splash screen.
        fun permissionGranted() {
            navController.navigate(Screen.Login.route) {
                navController.graph.setStartDestination(Screen.Login.route)
                popUpTo(Screen.Splash.route) { inclusive = true }
            }
        }

        // Runs again on each change of the permission state, but acts only when it becomes
        // granted.
        LaunchedEffect(hasLocationPermission) {
            if (hasLocationPermission) {
                microRouterViewModel.stopLoop()
                microRouterViewModel.isLoadingNeeded()
            }
        }

        // A flag counts as matching only when featureFlags holds an entry with the same id and
        // that entry has a stage whose id equals the current flag's stage. A match opens the terms
        // route with its JSON. A flag with no match goes straight to Login. A null flag does
        // nothing until the LiveData emits one.
        LaunchedEffect(currentFeatureFlag.value) {
            val matchingFeatureFlag = currentFeatureFlag.value?.let { leadFeatureFlag ->
                microRouterViewModel
                    .featureFlags
                    .find { it.id == leadFeatureFlag.id }
                    ?.takeIf {
                        it.stages.any { stage -> stage.id == leadFeatureFlag.stage }
                    }
            }
            if (matchingFeatureFlag != null) {
                navController.navigate("tos/${matchingFeatureFlag.tos.toStringJson()}")
            } else if (currentFeatureFlag.value != null) {
                permissionGranted()
            }
        }

        // Branch order sets priority: a forced update wins over the error screen, which wins over
        // the permission prompt. Everything else shows the loading animation. A null mustUpdate
        // counts as false.
        if (mustUpdate == true) {
            Column(
                modifier =
                Modifier
                    .padding(24.dp, 64.dp)
                    .fillMaxSize()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.logo_pinion_login),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .width(200.dp)
                        .height(130.dp),
                )
                Spacer(modifier = Modifier.height(64.dp))
                Text(
                    text =
                    stringResource(
                        R.string.autologout_text_426_upgrade
                    ),
                    color = MaterialTheme.colors.primary,
                    fontSize = MaterialTheme.typography.h5.fontSize,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(64.dp))
                val playStorePrefix = stringResource(R.string.play_store_prefix)
                val marketPrefix = stringResource(R.string.market_prefix)
                val playStorePrefixUri = Uri.parse(playStorePrefix)
                val marketStorePrefixUri = Uri.parse(marketPrefix)
                val storeUri =
                    playStorePrefixUri.buildUpon().appendQueryParameter(
                        "id",
                        context.packageName
                    ).build()
                val marketStoreUri =
                    marketStorePrefixUri.buildUpon().appendQueryParameter(
                        "id",
                        context.packageName
                    ).build()
                // Tries the market URI first and falls back to the web store URI when no installed
                // app handles it. Both carry id set to this app's package name.
                PrimaryButton(
                    text = stringResource(R.string.go_to_store),
                    onClick = {
                        val intent = Intent(Intent.ACTION_VIEW, marketStoreUri)
                        try {
                            context.startActivity(intent)
                        } catch (exception: ActivityNotFoundException) {
                            context.startActivity(Intent(Intent.ACTION_VIEW, storeUri))
                        }
                    },
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                )
            }
        } else if (microRouterViewModel.showTryAgainErrorScreen.value) {
            Column(
                modifier =
                Modifier
                    .padding(24.dp, 32.dp)
                    .fillMaxSize()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter =
                    painterResource(
                        id =
                        if (isSystemInDarkTheme()) {
                            R.drawable.no_internet_connection_dark
                        } else {
                            R.drawable.no_internet_connection
                        }
                    ),
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .width(328.dp)
                        .height(286.dp),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    text =
                    stringResource(
                        R.string.no_internet_connection_text
                    ),
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(
                    modifier = Modifier.height(24.dp)
                )
                PrimaryButton(
                    text = stringResource(R.string.no_internet_connection_tryagain),
                    onClick = {
                        coroutineScope.launch {
                            microRouterViewModel.isLoadingNeeded()
                            microRouterViewModel.doNotShowTryAgainText()
                            microRouterViewModel.getFeatureFlag()
                            microRouterViewModel.getAllFeatureFlags()
                        }
                    },
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                )
            }
        } else if (!hasLocationPermission && !doNotShowTryAgain.value && !isLoading) {
            Column(
                modifier =
                Modifier
                    .fillMaxSize()
                    .padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter =
                    painterResource(
                        id =
                        if (isSystemInDarkTheme()) {
                            R.drawable.image_pre_login_gps_dark
                        } else {
                            R.drawable.image_pre_login_gps
                        }
                    ),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.height(24.dp))

                Text(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    text =
                    stringResource(
                        R.string.micro_router_text_permission_dialog
                    ),
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(
                    modifier = Modifier.height(24.dp)
                )
                PrimaryButton(
                    text = stringResource(R.string.micro_router_open_permission_dialog),
                    onClick = {
                        permissionState.launchMultiplePermissionRequest()
                    },
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                )
            }
        } else {
            Column(
                modifier =
                Modifier
                    .fillMaxSize()
                    .imePadding(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(48.dp))
                val lottie =
                    rememberLottieComposition(
                        LottieCompositionSpec.RawRes(R.raw.lottie_location)
                    )
                LottieAnimation(
                    composition = lottie.value,
                    modifier =
                    Modifier
                        .height(200.dp),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    text =
                    stringResource(
                        R.string.micro_router_loading_text
                    ),
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.dp))
                val lottieDot =
                    rememberLottieComposition(
                        LottieCompositionSpec.RawRes(R.raw.lottie_loading_dot)
                    )
                LottieAnimation(
                    composition = lottieDot.value,
                    modifier =
                    Modifier
                        .height(100.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * True only when this device has StillCaptureFlashStopRepeatingQuirk and the batch holds a
 * still-capture template request and a request whose AE mode fires the flash. The two need not be
 * the same request, so one still-capture request plus a separate auto-flash request also gives
 * true. An empty list always gives false.
 */
fun shouldStopRepeatingBeforeCapture(requests: ArrayList<Request>): Boolean {
    var hasCaptureTemplate = false
    var hasAeModeFlashRequired = false
    val shouldStopRepeatingQuirk =
        DeviceQuirks
            .get(
                StillCaptureFlashStopRepeatingQuirk::class.java
            )
    // On devices without the quirk, get returns null and the whole scan is skipped. The return
    // inside this inline lambda leaves the function itself, so the final return false is reached
    // only in that case.
    shouldStopRepeatingQuirk?.run {
        for (s in requests) {
            // A request with no template gives null through the safe call and never counts as
            // still capture.
            if (s.template?.value == CameraDevice.TEMPLATE_STILL_CAPTURE) {
                hasCaptureTemplate = true
            }
            // A request that does not set CONTROL_AE_MODE yields null here, which matches neither
            // flash mode and leaves the flag unchanged.
            val aeMode = s.parameters[CaptureRequest.CONTROL_AE_MODE]
            if (aeMode == CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH) {
                hasAeModeFlashRequired = true
            }
            if (aeMode == CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH) {
                hasAeModeFlashRequired = true
            }
        }
        return hasCaptureTemplate && hasAeModeFlashRequired
    }
    return false
}
