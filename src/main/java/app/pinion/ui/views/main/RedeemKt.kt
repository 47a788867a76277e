/*
 * Builds the redeem screen by gathering camera, location and permission state, passing it to
 * AnimatedTopBar inside a Scaffold, and logging a screen-view event. Location permission results
 * go to RedeemViewModel, whose GPS and location flows are collected here as state. A back press
 * first closes the listing and unbinds the camera, and only navigates up when the listing is
 * closed. openMissionModal hands a Mission to a detail route through the current back stack
 * entry's saved state.
 */
package app.pinion.ui.views.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.pinion.model.Mission
import androidx.activity.compose.BackHandler
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import app.pinion.ui.components.TopBar
import br.com.pinion.R
import app.pinion.viewmodel.RedeemViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.firebase.analytics.FirebaseAnalytics

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RedeemScreen(
	rootNavController: NavHostController,
	model: RedeemViewModel = hiltViewModel()
) {
	val scaffoldState = rememberScaffoldState()
	val currentBackStackEntry by rootNavController.currentBackStackEntryAsState()
	val routeName = currentBackStackEntry?.destination?.route
	val showListing = remember { mutableStateOf(false) }
	val ctx = LocalContext.current
	val gpsProviderOff by model.gpsProviderOff.collectAsState(initial = false)
	val permissionsRevoked by model.gpsPermissionsRevokedFlow.collectAsState()
	val location = model.lastKnownLocation.collectAsState()
	val gpsReady by model.locationUpdatesStateFlow.collectAsState()
	val previewView = PreviewView(ctx)
	val preview = Preview.Builder().build()
	val barcodeVal = remember { mutableStateOf("") }
	val barcodeValType = remember { mutableStateOf("") }
	// Remembered so the same lambda is kept across recompositions; it clears the value type before
	// storing the scanned value.
	val savedQR = remember {
		{ value: String ->
			barcodeValType.value = ""
			barcodeVal.value = value
		}
	}
	val showBarCode = remember { mutableStateOf(false) }
	val lifecycleOwner = LocalLifecycleOwner.current
	val cameraProviderFuture = remember {
		ProcessCameraProvider.getInstance(ctx)
	}
	// Checked once at first composition; the remembered state keeps that result until something
	// writes to it.
	val hasCamPermission = remember {
		mutableStateOf(
			ContextCompat.checkSelfPermission(
				ctx,
				Manifest.permission.CAMERA
			) == PackageManager.PERMISSION_GRANTED
		)
	}
	val locationPermissions = listOf(
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.ACCESS_FINE_LOCATION,
	)
	val locationPermState = rememberMultiplePermissionsState(
		permissions = locationPermissions,
		onPermissionsResult = remember(model) {
			{ map ->
				val permsGiven = !map.values.contains(false)
				if (permsGiven) {
					model.locationPermissionsGiven()
				} else {
					model.locationPermissionsDenied()
				}
			}
		})

	// With the listing open, a back press hides it and unbinds every camera use case; get() blocks
	// until the provider future completes.
	fun onBackClick() {
		if (showListing.value) {
			showListing.value = false
			cameraProviderFuture.get().unbindAll()
		} else {
			rootNavController.navigateUp()
		}
	}
	// Remembered with these keys so the same handler reference is kept while the provider and
	// controller stay the same.
	BackHandler(onBack = remember(cameraProviderFuture, rootNavController) { ::onBackClick })
	// The Unit key runs this once when the screen enters composition. It logs the view and then
	// asks for location permissions, whose answer arrives in onPermissionsResult.
	LaunchedEffect(key1 = Unit) {
		val bundle = Bundle()
		bundle.putString(
			FirebaseAnalytics.Param.SCREEN_NAME,
			"redeem_screen"
		)
		bundle.putString(
			FirebaseAnalytics.Param.SCREEN_CLASS,
			"missions_screen"
		)
		FirebaseAnalytics.getInstance(ctx).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
		locationPermState.launchMultiplePermissionRequest()
	}
	Scaffold(
		modifier = Modifier.background(MaterialTheme.colors.background),
		scaffoldState = scaffoldState,
		topBar = {
			// (the compiled top bar: the screen's name, the route, a back button running onBackClick)
			TopBar(
				title = { Text(stringResource(R.string.redeem_screen_name)) },
				route = routeName,
				showBackButton = true,
				onBackClick = ::onBackClick,
				navController = rootNavController
			)
		}
	) { paddingValues ->
		// (the screen's content is RedeemScreenContent, its arguments in the order of the call)
		RedeemScreenContent(
			viewModel = model,
			preview = preview,
			previewView = previewView,
			cameraProviderFuture = cameraProviderFuture,
			lastKnownLocationDelegate = location,
			rootNavController = rootNavController,
			hasCamPermission = hasCamPermission,
			// the field shows the code it edits: savedQR stores what is typed in barcodeVal
			code = barcodeVal,
			textFieldValue = barcodeVal,
			isCodeRead = showBarCode,
			showCamera = showListing,
			textFieldUpdate = savedQR,
			lifecycleOwner = lifecycleOwner
		)(paddingValues)
	}
}

fun openMissionModal(navController: NavHostController, mission: Mission) {
	// Stored before navigate, because after navigate the current entry is the new destination
	// rather than this screen.
	navController.currentBackStackEntry?.savedStateHandle?.set("mission", mission)
	navController.navigate("mission_detail_from_redeem")
}
