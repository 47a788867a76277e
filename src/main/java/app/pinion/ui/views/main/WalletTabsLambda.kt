/*
 * Renders the wallet screen's building blocks, picked by an integer kind, from the shared
 * WalletViewModel. Kind 0 builds the scrollable tab row and hands its indicator to kind 1 and its
 * tabs to WalletTabBodyLambda, which calls back into kinds 2 and 3 for the labels. Each block
 * reads selectedTab, so changing it moves the indicator and swaps the label colours together.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.pinion.ui.theme.getPinionColors
import app.pinion.viewmodel.WalletViewModel
import br.com.pinion.R
import java.util.Locale

/**
 * Wallet screen content blocks: 0 tab row, 1 tab indicator, 2 and 3 tab labels,
 * 4 and 5 empty list text, any other kind the transactions loading indicator.
 */
internal class WalletTabsLambda(private val viewModel: WalletViewModel, private val kind: Int) {
    /**
     * The argument is read only by kind 1, which expects the tab row's list of tab positions. The
     * other kinds ignore it, including the tab content receiver that WalletTabBodyLambda passes.
     */
    @Composable
    operator fun invoke(a: Any?) {
        when (kind) {
            0 -> {
                // The row is transparent over an offBackground rectangle, with no edge padding so
                // the first tab starts flush at the left.
                ScrollableTabRow(
                    selectedTabIndex = viewModel.selectedTab.intValue,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(getPinionColors().offBackground, RectangleShape)
                        .fillMaxWidth(),
                    backgroundColor = Color.Transparent,
                    contentColor = getPinionColors().notificationBlueIcon,
                    edgePadding = 0.dp,
                    indicator = { tabPositions -> WalletTabsLambda(viewModel, 1)(tabPositions) },
                    tabs = { WalletTabBodyLambda(viewModel, 0)() }
                )
                // Leaves a 16dp gap below the tab row.
                Spacer(Modifier.height(16.dp))
            }
            1 -> {
                // The unchecked cast relies on the indicator lambda in kind 0 passing tabPositions
                // unchanged.
                @Suppress("UNCHECKED_CAST")
                val position: List<TabPosition> = a as List<TabPosition>
                // Offsets a 2dp bar to the selected tab's position. With two tabs, selectedTab
                // must be 0 or 1 to index the list.
                TabRowDefaults.Indicator(
                    with(TabRowDefaults) { Modifier.tabIndicatorOffset(position[viewModel.selectedTab.intValue]) },
                    2.dp,
                    getPinionColors().notificationBlueIcon
                )
            }
            // Label text is upper-cased with Locale.ROOT so the result does not depend on the
            // device language. Its colour is notificationBlueIcon while tab 0 is selected and
            // offText otherwise.
            2 -> {
                Text(
                    text = stringResource(R.string.success_transactions_tab).uppercase(Locale.ROOT),
                    modifier = Modifier.padding(vertical = 8.dp),
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = if (viewModel.selectedTab.intValue == 0) getPinionColors().notificationBlueIcon else getPinionColors().offText
                    )
                )
            }
            // Mirrors kind 2 for tab 1. For example, when selectedTab is 1 this label is
            // highlighted and the success label turns offText.
            3 -> {
                Text(
                    text = stringResource(R.string.others_transactions_tab).uppercase(Locale.ROOT),
                    modifier = Modifier.padding(vertical = 8.dp),
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = if (viewModel.selectedTab.intValue == 1) getPinionColors().notificationBlueIcon else getPinionColors().offText
                    )
                )
            }
            // Kinds 4 and 5 render the same empty-list text.
            4, 5 -> {
                // The text is hidden while either loading flag is set, so it never shows alongside
                // a spinner.
                if (!viewModel.loading.value && !viewModel.loadingTransactions.value) {
                    Text(
                        text = stringResource(R.string.wallet_no_transactions),
                        modifier = Modifier.padding(start = 16.dp).fillMaxWidth(),
                        color = getPinionColors().offText,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
            else -> {
                // The 36dp column is laid out even when no spinner shows, keeping the space
                // reserved so content below does not jump.
                Column(
                    Modifier.height(36.dp).fillMaxWidth(),
                    Arrangement.Top,
                    Alignment.CenterHorizontally
                ) {
                    if (viewModel.loadingTransactions.value) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }
}
