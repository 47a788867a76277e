/*
 * activity-compose's PredictiveBackHandler, which R8 merged into the text field's file
 * (TextFieldKt.kt), moved out of it; nothing calls it, and it uses the library's private callback.
 */
package app.pinion.ui.views.form.fields

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.PredictiveBackHandlerCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import kotlinx.coroutines.CoroutineScope

@Composable
fun PredictiveBackHandler(enabled: Boolean, onBack: suspend CoroutineScope.() -> Unit) {
    // Lets the callback always run the latest onBack without being recreated.
    val currentOnBack = rememberUpdatedState(onBack)
    val scope = rememberCoroutineScope()
    // Created once with the first enabled value. Later values reach it through the LaunchedEffect
    // below.
    val backCallback = remember {
        PredictiveBackHandlerCallback(
            enabled
        )
    }
    // Reassigned on every recomposition, so the callback sees the current block and scope.
    backCallback.currentOnBack = currentOnBack.value
    backCallback.onBackScope = scope
    LaunchedEffect(enabled) {
        backCallback.isEnabled = enabled
    }
    // Throws IllegalStateException with this message when no owner is provided.
    val dispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
        "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
    }.onBackPressedDispatcher
    val lifecycleOwner = LocalLifecycleOwner.current
    // Registered with the lifecycle owner, so the dispatcher consults it only while that owner is
    // started. It is re-registered when the owner or dispatcher changes and removed on dispose.
    DisposableEffect(lifecycleOwner, dispatcher) {
        dispatcher.addCallback(lifecycleOwner, backCallback)

        onDispose {
            backCallback.remove()
        }
    }
}
