/*
 * Draws one other-transaction row and drives its paging. It records the row index as the selected
 * tab's scroll position and fetches the next page once the row reaches the end of the loaded
 * pages. It shows a date header compared against the previous transaction, and on click opens the
 * detail route with the item in its saved state.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import app.pinion.model.OtherWalletTransaction
import app.pinion.ui.views.wallet.OtherWalletTransactionItem
import app.pinion.viewmodel.WalletViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LazyItemScope.OtherWalletItem(
    items: List<Any>,
    index: Int,
    model: WalletViewModel,
    scope: CoroutineScope,
    nav: NavHostController
) {
    val item = items[index] as OtherWalletTransaction

    if (model.selectedTab.intValue == 0) {
        model.successScrollPosition.intValue = index
    } else {
        model.otherScrollPosition.intValue = index
    }

    //esto es para saber si estoy al final scrolleando para disparar la siguiente llamada
    if (index + 1 >= model.otherPageNumber.intValue * model.pageSize
    ) {
        // Example: with pageSize 20 and otherPageNumber 2, index 39 gives 39 + 1 >= 40, so the
        // page becomes 3 and the next trigger is index 59.
        if (!model.loading.value) {
            model.loadingTransactions.value = true
            //comparar la ultima pagina de mi scroll position con las transactions
            if (model.otherScrollPosition.intValue + 1 >= model.pageSize * model.otherPageNumber.intValue) {
                model.loading.value = true
                model.otherPageNumber.intValue += 1

                model.callNextPageOther()
                model.loading.value = false
            }
            model.loadingTransactions.value = false
        }
    }

    // Row 0 has no predecessor, so it gets a null previous date; other rows read the previous
    // entry from model.otherTransactions.
    val prevItem = if (index == 0 /*no estoy siendo muy especifico con el index como se ubica el item anterior??*/) {
        null
    } else {
        model.otherTransactions[index - 1] as OtherWalletTransaction
    }

    DateComposable(item.at, prevItem?.at, index)

    val onClick: () -> Unit = remember(scope, item, nav) {
        {
            scope.launch {
                // Navigating first puts the route on the back stack, which getBackStackEntry needs
                // before the item can be stored under the other key.
                nav.navigate("wallet_other/{other}")

                nav.getBackStackEntry("wallet_other/{other}")
                    .savedStateHandle["other"] = item
            }
        }
    }

    OtherWalletTransactionItem(item, onClick)
}
