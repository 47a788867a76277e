/*
 * Draws the wallet balance card: a cropped watermark image under a column with the current
 * balance, three statement figures, at most one withdraw button and an optional minimum-amount
 * line. Every figure comes from viewModel.user, and a missing value shows as empty text. The
 * feature flag decides which withdraw method gets a button, and the user's data decides whether
 * that button is enabled. Clicks pass nav to navigateToPixWithdraw or navigateToPaypalWithdraw.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.pinion.model.FeatureFlag
import app.pinion.model.WithdrawType
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.VrfStatus
import app.pinion.viewmodel.WalletViewModel
import br.com.pinion.R

/**
 * Reads featureFlag.value and viewModel.user during composition; showMinimumAmountLabel comes from
 * the caller, and nav is used only inside the button click handlers.
 */
@Composable
fun WalletBalanceContent(
	viewModel: WalletViewModel,
	showMinimumAmountLabel: Boolean,
	featureFlag: State<FeatureFlag?>,
	nav: NavHostController,
) {
	// Box layers its children in order, so the watermark drawn first sits under the text column;
	// the 16dp side inset applies to both.
	Box(
		modifier = Modifier.padding(start = 16.dp, end = 16.dp),
		contentAlignment = Alignment.TopCenter,
	) {
		// Fills the full width at a fixed 280dp height; ContentScale.Crop scales the drawable to
		// cover that area and cuts off whatever overflows, anchored at the top centre.
		Image(
			painter = painterResource(R.drawable.pinion_watermark),
			contentDescription = "",
			modifier = Modifier.fillMaxWidth().height(280.dp),
			alignment = Alignment.TopCenter,
			contentScale = ContentScale.Crop,
			alpha = 0.9f,
		)
		// The transparent background lets the watermark show through behind every row of figures.
		Column(
			modifier = Modifier.fillMaxWidth().background(Color.Transparent, RectangleShape),
			verticalArrangement = Arrangement.Center,
			horizontalAlignment = Alignment.Start,
		) {
			Text(
				text = stringResource(R.string.wallet_label_current_balance),
				modifier = Modifier.padding(start = 16.dp, top = 24.dp, bottom = 4.dp),
				color = MaterialTheme.colors.onBackground,
				fontSize = MaterialTheme.typography.subtitle1.fontSize,
				fontWeight = FontWeight.Medium,
			)
			// Each figure is shown as the string the statement holds; a null user, statement or
			// field renders an empty Text instead of failing.
			Text(
				text = viewModel.user.value?.statement?.balance ?: "",
				modifier = Modifier.padding(horizontal = 16.dp),
				color = MaterialTheme.colors.primary,
				fontSize = MaterialTheme.typography.h4.fontSize,
				fontWeight = FontWeight.Bold,
			)
			// SpaceBetween pushes the three figure columns to the left edge, the middle and the
			// right edge; the outer two add 16dp padding to line up with the balance text above.
			Row(
				modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
				horizontalArrangement = Arrangement.SpaceBetween,
				verticalAlignment = Alignment.CenterVertically,
			) {
				Column(
					modifier = Modifier.padding(start = 16.dp),
					verticalArrangement = Arrangement.SpaceAround,
				) {
					Text(
						text = stringResource(R.string.wallet_label_total_earnings),
						color = MaterialTheme.colors.onBackground,
						fontSize = 10.sp,
						fontWeight = FontWeight.Normal,
					)
					Spacer(Modifier.height(8.dp))
					Text(
						text = viewModel.user.value?.statement?.totalEarnings ?: "",
						color = MaterialTheme.colors.primary,
						fontSize = 16.sp,
						fontWeight = FontWeight.Bold,
					)
				}
				Column(verticalArrangement = Arrangement.SpaceAround) {
					Text(
						text = stringResource(R.string.wallet_pending_amount),
						color = MaterialTheme.colors.onBackground,
						fontSize = 10.sp,
						fontWeight = FontWeight.Normal,
					)
					Spacer(Modifier.height(8.dp))
					Text(
						text = viewModel.user.value?.statement?.pendingAmount ?: "",
						color = MaterialTheme.colors.primary,
						fontSize = 16.sp,
						fontWeight = FontWeight.Bold,
					)
				}
				Column(
					modifier = Modifier.padding(end = 16.dp),
					verticalArrangement = Arrangement.SpaceAround,
				) {
					Text(
						text = stringResource(R.string.wallet_label_last_withdraw),
						color = MaterialTheme.colors.onBackground,
						fontSize = 10.sp,
						fontWeight = FontWeight.Normal,
					)
					Spacer(Modifier.height(8.dp))
					Text(
						text = viewModel.user.value?.statement?.lastWithdraw ?: "",
						color = MaterialTheme.colors.primary,
						fontSize = 16.sp,
						fontWeight = FontWeight.Bold,
					)
				}
			}
			Spacer(Modifier.height(24.dp))
			Column(
				modifier = Modifier.fillMaxWidth(),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.CenterHorizontally,
			) {
				// Pix wins when the flag lists both methods, so at most one withdraw button
				// appears; a null flag, a null withdrawType or a list with neither method leaves
				// this column empty. Comparing with true turns every null along the chain into
				// false.
				if (featureFlag.value?.withdrawType?.contains(WithdrawType.Pix) == true) {
					// Enabled only when canWithdraw.pix is true, so a null user or canWithdraw
					// disables it. The content colour is the same whether enabled or disabled, so
					// only the background shows the state.
					Button(
						onClick = { navigateToPixWithdraw(nav) },
						modifier = Modifier.height(48.dp).fillMaxWidth().padding(horizontal = 16.dp),
						enabled = viewModel.user.value?.canWithdraw?.pix == true,
						shape = RoundedCornerShape(8.dp),
						colors = ButtonDefaults.buttonColors(
							backgroundColor = MaterialTheme.colors.primary,
							contentColor = pinionColors.lightGray60,
							disabledBackgroundColor = pinionColors.buttonDisabledBg,
							disabledContentColor = pinionColors.lightGray60,
						),
					) {
						WalletPixButtonLabel()
					}
				} else if (featureFlag.value?.withdrawType?.contains(WithdrawType.PayPal) == true) {
					// PayPal withdrawals also need a verified e-mail.
					val enabled = viewModel.user.value?.canWithdraw?.paypal == true &&
						viewModel.user.value?.vrf?.vrfEmail?.vrfStatus == VrfStatus.Verified
					// Uses the same size, shape and colours as the Pix button; only the click
					// target and the enabled rule differ.
					Button(
						onClick = { navigateToPaypalWithdraw(nav) },
						modifier = Modifier.height(48.dp).fillMaxWidth().padding(horizontal = 16.dp),
						enabled = enabled,
						shape = RoundedCornerShape(8.dp),
						colors = ButtonDefaults.buttonColors(
							backgroundColor = MaterialTheme.colors.primary,
							contentColor = pinionColors.lightGray60,
							disabledBackgroundColor = pinionColors.buttonDisabledBg,
							disabledContentColor = pinionColors.lightGray60,
						),
					) {
						WalletPaypalButtonLabel()
					}
				}
			}
			Spacer(Modifier.height(8.dp))
			// The text is the resource string followed directly by the Pix withdraw limit, with no
			// separator added here.
			if (showMinimumAmountLabel) {
				Text(
					text = stringResource(R.string.wallet_label_minimum_withdraw_amount) +
						viewModel.user.value?.statement?.withdrawLimits?.pix,
					modifier = Modifier.padding(start = 16.dp),
					color = MaterialTheme.colors.onBackground,
					fontSize = 10.sp,
					fontWeight = FontWeight.Normal,
				)
			}
		}
	}
}
