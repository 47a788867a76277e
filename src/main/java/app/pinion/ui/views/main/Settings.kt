/*
 * Builds the settings screen: a scrollable column with one row per settings entry
 * (SettingsEntries: a tap navigates to the entry's route, or opens the notifications or the
 * forgot-password dialog, SettingsEntryClickAction), a logout button and a version block, plus the
 * dialogs drawn over it (logout, forgot password, the push and e-mail toggles, the info dialog).
 * The screen view is logged once on first composition.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.sp
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.TopBar
import app.pinion.ui.theme.LightGray
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.SettingsEntries
import java.util.Locale
import app.pinion.viewmodel.LoginViewModel
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.SettingsViewModel
import br.com.pinion.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A text button with a transparent background and red text, so logout stands apart from the green
 * stroke buttons above it.
 */
@Composable
fun LogoutButton(
  onClick: () -> Unit,
) = TextButton(
  onClick = onClick,
  colors = ButtonDefaults.buttonColors(
    backgroundColor = Color.Transparent,
    contentColor = pinionColors.buttonRed
  ),
) {
  Text(stringResource(R.string.log_out_button))
}

/**
 * The three view models default to Hilt instances scoped to the current navigation entry, so
 * callers normally pass only the root controller, which is used for the top bar, the web route and
 * the post-logout route.
 */
@Composable
fun SettingsScreen(
  rootNavController: NavHostController,
  stackViewModel: MicroRouterViewModel = hiltViewModel(),
  loginViewModel: LoginViewModel = hiltViewModel(),
  model: SettingsViewModel = hiltViewModel()
) {
  val scope = rememberCoroutineScope()
  val context: Context = LocalContext.current
  val scaffoldState = rememberScaffoldState()
  // Read as state so that the top bar recomposes with the new route whenever the back stack
  // changes; it is null before any destination exists.
  val route = rootNavController.currentBackStackEntryAsState().value?.destination?.route

  // The three dialogs of this screen: logout, forgot password and the notification toggles.
  val showLogoutDialog = remember { mutableStateOf(false) }
  val showForgotPasswordDialog = remember { mutableStateOf(false) }
  val showNotificationsDialog = remember { mutableStateOf(false) }

  // Runs once when the screen enters composition (the screen view event).
  LaunchedEffect(Unit) {
    logSettingsScreenView(context)
  }

  Scaffold(
    modifier = Modifier.background(MaterialTheme.colors.background),
    scaffoldState = scaffoldState,
    topBar = {
      TopBar(
        title = { Text(stringResource(R.string.settings_screen_name)) },
        route = route,
        showBackButton = true,
        onBackClick = { rootNavController.popBackStack() },
        navController = rootNavController
      )
    },
    content = { pv: PaddingValues ->
      Column(
        modifier = Modifier
          .padding(pv)
          .fillMaxWidth()
          .background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Center
      ) {
        // The weight makes this box take all height left in the outer column, and the scroll
        // applies only inside it, so long content scrolls under a fixed top bar.
        Box(
          modifier = Modifier
            .weight(1.0f)
            .verticalScroll(rememberScrollState())
        ) {
          Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
          ) {
            // One row per settings entry; a tap is sent by entry to a navigation call or a dialog.
            SettingsEntries.values().forEach { entry ->
              SettingsEntryRow(
                text = stringResource(settingsEntryTitle(entry)),
                onClick = SettingsEntryClickAction(
                  entry,
                  scope,
                  showForgotPasswordDialog,
                  context,
                  rootNavController,
                  showNotificationsDialog,
                  model
                )
              )
            }
            Divider(color = pinionColors.settingsRowBackground)
            LogoutButton({ showLogoutDialog.value = true })
            VersionInfo(model.userId.value.orEmpty(), stringResource(R.string.settings_country))
          }
        }
      }
    }
  )

  if (showLogoutDialog.value) {
    DefaultDialog(
      title = { Text(stringResource(R.string.settings_logout_dialog_title)) },
      text = { Text(stringResource(R.string.settings_logout_dialog_msg)) },
      buttons = {
        Row(horizontalArrangement = Arrangement.End, modifier = Modifier.fillMaxWidth()) {
          TextButton(onClick = { showLogoutDialog.value = false }) {
            Text(stringResource(R.string.cancel))
          }
          TextButton(onClick = {
            scope.launch {
              logoutFromSettings(showLogoutDialog, model, stackViewModel, rootNavController)
            }
          }) {
            Text(stringResource(R.string.settings_bt_logout))
          }
        }
      },
      onDismissRequest = { showLogoutDialog.value = false }
    )
  }

  // Asks before sending the reset e-mail; on success the session ends.
  if (showForgotPasswordDialog.value) {
    DefaultDialog(
      title = { Text(stringResource(R.string.forgot_password_screen_name)) },
      text = { Text(stringResource(R.string.change_password_logout_dialog_message)) },
      buttons = {
        Row(horizontalArrangement = Arrangement.End, modifier = Modifier.fillMaxWidth()) {
          TextButton(onClick = { showForgotPasswordDialog.value = false }) {
            Text(stringResource(R.string.cancel))
          }
          TextButton(onClick = {
            scope.launch {
              ForgotPasswordLogoutAction(
                loginViewModel,
                showForgotPasswordDialog,
                model,
                stackViewModel,
                rootNavController
              ).invoke()
            }
          }) {
            Text(stringResource(R.string.ok))
          }
        }
      },
      onDismissRequest = { showForgotPasswordDialog.value = false }
    )
  }

  // The push and e-mail toggles; OK saves them and closes the dialog when the save succeeds.
  if (showNotificationsDialog.value) {
    DefaultDialog(
      modifier = Modifier.wrapContentHeight(),
      title = { Text(stringResource(R.string.notifications_screen_name)) },
      text = { NotificationSettingsToggles(model) },
      buttons = {
        PrimaryButton(
          text = stringResource(R.string.ok).uppercase(Locale.ROOT),
          onClick = { NotificationSettingsAction(showNotificationsDialog, model).invoke() },
          modifier = Modifier.fillMaxWidth()
        )
      },
      onDismissRequest = { }
    )
  }

  // Reading the MutableState's value here subscribes this composable, so any change from the view
  // model shows or hides the dialog.
  if (model.showInfoDialog.value) {
    DefaultDialog(
      modifier = Modifier.fillMaxWidth(1.0f),
      title = {
        Text(
          text = stringResource(model.dialogTitle.intValue),
          style = MaterialTheme.typography.h6,
          color = MaterialTheme.colors.onBackground
        )
      },
      text = {
        Text(
          text = stringResource(model.dialogMessage.value ?: R.string.generic_error_message),
          style = MaterialTheme.typography.body1,
          color = MaterialTheme.colors.onBackground
        )
      },
      buttons = {
        TextButton(onClick = { model.showInfoDialog.value = false }) {
          Text(stringResource(R.string.ok))
        }
      },
      onDismissRequest = { model.showInfoDialog.value = false }
    )
  }
}

