package app.pinion.ui.views.pdp

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import app.pinion.viewmodel.ProfileDataPointsViewModel

// Re-runs PdpModal when its restart scope is invalidated, forcing the "changed" bit.
class PdpModalRecomposeLambda(
    private val viewModel: ProfileDataPointsViewModel,
    private val changed: Int,
) : (GapComposer, Int) -> Unit {
    /**
     * The flags passed in by the runtime are ignored; the ones captured at creation are reused,
     * with bit 0 added.
     */
    override fun invoke(composer: GapComposer, changedFlags: Int) {
        PdpModal(this.viewModel, composer, Stack.updateChangedFlags(this.changed or 1))
    }
}
