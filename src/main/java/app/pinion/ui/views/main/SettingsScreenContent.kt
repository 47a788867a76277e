/*
 * Builds the app's settings screen and a map screen as two overloads of SettingsScreenContent,
 * both driven by caller-owned MutableState flags. The settings overload reads three Boolean flags
 * to decide which DefaultDialog to compose on each recomposition, and passes the same flags into
 * the list sections so that one recomposition opens a dialog and another closes it. The map
 * overload stacks a GoogleMap, a HorizontalPager of mission details and two round icon buttons in
 * one Box. Its right-hand button only sets showNotificationsDialog, the same kind of flag the
 * settings overload reads. Coroutine scope, context and view models come from the caller and are
 * passed through unchanged.
 */
package app.pinion.ui.views.main

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.theme.getPinionColors
import app.pinion.viewmodel.LoginViewModel
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.SettingsViewModel

import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings

import kotlinx.coroutines.CoroutineScope

// Settings body: the dialogs that may be open, above the settings list.
@Composable
fun SettingsScreenContent(
    paddingValues: PaddingValues,
    showLogoutDialog: MutableState<Boolean>,
    showForgotPasswordDialog: MutableState<Boolean>,
    showNotificationsDialog: MutableState<Boolean>,
    settingsViewModel: SettingsViewModel,
    context: Context,
    coroutineScope: CoroutineScope,
    microRouterViewModel: MicroRouterViewModel,
    rootNavController: NavHostController,
    loginViewModel: LoginViewModel
) {
    // Composed only while the flag is true; the dismiss callback clears it, and PdpModalContent
    // also receives showLogoutDialog so its confirm area can act on the same flag.
    if (showLogoutDialog.value) {
        DefaultDialog(
            updateDialogState = { showLogoutDialog.value = false },
            dialogTitle = `ComposableSingletons$SettingsKt`.`lambda$104179315`,
            dialogContent = `ComposableSingletons$SettingsKt`.`_lambda$_1499824558`,
            confirmTextContent = {
                PdpModalContent(settingsViewModel, context, coroutineScope, microRouterViewModel, rootNavController, showLogoutDialog)
            }
        )
    }

    // Same pattern as the logout dialog, keyed on showForgotPasswordDialog; this PdpModalContent
    // overload also gets loginViewModel in addition to the settings and router state.
    if (showForgotPasswordDialog.value) {
        DefaultDialog(
            updateDialogState = { showForgotPasswordDialog.value = false },
            dialogTitle = `ComposableSingletons$SettingsKt`.`lambda$1074118186`,
            dialogContent = `ComposableSingletons$SettingsKt`.`lambda$1519655497`,
            confirmTextContent = {
                PdpModalContent(loginViewModel, coroutineScope, settingsViewModel, microRouterViewModel, rootNavController, showForgotPasswordDialog)
            }
        )
    }

    // The body is SettingsScreenSectionContent rather than a fixed lambda, and wrapContentHeight
    // lets the dialog size to it. The dismiss callback leaves the flag untouched, so
    // showNotificationsDialog reaches the dialog only through TosScreenContent in the confirm
    // area.
    if (showNotificationsDialog.value) {
        DefaultDialog(
            modifier = Modifier
                .wrapContentHeight(),
            updateDialogState = { },
            dialogTitle = `ComposableSingletons$SettingsKt`.`lambda$2081040875`,
            dialogContent = { SettingsScreenSectionContent(settingsViewModel) },
            confirmTextContent = {
                TosScreenContent(coroutineScope, settingsViewModel, showNotificationsDialog)
            }
        )
    }

    // The settings list is laid out after the conditional dialogs. Opening a dialog therefore does
    // not remove or rebuild the list.
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(
                modifier = Modifier
                    .height(24.dp)
            )
            // Five fixed items, each composed lazily as it scrolls into view; the 24dp spacer
            // above pushes the first one down from the top edge.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.background),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    CommunitySettingsSection(rootNavController = rootNavController)
                }
                item {
                    DiscoverySettingsSection()
                }
                // The account section receives both dialog flags. When it sets either to true, the
                // matching if block above recomposes and shows that dialog.
                item {
                    AccountSettingsSection(
                        showLogoutDialog = showLogoutDialog,
                        showForgotPasswordDialog = showForgotPasswordDialog
                    )
                }
                item {
                    // Hands over the flag that controls the notifications dialog above.
                    NotificationsSettingsSection(showNotificationsDialog = showNotificationsDialog)
                }
                item {
                    TOSScreenSection(
                        coroutineScope = coroutineScope,
                        viewModel = settingsViewModel,
                        context = context,
                        microRouterViewModel = microRouterViewModel
                    )
                }
            }
        }
    }
}

