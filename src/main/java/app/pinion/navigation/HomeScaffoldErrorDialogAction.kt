package app.pinion.navigation

import android.os.Bundle
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class HomeScaffoldErrorDialogAction(
    private val errorStateBundle: Ref.ObjectRef<Bundle?>,
    private val showErrorDialog: MutableState<Boolean>
): Function0<Unit> {
    override fun invoke() {
        // Drops the stored error so the dialog is not shown again
        errorStateBundle.element?.remove("errorMessage")
        // The dialog is hidden even when the bundle is null; the safe call skips only the removal.
        showErrorDialog.value = false
    }
}
