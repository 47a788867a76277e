/*
 * Both branches are driven by the shared WalletViewModel: the tabs read and write selectedTab, so
 * a click recomposes every block observing it. The labels are delegated back to WalletTabsLambda
 * kinds 2 and 3.
 */
package app.pinion.ui.views.main

import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.pinion.viewmodel.WalletViewModel

/** Tab row content (kind 0) or the dialog message text (any other kind). */
internal class WalletTabBodyLambda(private val viewModel: WalletViewModel, private val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Tab 0 is selected when selectedTab is 0, and clicking it sets that index; the
                // second tab does the same with 1.
                Tab(
                    selected = viewModel.selectedTab.intValue == 0,
                    onClick = { viewModel.selectedTab.intValue = 0 },
                    content = { WalletTabsLambda(viewModel, 2)(this) }
                )
                Tab(
                    selected = viewModel.selectedTab.intValue == 1,
                    onClick = { viewModel.selectedTab.intValue = 1 },
                    content = { WalletTabsLambda(viewModel, 3)(this) }
                )
            }
            else -> {
                // dialogMessage must already be set when this branch composes, since the non-null
                // assertion throws on null.
                Text(
                    text = viewModel.dialogMessage.value!!
                )
            }
        }
    }
}
