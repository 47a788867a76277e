/*
 * Renders the wallet screen as one scrolling list: a header, a card, an optional block of pending
 * transactions, ranking cards, status items and the transactions of the selected tab.
 * DateComposable prints a day heading above a transaction when it starts a new calendar day.
 * WalletScreen reads the feature flag, the pending transactions and the user from WalletViewModel,
 * and starts the effect handler once when the screen first composes. The list is shown only once
 * the user has loaded, while the profile data points modal is always composed.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.model.WithdrawType
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.theme.pinionColors
import app.pinion.ui.views.pdp.PdpModal
import app.pinion.viewmodel.ProfileDataPointsViewModel
import app.pinion.viewmodel.WalletViewModel
import br.com.pinion.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale

@Composable
fun DateComposable(
    item: Date,
    previousCreatedAt: Date?,
    index: Int,
) {
    val todayString = stringResource(R.string.transactions_today)
    // The timestamp is cut to midnight in GMT, so two items on the same GMT day compare equal
    // whatever their time of day.
    val date = item.toInstant().truncatedTo(ChronoUnit.DAYS).atZone(ZoneId.of("GMT")).toLocalDateTime()
    val today = LocalDateTime.now(ZoneId.of("GMT")).truncatedTo(ChronoUnit.DAYS)
    // Since && binds tighter than ||, the first item always gets a heading. A later item gets one
    // only when previousCreatedAt is non-null and falls on another GMT day. For example, 23:00
    // followed by 01:00 the next day shows a new heading, and a null previous date shows none.
    if (index == 0 || previousCreatedAt != null && date != previousCreatedAt.toInstant().atZone(ZoneId.of("GMT")).truncatedTo(ChronoUnit.DAYS).toLocalDateTime()) {
        Text(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            text = if (date.isEqual(today)) {
                todayString
            } else "${date.dayOfMonth} ${date.month.getDisplayName(TextStyle.SHORT, Locale.getDefault())}",
            color = pinionColors.offText,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.caption,
        )
    }
}

@Composable
fun WalletScreen(
    model: WalletViewModel = hiltViewModel(),
    nav: NavHostController,
    pdpViewModel: ProfileDataPointsViewModel,
    snackbarHostState: SnackbarHostState
) {
    val scope = rememberCoroutineScope()
    val featureFlag = model.featureFlag.observeAsState()
    val pendingTransactions = model.pendingTransactions.observeAsState().value ?: emptyList()
    val context = LocalContext.current
    // True when the user may not use the withdraw method enabled by the feature flag,
    // or when neither Pix nor PayPal is enabled
    val showWithdrawHint = if (featureFlag.value?.withdrawType?.contains(WithdrawType.Pix) == true) {
        // The Pix branch is tested first, so when the flag enables both methods only the Pix
        // permission decides the hint.
        model.user.value?.canWithdraw?.pix == false
    } else if (featureFlag.value?.withdrawType?.contains(WithdrawType.PayPal) == true) {
        model.user.value?.canWithdraw?.paypal == false
    } else true

    // The loads' network errors, each shown in the home scaffold's snackbar.
    LaunchedEffect(Unit) {
        WalletNetworkErrorEffect(model, snackbarHostState)
    }

    // With a Unit key the handler starts once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        WalletLaunchEffect(model, context, nav)
    }

    // Nothing in the list renders while the user is null.
    if (model.user.value != null) {
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            item {
                WalletBalanceContent(
                    model,
                    showWithdrawHint,
                    featureFlag,
                    nav,
                )
            }
            item { vrfCard() }

            // The pending block adds three items: a divider with its heading, the pending list
            // itself, and a closing divider.
            if (pendingTransactions.isNotEmpty()) {
                item {
                    divider()
                    pendingTransactionText()
                }
                item {
                    bottomBarItem(
                        pendingTransactions,
                        scope,
                        nav,
                    )
                }
                item { divider() }
            }

            item { rankingCards() }
            item { WalletTabs(model) }

            // Tab 0 lists successful transactions and any other tab lists the rest. The tab number
            // and the item's index are passed along with the whole list to each row.
            if (model.selectedTab.intValue == 0) {
                val successTransactions = model.successTransactions
                if (successTransactions.isNotEmpty()) {
                    itemsIndexed(successTransactions) { index, _ ->
                        SuccessfulWalletItem(successTransactions, index, model, scope, nav)
                    }
                } else {
                    // When the selected tab has no transactions, a single status item with code 4
                    // (or 5 for the other tab) takes the place of the rows.
                    item {
                        WalletEmptyTransactions(model)
                    }
                }
            } else {
                val otherTransactions = model.otherTransactions
                if (otherTransactions.isNotEmpty()) {
                    itemsIndexed(otherTransactions) { index, _ ->
                        OtherWalletItem(otherTransactions, index, model, scope, nav)
                    }
                } else {
                    item {
                        WalletEmptyTransactions(model)
                    }
                }
            }
            item { WalletTransactionsLoading(model) }

            // Fixed trailing space after the last item.
            item { Spacer(modifier = Modifier.height(70.dp)) }
        }
    }

    // A list that failed to load; OK closes it.
    if (model.showInfoDialog.value) {
        DefaultDialog(
            Modifier.fillMaxWidth(),
            {},
            { WalletDialogMessage(model) },
            { TextButton(onClick = { model.toggleInfoDialog() }) { Text(stringResource(R.string.ok)) } },
            {}
        )
    }

    // The modal sits outside the user check, so it can show while the user is still loading.
    PdpModal(pdpViewModel)
}
