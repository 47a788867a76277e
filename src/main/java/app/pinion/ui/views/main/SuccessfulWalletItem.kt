/*
 * Draws one successful transaction row and drives paging. It records the row index as the selected
 * tab's scroll position and requests the next page when the row reaches the end of the loaded
 * pages. It shows a date header compared against the previous transaction, and on click opens the
 * detail route with the item in its saved state.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import app.pinion.model.SuccessfulWalletTransaction
import app.pinion.ui.views.wallet.SuccessfulWalletTransactionItem
import app.pinion.viewmodel.WalletViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LazyItemScope.SuccessfulWalletItem(
    items: List<Any>,
    index: Int,
    model: WalletViewModel,
    scope: CoroutineScope,
    nav: NavHostController
) {
    val item = items[index] as SuccessfulWalletTransaction

    if (model.selectedTab.intValue == 0) {
        model.successScrollPosition.intValue = index
    } else {
        model.otherScrollPosition.intValue = index
    }

    //esto es para saber si estoy al final scrolleando para disparar la siguiente llamada
    if (index + 1 >= model.successPageNumber.intValue * model.pageSize
    ) {
        // Example: with pageSize 20 and page 1, index 19 gives 19 + 1 >= 20, so the page becomes 2
        // and the next trigger is index 39.
        if (!model.loading.value) {
            model.loadingTransactions.value = true
            //comparar la ultima pagina de mi scroll position con las transactions
            if (model.successScrollPosition.intValue + 1 >= model.pageSize * model.successPageNumber.intValue) {
                model.loading.value = true
                model.successPageNumber.intValue += 1

                model.callNextPageSuccess()
                model.loading.value = false
            }
            model.loadingTransactions.value = false
        }
    }

    // Row 0 has no predecessor, so it gets a null previous date; other rows read the previous
    // entry from model.successTransactions.
    val prevItem = if (index == 0 /*no estoy siendo muy especifico con el index como se ubica el item anterior??*/) {
        null
    } else {
        model.successTransactions[index - 1] as SuccessfulWalletTransaction
    }

    DateComposable(item.at, prevItem?.at, index)

    val onClick: () -> Unit = remember(scope, item, nav) {
        {
            scope.launch {
                // Navigate first so that getBackStackEntry finds the destination already on the
                // back stack.
                nav.navigate("wallet_successful/{successful}")

                nav.getBackStackEntry("wallet_successful/{successful}")
                    .savedStateHandle["successful"] = item
            }
        }
    }

    SuccessfulWalletTransactionItem(item, onClick)
}
