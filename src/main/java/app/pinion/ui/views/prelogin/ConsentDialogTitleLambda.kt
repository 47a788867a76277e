/*
 * Renders the consent dialog's title from string resources, or skips the group when the composer
 * permits.
 */
package app.pinion.ui.views.prelogin

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

import br.com.pinion.R

object ConsentDialogTitleLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, slotTableVersion: Int) {
        // Recompose unless the inputs are unchanged and the composer may skip
        if ((slotTableVersion and 3) != 2 || !composer.skipping) {
            Text(
                text = stringResource(R.string.consent_dialog_title)
            )
        } else {
            // Example: flags 2 give (2 and 3) == 2, so a skipping composer ends here and emits no
            // Text.
            composer.skipToGroupEnd()
        }
    }
}
