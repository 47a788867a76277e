/*
 * Decides what the pre-login screen shows and where it navigates next, driven by LiveData and
 * state from MicroRouterViewModel. Each recomposition checks the branches in a fixed priority: a
 * forced-update screen, then a no-connection screen with retry, then a location permission
 * request, and otherwise a loading animation. Location permission results, whether from the dialog
 * callback, the rationale check or a granted state, all end in model.processAfterPermission. Once
 * the feature flags arrive, the screen waits briefly and then goes to "home" or "auth" depending
 * on the model's login state.
 */
package app.pinion.ui.views.prelogin

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import androidx.core.app.ActivityCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.ui.views.vrf.BackHandler
import app.pinion.viewmodel.MicroRouterViewModel
import br.com.pinion.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MicroRouterScreen(
    model: MicroRouterViewModel = hiltViewModel(),
    navController: NavHostController
) {
    // The block is empty, so a back press on this screen runs no action and the user stays on it.
    BackHandler {
        // Do absolutely nothing here
    }

    val context = LocalContext.current
    // observeAsState is null until the LiveData first emits, so the update branch only opens on an
    // explicit true and never on null.
    val mustUpdateResult = model.mustUpdate.observeAsState()
    // This stays null until the flags load, and the navigation effect at the end of the function
    // waits on it.
    val featureFlags = model.featureFlag.observeAsState()
    val scope = rememberCoroutineScope()

    model.connectivityStatus.collectAsState()

    val isLoading = model.isLoading.value
    // Remembered across recompositions; once set to true it hides the permission branch for good
    // and lets the loading branch show instead.
    val shouldShowRationale = remember { mutableStateOf(false) }

    // The result map passed to this callback is ignored, so granting and denying both call
    // processAfterPermission once the dialog closes.
    val permissionsState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    ) {
        model.processAfterPermission()
    }

    // Permissions are granted
    val allPermissionsGranted =
        permissionsState.allPermissionsGranted

    // Keyed on Unit, so it runs once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // Android returns true here after an earlier denial without "don't ask again". In that
        // case the flow goes on without location instead of asking again.
        if (
            ActivityCompat.shouldShowRequestPermissionRationale(
                context as Activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            shouldShowRationale.value = true
            model.processAfterPermission()
        }

        // Logs a standard Firebase screen_view event with the screen name and screen class given
        // here and on the next line.
        val params = Bundle().apply {
            this.putString(FirebaseAnalytics.Param.SCREEN_NAME, "pre_login_screen")
        }

        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "login_screen")
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    // The branch order sets priority. For example, a pending update hides the no-connection,
    // permission and loading screens even when those conditions also hold.
    if (mustUpdateResult.value == true) {
        /**
         * Mostrar tela para atualizar aplicativo
         */
        val uri = Uri.parse(stringResource(R.string.play_store_prefix))
        // Both store URIs come from string resources, and each gets the app's own package name as
        // an "id" query parameter.
        val goToMarket = Uri.parse(stringResource(R.string.market_prefix))

        val appPackageName: String = context.packageName
        // appendQueryParameter adds "?id=<packageName>" to a prefix that has no query, or
        // "&id=<packageName>" if it already has one.
        fun openPlayStore(): Uri {
            return uri.buildUpon()
                .appendQueryParameter("id", appPackageName).build()
        }
        fun openMarketAppStore(): Uri {
            return goToMarket.buildUpon()
                .appendQueryParameter("id", appPackageName).build()
        }
        // The web link is built here once so that the fallback in the click handler can reuse it.
        val link = openPlayStore().toString()

        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 64.dp)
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
                    .height(130.dp)
            )

            Spacer(modifier = Modifier.height(64.dp))

            Text(
                text = stringResource(id = R.string.autologout_text_426_upgrade),
                color = MaterialTheme.colors.primary,
                fontSize = MaterialTheme.typography.h5.fontSize,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(64.dp))

            PrimaryButton(
                text = stringResource(R.string.go_to_store),
                onClick = {
                    // Prefer the store app, fall back to the web page
                    try {
                        // ActivityNotFoundException is thrown when no installed app handles the
                        // market URI, and then the web store link is opened instead.
                        context.startActivity(Intent(Intent.ACTION_VIEW, openMarketAppStore()))
                    } catch (e: ActivityNotFoundException) {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
            )
        }
    } else if (model.showTryAgainErrorScreen.value) {
        /**
         * Tela de falta de conexao com internet
         */
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 32.dp)
                .fillMaxSize()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Picks the dark image variant from the system theme, so the image follows the device
            // setting rather than an in-app choice.
            Image(
                painter = painterResource(
                    id = if (isSystemInDarkTheme()) {
                        R.drawable.no_internet_connection_dark
                    } else {
                        R.drawable.no_internet_connection
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .width(328.dp)
                    .height(286.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.no_internet_connection_text),
                modifier = Modifier.padding(horizontal = 8.dp),
                color = MaterialTheme.colors.onBackground,
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(24.dp))
            PrimaryButton(
                text = stringResource(R.string.no_internet_connection_tryagain),
                onClick = {
                    scope.launch {
                        // Runs in the composition's scope, so the call is cancelled if this screen
                        // leaves composition before it finishes.
                        model.tryAgain()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            )
        }
    } else if (!allPermissionsGranted && !shouldShowRationale.value && !isLoading) {
        /**
         * Tela de pedido de permissao para localizacao
         */
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Shown only when location is not granted, no rationale case was found and the model
            // is not loading. If isLoading is true, the loading branch shows even without
            // permission.
            Image(
                painter = painterResource(
                    id = if (isSystemInDarkTheme()) {
                        R.drawable.image_pre_login_gps_dark
                    } else {
                        R.drawable.image_pre_login_gps
                    }
                ),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(id = R.string.micro_router_text_permission_dialog),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = MaterialTheme.colors.onBackground,
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Opens the system permission dialog for coarse and fine location. The outcome comes
            // back through the callback given to rememberMultiplePermissionsState.
            PrimaryButton(
                text = stringResource(R.string.micro_router_open_permission_dialog),
                onClick = { permissionsState.launchMultiplePermissionRequest() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            )
        }
    } else {
        /**
         * Tela de carregamento das features
         */
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(48.dp))
            // Loops forever while this branch is composed, and stops only when a higher-priority
            // branch or navigation replaces it.
            val locationComposition =
                rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_location))
            LottieAnimation(
                composition = locationComposition.value,
                modifier = Modifier.height(200.dp),
                iterations = LottieConstants.IterateForever,
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.micro_router_loading_text),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = MaterialTheme.colors.onBackground,
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // A second, separate composition plays under the text. Each composition is remembered
            // by its own raw resource.
            val composition =
                rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_loading_dot))
            LottieAnimation(
                composition = composition.value,
                modifier = Modifier.height(100.dp),
                iterations = LottieConstants.IterateForever,
                contentScale = ContentScale.Fit
            )
        }
    }

    /**
     * Este trecho eh usado para avaliar a permissao de localizacao para o onclick do dialog
     */
    LaunchedEffect(allPermissionsGranted) {
        // Keyed on the granted flag, so it also runs on first composition. Permissions granted
        // earlier therefore mark the model ready and trigger processAfterPermission at once,
        // without showing the dialog.
        if (allPermissionsGranted) {
            // These two model flags are set before processAfterPermission runs, so that call
            // already sees the granted state.
            model.permissionsReady.value = true
            model.allPermissionsRevoked.value = false
            // processAfterPermission can run more than once in a session: from this effect, from
            // the dialog callback and from the rationale check.
            model.processAfterPermission()
        }
    }

    /**
     * Quando as [featureFlags] estiverem carregadas, vamos para a navegacao padrao logada ou nao
     */
    LaunchedEffect(featureFlags.value) {
        // Keyed on the flags value, so each new non-null value restarts this effect and cancels
        // any delay still pending.
        if (featureFlags.value != null) {
            // If the flags change within these 800 ms, the coroutine is cancelled and the wait
            // starts over before any navigation.
            delay(800)
            // loggedIn is read only after the delay, so a login state that changes during the wait
            // is respected.
            val route = if (model.loggedIn.value) {
                "home"
            } else {
                "auth"
            }
            // Passes this screen's route name as popUpTo with inclusive set, along with
            // restoreState, to the navigation helper.
            navController.safeNavigate(
                route = route,
                popUpTo = "micro_router",
                inclusive = true,
                restoreState = true
            )
        }
    }
}
