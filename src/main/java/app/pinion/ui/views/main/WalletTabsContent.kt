/*
 * Renders the two-tab switcher for the wallet's transaction lists and the small status pieces
 * around them. viewModel.selectedTab is the shared state: WalletTabsBody writes 0 or 1 to it on
 * click, and the indicator and WalletTabLabel read it to place the underline and colour the
 * labels. The empty notice and the spinner read the view model's loading flags.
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
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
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
import app.pinion.ui.theme.pinionColors
import app.pinion.viewmodel.WalletViewModel
import br.com.pinion.R

@Composable
fun WalletTabs(viewModel: WalletViewModel) {
	// selectedTab must stay at 0 or 1, because the indicator indexes tabPositions with it directly
	// and only two tabs are emitted.
	ScrollableTabRow(
		selectedTabIndex = viewModel.selectedTab.intValue,
		modifier = Modifier
			.fillMaxWidth()
			.background(pinionColors.offBackground, RectangleShape)
			.fillMaxWidth(),
		backgroundColor = Color.Transparent,
		contentColor = pinionColors.notificationBlueIcon,
		edgePadding = 0.dp,
		indicator = { tabPositions ->
			TabRowDefaults.Indicator(
				modifier = Modifier.tabIndicatorOffset(tabPositions[viewModel.selectedTab.intValue]),
				height = 2.dp,
				color = pinionColors.notificationBlueIcon,
			)
		},
		tabs = { WalletTabsBody(viewModel) },
	)
	Spacer(Modifier.height(16.dp))
}

@Composable
fun WalletTabLabel(viewModel: WalletViewModel, int: Int) {
	// Index 0 labels the success tab; any other index gets the others label.
	val label = if (int == 0) R.string.success_transactions_tab else R.string.others_transactions_tab
	// The label whose index equals selectedTab is blue and the other is grey; with selectedTab at
	// 1, tab 0 uses offText and tab 1 uses notificationBlueIcon.
	val color = if (viewModel.selectedTab.intValue == int) {
		pinionColors.notificationBlueIcon
	} else {
		pinionColors.offText
	}
	Text(
		text = stringResource(label).uppercase(),
		modifier = Modifier.padding(vertical = 8.dp),
		textAlign = TextAlign.Start,
		style = TextStyle(color = color),
	)
}

@Composable
fun WalletTabsBody(viewModel: WalletViewModel) {
	// A click only writes the tab's index into selectedTab; WalletLambda0 reads that value to
	// choose which transactions to list.
	Tab(
		selected = viewModel.selectedTab.intValue == 0,
		onClick = { viewModel.selectedTab.intValue = 0 },
	) {
		WalletTabLabel(viewModel, 0)
	}
	Tab(
		selected = viewModel.selectedTab.intValue == 1,
		onClick = { viewModel.selectedTab.intValue = 1 },
	) {
		WalletTabLabel(viewModel, 1)
	}
}

@Composable
fun WalletDialogMessage(viewModel: WalletViewModel) {
	// dialogMessage must hold a value whenever this is composed, since the !! throws
	// NullPointerException on null.
	Text(viewModel.dialogMessage.value!!)
}

@Composable
fun WalletEmptyTransactions(viewModel: WalletViewModel) {
	// The notice appears only once both loading flags are false, so it does not show while data
	// may still arrive.
	if (!viewModel.loading.value && !viewModel.loadingTransactions.value) {
		Text(
			text = stringResource(R.string.wallet_no_transactions),
			modifier = Modifier.padding(start = 16.dp).fillMaxWidth(),
			color = pinionColors.offText,
			textAlign = TextAlign.Center,
			style = MaterialTheme.typography.body1,
		)
	}
}

@Composable
fun WalletTransactionsLoading(viewModel: WalletViewModel) {
	// The height stays 36dp whether or not the spinner is drawn, so the items below do not move
	// when loading starts or stops.
	Column(
		modifier = Modifier.height(36.dp).fillMaxWidth(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		if (viewModel.loadingTransactions.value) {
			CircularProgressIndicator()
		}
	}
}