/**
 * Overload for the map view: a full-screen map, a mission pager near the top, and two round
 * buttons near the top corners, all layered in one Box.
 */
@Composable
fun SettingsScreenContent(
    paddingValues: PaddingValues,
    cameraPositionState: CameraPositionState,
    mapProperties: MutableState<MapProperties>,
    mapUISettings: MutableState<MapUiSettings>,
    pagerItems: List<GeoMissionDetailItem>,
    contexts: ArrayList<GeoMissionStackItem>,
    context: Context,
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    showNotificationsDialog: MutableState<Boolean>
) {
    Box {
        // mapProperties and mapUISettings are read through .value here, so assigning a new value
        // to either state recomposes the map with it. DialogHostContent is composed inside the
        // map's content scope.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = mapProperties.value,
            uiSettings = mapUISettings.value,
            content = {
                DialogHostContent(pagerItems, contexts, context, coroutineScope, pagerState)
            }
        )
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(
                modifier = Modifier
                    .height(72.dp)
            )
            // Each page index is used directly into pagerItems, so pagerItems must hold an entry
            // for every page pagerState reports, or the lookup throws IndexOutOfBoundsException.
            // Example: page 2 shows pagerItems[2].geoMissionCardViewModel.
            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(horizontal = 20.dp),
                verticalAlignment = Alignment.Bottom
            ) { pageItem ->
                GeoGroupMissionDetailsContent(
                    mission = pagerItems[pageItem].geoMissionCardViewModel
                )
            }
        }
        // Aligned to the top-start of the outer Box; the 208dp spacer places the button below the
        // 72dp spacer of the pager column.
        Column(
            modifier = Modifier
                .align(Alignment.TopStart),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(
                modifier = Modifier
                    .height(208.dp)
            )
            Box(
                modifier = Modifier
                    .padding(start = 20.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // A 30dp circle filled with the theme background is drawn first, so the 30dp
                // IconButton declared next sits on top of it inside the same Box.
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .clip(CircleShape)
                        .background(color = getPinionColors().material.background)
                )
                // Tapping recenters the camera through centerMapOnUserLocation, which gets the
                // context, the coroutine scope and the same cameraPositionState that the map uses.
                IconButton(
                    modifier = Modifier
                        .size(30.dp),
                    onClick = {
                        centerMapOnUserLocation(context, coroutineScope, cameraPositionState)
                    },
                    content = `ComposableSingletons$GeoMissionDetailKt`.`_lambda$_1244301038`
                )
            }
        }
        // Mirrors the left column at the top-end corner, with the same 208dp vertical offset and
        // 20dp side padding.
        Column(
            modifier = Modifier
                .align(alignment = Alignment.TopEnd),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(
                modifier = Modifier
                    .height(208.dp)
            )
            Box(
                modifier = Modifier
                    .padding(end = 20.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The backing circle here is 25dp while the button over it is 30dp.
                Box(
                    modifier = Modifier
                        .size(25.dp)
                        .clip(CircleShape)
                        .background(color = getPinionColors().material.background)
                )
                // Only raises the shared flag; whichever composable reads showNotificationsDialog,
                // such as the settings overload above, decides what appears.
                IconButton(
                    modifier = Modifier
                        .size(30.dp),
                    onClick = {
                        showNotificationsDialog.value = true
                    },
                    content = `ComposableSingletons$GeoMissionDetailKt`.`_lambda$_1892484141`
                )
            }
        }
    }
}
