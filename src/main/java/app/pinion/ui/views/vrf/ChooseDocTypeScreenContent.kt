/*
 * Wraps the document-type chooser screen as a two-argument function object, ignoring the incoming
 * flags p2 and passing updateChangedFlags(1) instead.
 */
package app.pinion.ui.views.vrf

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import app.pinion.viewmodel.VrfDocumentsViewModel

class ChooseDocTypeScreenContent(
    private val model: VrfDocumentsViewModel
): Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        VrfDocsChooseDocTypeScreen(model, p1, updateChangedFlags(1))
    }

}
