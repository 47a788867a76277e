/*
 * Decides what the pre-login start screen shows. Consent comes first: while it is undecided only
 * the consent dialog is composed, and once it is decided the location-permission and feature-flag
 * effects start and one of three full screens is picked, falling back to a loading animation.
 * State comes from two view models. MicroRouterViewModel gets the permission results back through
 * onPermissionsResult, and it also supplies the update flag, the error flag and the loading flag
 * that choose the screen. The effects hand the view models and the State holders to helper
 * functions, which read the current values when they run.
 */
package app.pinion.ui.views.prelogin

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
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

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MicroRouterScreen(
    microRouterViewModel: MicroRouterViewModel = hiltViewModel<MicroRouterViewModel>(),
    consentViewModel: ConsentViewModel = hiltViewModel<ConsentViewModel>(),
    navController: NavHostController
) {
    // An empty handler consumes system back, so this screen cannot be left with the back gesture.
    BackHandler { }

    // Used for the store intents in the update screen and passed to checkLocationRationale.
    val context = LocalContext.current
    // Delegated with by, so mustUpdate is a Boolean? that is null until the LiveData has a value.
    // Reading it recomposes the screen on each emission.
    val mustUpdate by microRouterViewModel.mustUpdate.observeAsState()
    // Kept as a State rather than delegated, because navigateAfterFeatureFlag receives the holder
    // itself and reads its value when it runs.
    val currentFeatureFlag = microRouterViewModel.featureFlag.observeAsState()
    // Scope for the try-again button. Its coroutines are cancelled when this screen leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // The returned State is unused. The call keeps the flow collected while this screen is
    // composed.
    microRouterViewModel.connectivityStatus.collectAsState()
    // Read as a plain value on each composition. While it is true the permission prompt is held
    // back and the loading animation shows instead.
    val isLoading = microRouterViewModel.isLoading.value

    // Remembered across recompositions and starts false. Only checkLocationRationale gets the
    // holder, and while it is true the permission prompt branch is skipped.
    val doNotShowTryAgain = remember { mutableStateOf(false) }
    // Passed whole to checkLocationRationale, and compared against UNDECIDED both here and in the
    // permission callback.
    val consentStatus = consentViewModel.consentState.collectAsState()

    // Both coarse and fine location are requested, and allPermissionsGranted is true only when
    // both are granted.
    val permission =
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

    // Acts only once the consent state has been decided: records whether any location permission
    // was granted and starts the processing.
    fun onPermissionsResult(result: Map<String, Boolean>) {
        // A result that arrives while consent is still UNDECIDED is ignored entirely: nothing is
        // recorded and processAfterPermission is not called.
        if (consentStatus.value != ConsentState.UNDECIDED) {
            // Both this line and the later assignment produce the same value, because none { it }
            // equals not any { it }. For example, {coarse: true, fine: false} gives false both
            // times, and an empty map gives true.
            microRouterViewModel.allPermissionsRevoked.value = result.values.none { it }
            // True as soon as one location permission is granted, so a coarse-only grant counts
            // here even though allPermissionsGranted stays false.
            val isAllGranted = result.values.any { it }
            // Set before processAfterPermission is called, so the view model already sees
            // permissionsReady when it processes.
            microRouterViewModel.permissionsReady.value = true
            microRouterViewModel.allPermissionsRevoked.value = isAllGranted.not()
            microRouterViewModel.processAfterPermission()
        }
    }
    // The library calls onPermissionsResult with one permission-to-granted entry per requested
    // permission after a request finishes.
    val permissionState = rememberMultiplePermissionsState(permission, ::onPermissionsResult)
    // Needs both coarse and fine. With coarse granted and fine denied this is false, so the
    // permission prompt can show again even though onPermissionsResult treated the result as
    // granted.
    val hasLocationPermission = permissionState.allPermissionsGranted

    // Restarts on every consent change, so the rationale check runs with the latest consent. The
    // MutableState holder is passed so that it can set the flag that hides the permission prompt.
    LaunchedEffect(consentStatus.value) {
        // Also runs on the first composition, while consent may still be UNDECIDED, because this
        // effect sits outside the consent branch.
        checkLocationRationale(context, doNotShowTryAgain, microRouterViewModel, consentStatus)
    }

    // While consent is undecided, only the dialog is composed. None of the permission or
    // feature-flag effects below run until the user chooses.
    if (consentStatus.value == ConsentState.UNDECIDED) {
        // The screen leaves this branch only when consentViewModel.consentState emits a value
        // other than UNDECIDED. The dialog does not dismiss itself.
        ConsentDialog(
            onDisagreeAndSetDefault = {
                consentViewModel.revoke()
            },
            onAgree = {
                consentViewModel.grant()
            }
        )
    } else {
        // Runs again on each change of the permission state, but acts only when it becomes
        // granted.
        LaunchedEffect(hasLocationPermission) {
            // Its first run happens when consent stops being UNDECIDED, because that is when this
            // effect enters composition, using whatever permission state holds at that moment.
            applyLocationPermission(hasLocationPermission, microRouterViewModel)
        }

        // A null flag does nothing until the LiveData emits one; a loaded flag goes on to home or
        // auth.
        LaunchedEffect(currentFeatureFlag.value) {
            // Like the permission effect, it starts only after consent is decided. A flag that
            // loaded earlier is therefore handled only at that point.
            navigateAfterFeatureFlag(navController, microRouterViewModel, currentFeatureFlag)
        }

        // Branch order sets priority: a forced update wins over the error screen, which wins over
        // the permission prompt. Everything else shows the loading animation. A null mustUpdate
        // counts as false.
        if (mustUpdate == true) {
            // Forced-update screen: the logo, the upgrade text and one button that opens this
            // app's store listing.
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
                // Both prefixes come from string resources. The store URIs below are built from
                // them and from the package name.
                val playStorePrefix = stringResource(R.string.play_store_prefix)
                val marketPrefix = stringResource(R.string.market_prefix)
                val playStorePrefixUri = Uri.parse(playStorePrefix)
                val marketStorePrefixUri = Uri.parse(marketPrefix)
                // Uri.Builder adds the id query parameter, encoded, to whatever query the prefix
                // already carries.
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
                            // Tried first. An ActivityNotFoundException means no installed app
                            // handles the market URI.
                            context.startActivity(intent)
                        } catch (exception: ActivityNotFoundException) {
                            // Opens the web store URI, which carries the same id parameter.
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
            // Error screen shown while showTryAgainErrorScreen is true. Its only action is the
            // retry button.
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
                            // Runs in the screen's coroutine scope, so a retry still in progress
                            // is cancelled if the screen leaves composition.
                            retryLogin(microRouterViewModel)
                        }
                    },
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                )
            }
        } else if (!hasLocationPermission && !doNotShowTryAgain.value && !isLoading) {
            // Permission prompt, reached only when the update and error screens are off, not both
            // permissions are granted, doNotShowTryAgain is false and loading is false.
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
                // The request's outcome arrives in onPermissionsResult, which
                // hasLocationPermission then follows.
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
            // Fallback loading screen, also shown when permissions are granted but no feature flag
            // has been loaded yet.
            Column(
                modifier =
                Modifier
                    .fillMaxSize()
                    .imePadding(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(48.dp))
                // The composition is remembered, and its value stays null until the raw resource
                // has been parsed.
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
                // Loaded separately from the location animation, so each animation appears as soon
                // as its own resource is ready.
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
