package app.pinion.ui.views.auth

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import app.pinion.R
import app.pinion.utils.GenderType
import app.pinion.viewmodel.SignupViewModel
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.SmartList

@Composable
public fun SignupScreen(
    model: SignupViewModel = hiltViewModel(),
    controller: NavHostController,
) {
    val uiState1 by model.uiState.collectAsStateWithLifecycle()

    val focus = LocalFocusManager.current
    val context1 = LocalContext.current

    var genderExpanded by remember { mutableStateOf(false) }
    var genderMenuWidth by remember { mutableStateOf(Size.Zero) }
    val density = LocalDensity.current
    // The measured width is in pixels; this converts it to dp only when it changes. It stays 0.dp
    // until the menu anchor is measured.
    val genderMenuWidthDp = remember(genderMenuWidth) { with(density) { genderMenuWidth.width.toDp() } }
    val genderIcon = if (genderExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown
    // Default is never offered as a choice.
    val genderOptions = remember { GenderType.entries.filter { it != GenderType.Default } }

    LaunchedEffect(Unit) {
        GoogleLogin.initialize(context1)
    }

    val snackbarHostState = remember { SnackbarHostState() }
    LaunchedEffect(model) {
        // Each state change is handled in turn. showSnackbar suspends until the snackbar is
        // dismissed, so the message snackbar waits behind the error one, and navigation runs only
        // after both are gone.
        snapshotFlow { uiState1 }.collect { msg ->
            model.clearMessage()

            val hasError = msg.errors.isNotEmpty()
            if (hasError) {
                snackbarHostState.showSnackbar(
                    message = context1.getString(R.string.is_required_error_message),
                    duration = SnackbarDuration.Short
                )
            }

            val hasMsg = msg.message.isNotEmpty()
            if (hasMsg) {
                snackbarHostState.showSnackbar(
                    message = msg.message,
                    duration = SnackbarDuration.Long
                )
            }
            if (msg.authenticated) {
                controller.navigate(Route.SPLASH) {
                    // Popping to the start destination means Back from the splash route does not
                    // return to signup. saveState and restoreState keep the popped screens' state
                    // for a later return.
                    popUpTo(controller.graph.findStartDestination().id) {
                        saveState = true
                    }
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }
    }

    // Taps not consumed by a child clear focus anywhere on the screen.
    val tapClearFocus = remember(focus) {
        PointerInputEventHandler {
            detectTapGestures {
                focus.clearFocus()
            }
        }
    }

    Scaffold(
        modifier =
            Modifier.pointerInput(Unit, tapClearFocus)
            .statusBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { controller.popBackStack() }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { data ->
                    Snackbar(
                        modifier = Modifier.padding(16.dp),
                        content = { Text(data.message) },
                    )
                }
            )
        },
    ) { paddingValues ->
        SignupContent(
            focusManager = focus,
            model = model,
            controller = controller,
            uiState = uiState1,
            genderExpanded = genderExpanded,
            genderMenuWidthDp = genderMenuWidthDp,
            genderMenuWidth = genderMenuWidth,
            genderIcon = genderIcon,
            genderOptions = genderOptions,
        )
    }
}

// Adds into an existing LinkedHashSet in place; otherwise copies both into a new set.
public fun <T> concat(existing: Collection<T>?, collection: Collection<T>): Collection<T>? {
    if (collection.isEmpty()) {
        // An empty addition returns existing unchanged, even when it is null.
        return existing
    }
    if (existing == null) {
        // The caller's own collection is returned, not a copy, so later changes to the result
        // reach it.
        return collection
    }
    if (existing is LinkedHashSet) {
        // This changes the caller's set in place.
        existing.addAll(collection)
        return existing
    }
    // The copy keeps insertion order and drops duplicates. For example, [a, b] plus [b, c] gives
    // [a, b, c].
    val merged = LinkedHashSet(existing)
    merged.addAll(collection)
    return merged
}

public fun listOfNonEmptyScopes(scopes: ArrayList<MemberScope?>): SmartList<MemberScope> {
    val result = SmartList<MemberScope>()
    for (scope in scopes) {
        // Empty is matched by identity; the result may itself be empty.
        if (scope != null && scope !== MemberScope.Empty) {
            result.add(scope)
        }
    }
    return result
}
