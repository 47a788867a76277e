/*
 * Emits lazy list items for the wallet screen in a fixed order. The pending section, three items,
 * is added only when transactions is non-empty. selectedTab then picks the list: 0 gives the
 * success transactions and any other value gives the other transactions, with each row getting
 * localScope and nav for its clicks. An empty chosen list becomes a single WalletEmptyTransactions
 * item, and the loading row and footer are always appended.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.pinion.model.FeatureFlag
import app.pinion.model.PendingWalletTransaction
import app.pinion.viewmodel.WalletViewModel
import kotlinx.coroutines.CoroutineScope

// Builds the wallet list: balance header, pending transactions, tabs and the transactions of the selected tab.
class WalletLambda0(
	private val transactions: List<PendingWalletTransaction>,
	private val viewModel: WalletViewModel,
	private val showMinimumAmountLabel: Boolean,
	private val featureFlag: MutableState<FeatureFlag?>,
	private val nav: NavHostController,
	private val localScope: CoroutineScope,
) : Function1<LazyListScope, Unit> {
	override fun invoke(lazyListScope: LazyListScope) {
		lazyListScope.item { WalletBalanceContent(viewModel, showMinimumAmountLabel, featureFlag, nav) }
		lazyListScope.item { WalletBalanceFooter() }
		if (transactions.isNotEmpty()) {
			lazyListScope.item { WalletPendingHeader() }
			lazyListScope.item { WalletPendingTransactions(transactions, localScope, nav) }
			lazyListScope.item { WalletPendingFooter() }
		}
		lazyListScope.item { WalletTabsHeader() }
		lazyListScope.item { WalletTabs(viewModel) }
		if (viewModel.selectedTab.intValue == 0) {
			val successTransactions = viewModel.successTransactions
			if (successTransactions.isNotEmpty()) {
				lazyListScope.itemsIndexed(successTransactions) { _, item ->
					WalletSuccessTransactionItem(item, viewModel, localScope, nav)
				}
			} else {
				// Added as one item; WalletEmptyTransactions itself draws nothing while either
				// loading flag is set.
				lazyListScope.item { WalletEmptyTransactions(viewModel) }
			}
		} else {
			val otherTransactions = viewModel.otherTransactions
			if (otherTransactions.isNotEmpty()) {
				lazyListScope.itemsIndexed(otherTransactions) { _, item ->
					WalletOtherTransactionItem(item, viewModel, localScope, nav)
				}
			} else {
				lazyListScope.item { WalletEmptyTransactions(viewModel) }
			}
		}
		// The spinner slot is added below either list, even an empty one.
		lazyListScope.item { WalletTransactionsLoading(viewModel) }
		lazyListScope.item { WalletListFooter() }
	}
}
