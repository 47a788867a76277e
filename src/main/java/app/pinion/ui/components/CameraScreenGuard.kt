/*
 * Calls onPermanentlyDenied on a tap, but only when no mode change is pending and mode is false.
 */
package app.pinion.ui.components

internal class `CameraScreenGuard`(
    private val mode: androidx.compose.runtime.MutableState<Boolean>,
    private val pendingMode: androidx.compose.runtime.MutableState<Boolean>,
    private val onPermanentlyDenied: () -> Unit,
) : Function0<Unit> {
    override operator fun invoke() {
        // While a mode change is pending, the tap is ignored.
        if (!pendingMode.value) {
            if (!mode.value) {
                onPermanentlyDenied()
            }
        }
    }
}
