/*
 * NotificationScreen's top bar, content and dispose step, written from its calls: a bar with the
 * screen's name and a back button; the stored notification's detail once it is loaded (the
 * detail closes the screen by navigating up); and, when the screen leaves, the pending-push flag
 * recomputed from the store, which the screen has just taken a notification from.
 */
package app.pinion.ui.views.notification

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.pinion.model.Notification
import app.pinion.repository.PushLocalRepository
import app.pinion.ui.components.TitledTopBar
import app.pinion.ui.components.TopBar
import br.com.pinion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun signupScreenTopBar(rootNavController: NavHostController) {
    TitledTopBar(stringResource(R.string.notifications_screen_name), rootNavController, { rootNavController.navigateUp() })
}

@Composable
fun Notification?.bottomBarContent(rootNavController: NavHostController, scope: CoroutineScope) {
    val item = this
    if (item != null) {
        NotificationDetailScreen(
            rootNavController = rootNavController,
            item = item,
            closeScreen = { scope.launch { navigateUpFromNotification(rootNavController) } }
        )
    }
}

fun DisposableEffectScope.notificationDisposer(pushLocalRepository: PushLocalRepository): DisposableEffectResult =
    onDispose { pushLocalRepository.updatePendingFlag() }
