package app.pinion.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.pinion.utils.SupportCategory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs action only if no earlier click is still cooling down. The flag is set before anything is
 * launched, and its reset runs on its own, so the cooldown lasts buttonClickDelay ms however long
 * the action takes.
 */
fun cooldownClick(
    cooldown: MutableState<Boolean>,
    scope: CoroutineScope,
    buttonClickDelay: Long,
    action: () -> Unit
) {
    if (!cooldown.value) {
        cooldown.value = true
        scope.launch { runCooldownAction(action) }
        scope.launch { resetCooldown(buttonClickDelay, cooldown) }
    }
}

/**
 * The screens' top bar: the title slot with an optional line of text under it, a back button
 * (TopBarContent, behind a 1300 ms cooldown) when showBackButton is set, and, when a route is
 * given, a help button that opens the support category of that route (TopBarCooldownNavigation).
 */
@Composable
fun TopBar(
    title: @Composable () -> Unit,
    elevation: Dp = 0.dp,
    backgroundColor: Color = MaterialTheme.colors.background,
    route: String? = null,
    text: String? = null,
    showBackButton: Boolean = false,
    onBackClick: () -> Unit = {},
    navController: NavHostController,
) {
    // One cooldown for both buttons, so a back tap also holds off the help button.
    val cooldown = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    TopAppBar(
        title = {
            Column {
                title()
                if (text != null) {
                    Text(text = text, style = MaterialTheme.typography.caption)
                }
            }
        },
        navigationIcon = if (showBackButton) {
            { TopBarContent(cooldown, scope, onBackClick).Content() }
        } else {
            null
        },
        actions = {
            if (route != null) {
                IconButton(
                    onClick = remember(route, navController) {
                        TopBarCooldownNavigation(route, navController, cooldown, scope, true)
                    }
                ) {
                    // The missions tab's help is where its onboarding tooltip points
                    if (route == SupportCategory.Missions.slug) TrackedHelpIcon() else HelpIcon()
                }
            }
        },
        backgroundColor = backgroundColor,
        elevation = elevation,
    )
}

/**
 * A screen's bar with its title in the primary colour (h5), a back button that runs onBackClick
 * and, when a route is given, the help button of that route.
 */
@Composable
fun TitledTopBar(title: String, navController: NavHostController, onBackClick: () -> Unit, route: String? = null) {
    TopBar(
        title = { Text(title, color = MaterialTheme.colors.primary, style = MaterialTheme.typography.h5) },
        route = route,
        showBackButton = true,
        onBackClick = onBackClick,
        navController = navController
    )
}

/**
 * A bar with only a back button; the button runs firebaseEventsNavigateUp, which logs and
 * navigates as the caller decides.
 */
@Composable
fun TopBarWithBackNavigation(
    screenName: String,
    firebaseEventsNavigateUp: () -> Unit,
) {
    TopAppBar(
        title = { },
        navigationIcon = {
            IconButton(onClick = firebaseEventsNavigateUp) {
                BackIcon()
            }
        },
        backgroundColor = MaterialTheme.colors.background,
        elevation = 0.dp,
    )
}