// The label of each settings entry
private fun settingsEntryTitle(entry: SettingsEntries): Int = when (entry) {
  SettingsEntries.EditProfile -> R.string.settings_my_data
  SettingsEntries.ChangePassword -> R.string.change_password_screen_name
  SettingsEntries.Tutorials -> R.string.onboarding_settings_screen_name
  SettingsEntries.PixKey -> R.string.pix_key_screen_name
  SettingsEntries.Help -> R.string.settings_help_and_support
  SettingsEntries.Terms -> R.string.settings_tos
  SettingsEntries.Privacy -> R.string.privacy_screen_name
  SettingsEntries.DataAndPrivacy -> R.string.data_privacy_screen_title
  SettingsEntries.CancelAccount -> R.string.cancel_account_screen_name
  SettingsEntries.Notifications -> R.string.settings_notifications
  SettingsEntries.ForgotPassword -> R.string.forgot_password_screen_name
}

// One settings row: a rounded card with the entry's title, the whole card clickable.
@Composable
private fun SettingsEntryRow(text: String, onClick: () -> Unit) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .background(color = pinionColors.settingsRowBackground, shape = RoundedCornerShape(10.dp))
      .clickable(onClick = onClick)
      .padding(horizontal = 16.dp, vertical = 14.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(text = text, color = MaterialTheme.colors.onBackground)
  }
}

// The notifications dialog body: a push row and an e-mail row, each a label and a switch.
@Composable
fun NotificationSettingsToggles(settingsViewModel: SettingsViewModel) {
  Column(modifier = Modifier.fillMaxWidth()) {
    Spacer(modifier = Modifier.height(24.dp))
    NotificationToggleRow(
      text = stringResource(R.string.settings_notifications_push),
      checked = settingsViewModel.pushNotifications.value,
      onCheckedChange = { settingsViewModel.pushNotifications.value = it }
    )
    Spacer(modifier = Modifier.height(8.dp))
    NotificationToggleRow(
      text = stringResource(R.string.settings_notifications_email),
      checked = settingsViewModel.emailNotifications.value,
      onCheckedChange = { settingsViewModel.emailNotifications.value = it }
    )
  }
}

@Composable
private fun NotificationToggleRow(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .background(pinionColors.settingsRowBackground, RoundedCornerShape(8.dp))
      .padding(start = 16.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(
      text = text,
      modifier = Modifier.weight(1f),
      color = MaterialTheme.colors.onBackground,
      fontSize = 15.sp
    )
    Switch(
      checked = checked,
      onCheckedChange = onCheckedChange,
      colors = SwitchDefaults.colors(
        checkedThumbColor = pinionColors.switchCheckedThumbColor,
        checkedTrackColor = pinionColors.switchCheckedTrackColor,
        uncheckedThumbColor = pinionColors.switchUncheckedThumbColor,
        uncheckedTrackColor = pinionColors.switchUncheckedTrackColor
      )
    )
  }
}

/**
 * The labels column is sized to its content, and the values column takes the remaining width with
 * right alignment, so each value lines up with its label.
 */
@Composable
fun VersionInfo(
  did: String,
  country: String
) = Row(
  modifier = Modifier
    .fillMaxWidth(1.0f)
    .padding(16.dp),
  verticalAlignment = Alignment.Top,
  horizontalArrangement = Arrangement.SpaceBetween
) {
  // Labels on the left, values on the right
  Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
    Text(
      text = stringResource(R.string.settings_version),
      style = MaterialTheme.typography.caption,
      color = LightGray
    )
    Text(
      text = stringResource(R.string.settings_user_id),
      style = MaterialTheme.typography.caption,
      color = LightGray
    )
    Text(
      text = stringResource(R.string.settings_country),
      style = MaterialTheme.typography.caption,
      color = LightGray
    )
  }
  Column(
    modifier = Modifier.weight(1.0f),
    verticalArrangement = Arrangement.spacedBy(4.dp),
    horizontalAlignment = Alignment.End
  ) {
    // The version text is a fixed literal, not a value passed in like the other two.
    Text(
      text = "5.8.6 - 5278",
      style = MaterialTheme.typography.caption,
      color = LightGray
    )
    // Limited to one line so that a long identifier cannot wrap and push the country value below
    // its label.
    Text(
      text = did,
      style = MaterialTheme.typography.caption,
      color = LightGray,
      maxLines = 1
    )
    Text(
      text = country,
      style = MaterialTheme.typography.caption,
      color = LightGray
    )
  }
}
