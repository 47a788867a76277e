/*
 * Wallet list pieces that WalletScreen and WalletBalanceContent call, written after the compiled
 * forms' wallet singletons (ComposableSingletonsWallet.kt): the withdraw buttons' labels
 * (walletPixButton, walletPaypalButton), the rounded strip that opens the sheet under the balance
 * (walletShadowBox), the offBackground gap (walletSpacer16Background) and the section titles
 * (walletPendingTitle, walletTransactionsTitle). Both withdraw buttons open the withdraw route,
 * whose screen follows the same feature flag.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.pinion.model.PendingWalletTransaction
import app.pinion.ui.theme.DarkGray60
import app.pinion.ui.theme.pinionColors
import app.pinion.ui.views.wallet.PendingWalletTransactionItem
import app.pinion.ui.views.wallet.SectionTitleItem
import br.com.pinion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

fun navigateToPixWithdraw(nav: NavHostController) {
    nav.navigate("withdraw")
}

fun navigateToPaypalWithdraw(nav: NavHostController) {
    nav.navigate("withdraw")
}

@Composable
fun RowScope.WalletPixButtonLabel() {
    Icon(painterResource(R.drawable.ic_pix_filled), null, Modifier.size(16.dp), pinionColors.lightGray60)
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.button_withdraw_pix).uppercase(Locale.ROOT), fontSize = 16.sp)
}

@Composable
fun RowScope.WalletPaypalButtonLabel() {
    Icon(painterResource(R.drawable.ic_paypal), null, Modifier.size(16.dp), pinionColors.lightGray60)
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.button_withdraw_paypal).uppercase(Locale.ROOT), fontSize = 16.sp)
}

@Composable
fun vrfCard() {
    val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    Box(
        modifier = Modifier
            .shadow(8.dp, shape, true, DarkGray60, DarkGray60)
            .background(pinionColors.offBackground, shape)
            .clip(shape)
            .height(16.dp)
            .fillMaxWidth()
    )
}

@Composable
fun divider() {
    Spacer(Modifier.height(16.dp).fillMaxWidth().background(pinionColors.offBackground, RectangleShape))
}

@Composable
fun pendingTransactionText() {
    SectionTitleItem(stringResource(R.string.wallet_label_pending_transactions))
}

@Composable
fun rankingCards() {
    SectionTitleItem(stringResource(R.string.wallet_label_transactions))
}

// The pending rows; a tap opens the pending entry with the transaction in its saved state.
@Composable
fun bottomBarItem(pendingTransactions: List<PendingWalletTransaction>, scope: CoroutineScope, nav: NavHostController) {
    Column(modifier = Modifier.background(pinionColors.offBackground)) {
        pendingTransactions.forEach { transaction ->
            PendingWalletTransactionItem(transaction) {
                scope.launch { navigateToPendingTransaction(transaction, nav) }
            }
        }
    }
}
