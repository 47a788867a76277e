/*
 * Holds click handlers built as () -> Unit objects that keep the Compose states they change. The
 * group handler stores the tapped group and then, by its status, either opens the GeoGroups dialog
 * or opens the details sheet. The settings handler toggles notifications, shows the password
 * dialog, or logs an event and navigates.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.os.Bundle
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.pinion.model.MissionGroup
import app.pinion.utils.GeoGroupStep
import app.pinion.utils.SettingsEntries
import app.pinion.viewmodel.SettingsViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Actions
@OptIn(ExperimentalMaterialApi::class)
class MissionGroupAction(
    private val MissionGroupSetter: MutableState<MissionGroup?>,
    private val group: MissionGroup,
    private val isReservationDialog: MutableState<Boolean>,
    private val showGeoGroupsDialog: MutableState<Boolean>,
    private val sheetCoroutineScope: CoroutineScope, private val state: ModalBottomSheetState, private val sheetContentState: MutableState<Content?>
) : () -> Unit {
    override fun invoke() {
        // The group is stored before branching, so both branches and the dialog opened by the
        // intro branch see the tapped group. A status matching neither step still leaves this
        // stored value changed.
        MissionGroupSetter.value = group
        when (group.status) {
            GeoGroupStep.Intro.value -> {
                isReservationDialog.value = false
                showGeoGroupsDialog.value = true
            }
            // The value passed is the one just stored, which is always group.
            GeoGroupStep.MissionsDetails.value -> openDetail(sheetCoroutineScope, state, sheetContentState, MissionGroupSetter.value)
            else -> {}
        }
    }
}

class SettingsEntryAction(
    private val entry: SettingsEntries,
    private val sheetCoroutineScope: CoroutineScope,
    private val showForgotPasswordDialog: MutableState<Boolean>,
    private val context: Context,
    private val navController: NavHostController,
    private val notificationsState: MutableState<Boolean>,
    private val viewModel: SettingsViewModel
) : () -> Unit {
    override fun invoke() {
        val route = entry.route
        when (route) {
            // The work runs in a coroutine launched on the sheet scope, so invoke returns without
            // waiting for the toggle to finish.
            SettingsEntries.Notifications.route -> sheetCoroutineScope.launch {
                viewModel.toggleNotifications(notificationsState)
            }
            SettingsEntries.ForgotPassword.route -> showForgotPasswordDialog.value = true
            else -> {
                // Help, Terms and Privacy each log a named event before navigating. Any other
                // route is only navigated to, with the entry's route string used as the
                // destination.
                when (route) {
                    SettingsEntries.Help.route -> FirebaseAnalytics.getInstance(context).logEvent("settings_faq", Bundle())
                    SettingsEntries.Terms.route -> FirebaseAnalytics.getInstance(context).logEvent("settings_tos", Bundle())
                    SettingsEntries.Privacy.route -> FirebaseAnalytics.getInstance(context).logEvent("settings_privacy", Bundle())
                }
                navController.navigate(route)
            }
        }
    }
}
