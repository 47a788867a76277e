/*
 * Builds reusable button and top-bar groups for modal screens: a logout pair, a login confirmation
 * pair and a support top bar. Each cancel button only writes false into the shared showDialog
 * state, so the caller's dialog closes when it recomposes. The confirming actions come from
 * settingsClick, loginConfirmClick and supportBackClick. These are called during composition, and
 * the lambdas they return become the click handlers. So the state and view models passed in here
 * are what those handlers act on.
 */
package app.pinion.ui.views.pdp

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.SecondaryButton
import app.pinion.ui.components.TopBar
import app.pinion.ui.components.WarningButton
import app.pinion.ui.theme.getPinionColors
import app.pinion.utils.SupportStep
import app.pinion.viewmodel.LoginViewModel
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.SettingsViewModel
import app.pinion.viewmodel.SupportViewModel
import br.com.pinion.R
import kotlinx.coroutines.CoroutineScope

/**
 * Emits two stacked full-width buttons with no container of its own, so the caller's layout
 * decides how they are arranged.
 */
@Composable
fun PdpModalLogoutButton(
    showDialog: MutableState<Boolean>,
    settingsViewModel: SettingsViewModel,
    context: Context,
    scope: CoroutineScope,
    microRouterViewModel: MicroRouterViewModel,
    navController: NavHostController,
) {
    PrimaryButton(
        text = stringResource(R.string.cancel),
        onClick = { showDialog.value = false },
        modifier = Modifier.fillMaxWidth(),
        fontSize = 16.sp,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
    )
    Spacer(modifier = Modifier.height(12.dp))
    // showDialog is also passed to settingsClick, so the logout handler and the cancel button
    // share the same dialog flag.
    WarningButton(
        text = stringResource(R.string.settings_bt_logout),
        onClick = settingsClick(settingsViewModel, context, scope, microRouterViewModel, navController, showDialog),
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
fun PdpModalLoginConfirmButtons(
    loginViewModel: LoginViewModel,
    scope: CoroutineScope,
    settingsViewModel: SettingsViewModel,
    microRouterViewModel: MicroRouterViewModel,
    navController: NavHostController,
    showDialog: MutableState<Boolean>,
) {
    SecondaryButton(
        text = stringResource(R.string.cancel),
        onClick = { showDialog.value = false },
        modifier = Modifier.fillMaxWidth(),
        fontSize = 16.sp,
    )
    Spacer(modifier = Modifier.height(12.dp))
    // The OK button takes its spinner state from loginViewModel.loading, which is read during
    // composition, so each recomposition uses the current value.
    PrimaryButton(
        text = stringResource(R.string.ok),
        onClick = loginConfirmClick(scope, loginViewModel, showDialog, settingsViewModel, microRouterViewModel, navController),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 16.sp,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        loading = loginViewModel.loading.value,
    )
    // Trailing 24dp gap below the pair, which the logout variant does not have; that variant ends
    // at its button.
    Spacer(modifier = Modifier.height(24.dp))
}

@Composable
fun PdpModalSupportTopBar(
    step: SupportStep,
    text: String,
    scope: CoroutineScope,
    scrollState: ScrollState,
    supportViewModel: SupportViewModel,
    navController: NavHostController,
) {
    // The report step uses the red bar, every other step the plain background.
    val backgroundColor = if (step == SupportStep.Report) {
        getPinionColors().buttonRed
    } else {
        getPinionColors().material.background
    }
    // Back navigation receives the scroll state along with the support view model and nav
    // controller.
    TopBar(
        title = { SupportTopBarTitle(step) },
        backgroundColor = backgroundColor,
        text = text,
        showBackButton = true,
        onBackClick = supportBackClick(scope, supportViewModel, navController, scrollState),
        navController = navController,
    )
}
