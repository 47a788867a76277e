/*
 * Shows a single notification screen. When the screen first appears it logs an analytics screen
 * view and pulls the last stored notification from the local repository. If there is none, it
 * navigates straight back. Otherwise it sends an acknowledgement carrying any insight or mission
 * id found in the notification's data, and the screen then renders it inside a Scaffold.
 */
package app.pinion.ui.views.notification

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.model.Notification
import app.pinion.repository.PushLocalRepository
import app.pinion.utils.NotificationType
import app.pinion.viewmodel.SettingsViewModel
import com.google.firebase.analytics.FirebaseAnalytics

@Composable
fun NotificationScreen(
    settingsViewModel: SettingsViewModel = hiltViewModel(),
    rootNavController: NavHostController,
    pushLocalRepository: PushLocalRepository
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()
    // Keyed on Unit, so the screen-view event is logged once when the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "push_screen")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "push_screen")
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
    // Starts null and is filled by the effect below; the Scaffold content reads this state, so
    // setting it recomposes the screen.
    var item: Notification? by remember { mutableStateOf(null) }

    val location by settingsViewModel.lastKnownLocation.collectAsState()

    // Runs once on entry; if no notification is stored, the screen leaves immediately and nothing
    // is acknowledged.
    LaunchedEffect(true) {
        item = pushLocalRepository.getAndDeleteLastNotification()
        if (item == null) {
            rootNavController.navigateUp()
            return@LaunchedEffect
        }

        val data = item?.data

        // Acknowledge only notifications that carry a data payload
        if (data != null) {
            // An id counts only when present and non-empty, so an "i" value of "" sends null.
            val hasInsight = !data["i"].isNullOrEmpty()
            val insightId = if (hasInsight) data["i"] else null

            // A mission id is sent only when "a" maps to NewMission and "m" is non-empty; a
            // non-empty "m" with any other type yields null.
            val hasMission = NotificationType.getNotificationType(data["a"]) == NotificationType.NewMission && !data["m"].isNullOrEmpty()
            val missionId = if (hasMission) data["m"] else null

            settingsViewModel.sendAcknowledge(insightId, missionId)
        }
    }

    Box(contentAlignment = Alignment.TopStart) {
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = { signupScreenTopBar(rootNavController) },
            content = { item.bottomBarContent(rootNavController, scope) }
        )
    }

    // Keyed on Unit, so it is set up once; the result of notificationDisposer governs cleanup when
    // the screen leaves composition.
    DisposableEffect(Unit) {
        notificationDisposer(pushLocalRepository)
    }
}
