/*
 * Renders the consent dialog's decline label from string resources inside a RowScope, or skips the
 * group when composition allows.
 */
package app.pinion.ui.views.prelogin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

import br.com.pinion.R

object ConsentDialogDeclineButtonLambda : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, slotTableVersion: Int) {
        // Recompose unless the inputs are unchanged and the composer may skip
        if ((slotTableVersion and 17) != 16 || !composer.skipping) {
            Text(
                text = stringResource(R.string.consent_dialog_decline)
            )
        } else {
            // Example: flags 16 give (16 and 17) == 16, so a skipping composer jumps past this
            // group without emitting Text.
            composer.skipToGroupEnd()
        }
    }
}
