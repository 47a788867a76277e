/*
 * Builds the settings screen: a scrollable column of support buttons, three switches, a logout
 * button and a version block, plus two dialogs drawn over it. Switch states start false, are
 * filled from the Settings properties on Dispatchers.IO, and each toggle updates local state first
 * and then writes back on IO. Two one-shot effects run on first composition: one stores whether
 * notifications are enabled, the other follows a pending login URL into the web route. The info
 * dialog is driven by SettingsViewModel state, while the terms dialog uses a local flag.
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
import app.pinion.ui.theme.LightGray
import app.pinion.ui.theme.pinionColors
import app.pinion.ui.views.auth.TosScreen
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
  // Read as state so that PinionBar recomposes with the new route whenever the back stack changes;
  // it is null before any destination exists.
  val route = rootNavController.currentBackStackEntryAsState().value?.destination?.route

  // All switches start unchecked and may show false briefly until the IO load inside the content
  // block assigns the stored values.
  var settingsChecked by remember { mutableStateOf(false) }
  var bridgeChecked by remember { mutableStateOf(false) }
  var exploreChecked by remember { mutableStateOf(false) }
  var showTosDialog by remember { mutableStateOf(false) }

  // Runs once when the screen enters composition, so a permission change made in system settings
  // is only picked up the next time this screen is composed.
  LaunchedEffect(Unit) {
    val granted = NotificationManagerCompat.from(context).areNotificationsEnabled()
    withContext(Dispatchers.IO) {
      Settings.hasPermission = granted
    }
  }

  LaunchedEffect(Unit) {
    // The URL is cleared before navigating so that when this screen re-enters composition after
    // the web screen is popped, the effect finds null and does not open it again.
    loginViewModel.url?.also { uri ->
      loginViewModel.url = null
      // Encoding keeps slashes in the URL from splitting the route into extra segments; for
      // example a/b becomes a%2Fb, leaving a single argument after web/.
      val encoded = Uri.encode(uri)
      rootNavController.navigate("web/$encoded")
    }
  }

  Scaffold(
    modifier = Modifier.background(MaterialTheme.colors.background),
    scaffoldState = scaffoldState,
    topBar = { PinionBar(route = route, navController = rootNavController) },
    content = { pv: PaddingValues ->
      LaunchedEffect(Unit) {
        // Launched in the screen's outer scope rather than the effect's own scope, so the load is
        // not cancelled if the content lambda leaves composition.
        scope.launch(Dispatchers.IO) {
          settingsChecked = Settings.isOnboarded
          bridgeChecked = Settings.isBridge
          exploreChecked = Settings.allowExplore
        }
      }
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
            verticalArrangement = Arrangement.spacedBy(32.dp)
          ) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
              StrokeButton(
                text = "Support Chat",
                modifier = Modifier.fillMaxWidth(1.0f),
                padding = 20.dp,
                buttonColor = pinionColors.buttonGreen,
                icon = painterResource(R.drawable.ic_chat)
              ) {
                Toast
                  .makeText(context, context.getString(R.string.coming_soon), Toast.LENGTH_SHORT)
                  .show()
              }
              StrokeButton(
                text = stringResource(R.string.settings_tos),
                modifier = Modifier.fillMaxWidth(1.0f),
                padding = 20.dp,
                buttonColor = pinionColors.buttonGreen,
                icon = painterResource(R.drawable.ic_description)
              ) {
                showTosDialog = true
              }
            }
            Divider(color = pinionColors.shade)
            Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
              SettingsSwitch(
                checked = settingsChecked,
                text = stringResource(R.string.settings_onboarding),
                hint = stringResource(R.string.settings_onboarding_hint)
              ) {
                // The callback ignores the switch value and always writes true, so from this
                // screen the onboarding flag can only be turned on, never off.
                settingsChecked = true
                scope.launch(Dispatchers.IO) {
                  Settings.isOnboarded = true
                }
              }
              SettingsSwitch(
                checked = bridgeChecked,
                text = stringResource(R.string.settings_enabled),
                hint = stringResource(R.string.settings_enabled_hint)
              ) {
                // Local state is set first so the switch moves immediately; the stored value
                // follows asynchronously on IO.
                bridgeChecked = it
                scope.launch(Dispatchers.IO) {
                  Settings.isBridge = it
                }
              }
              SettingsSwitch(
                checked = exploreChecked,
                text = stringResource(R.string.settings_explorer),
                hint = stringResource(R.string.settings_explorer_hint)
              ) {
                exploreChecked = it
                scope.launch(Dispatchers.IO) {
                  Settings.allowExplore = it
                }
              }
            }
            Divider(color = pinionColors.shade)
            LogoutButton({
              // The trailing lambda is handed to logout, and it is what routes to the register
              // screen.
              stackViewModel.logout(context) {
                rootNavController.navigate("register")
              }
            })
            VersionInfo(model.did, model.countryCode)
          }
        }
      }
    }
  )

  // Reading the MutableState's value here subscribes this composable, so any change from the view
  // model shows or hides the dialog.
  if (model.showInfoDialog.value) {
    // onDismiss is a no-op, so tapping outside or pressing back leaves this dialog open; only
    // Cancel clears the flag.
    DefaultDialog(
      modifier = Modifier.fillMaxWidth(1.0f),
      title = {
        Text(
          text = stringResource(R.string.data_transfer_settings_button),
          style = MaterialTheme.typography.h6,
          color = MaterialTheme.colors.onBackground
        )
      },
      body = {
        Text(
          text = stringResource(R.string.settings_disconnect_info),
          style = MaterialTheme.typography.body1,
          color = MaterialTheme.colors.onBackground
        )
      },
      buttons = {
        TextButton(onClick = { model.showInfoDialog.value = false }) {
          Text(stringResource(R.string.cancel))
        }
      },
      onDismiss = {}
    )
  }
  if (showTosDialog) {
    // Unlike the info dialog, this one also closes on outside tap or back, because onDismiss
    // clears the same flag as Cancel.
    DefaultDialog(
      modifier = Modifier.fillMaxWidth(1.0f),
      title = {
        Text(
          text = stringResource(R.string.settings_tos),
          style = MaterialTheme.typography.h6,
          color = MaterialTheme.colors.onBackground
        )
      },
      body = {
        TosScreen(Modifier.padding(horizontal = 16.dp, vertical = 24.dp))
      },
      buttons = {
        TextButton(onClick = { showTosDialog = false }) {
          Text(stringResource(R.string.cancel))
        }
      },
      onDismiss = { showTosDialog = false }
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
