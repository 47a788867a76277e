/*
 * Renders the top section of the wallet list inside a lazy item. It draws a cropped watermark
 * behind a column that shows the current balance, a three-part earnings summary, a withdraw button
 * and an optional minimum-withdraw note. Every figure is read from viewModel.user.value's
 * statement, and a null at any link of that chain shows blank text instead. The feature flag and
 * the user's withdraw permissions decide which withdraw button appears and whether it is enabled.
 * invoke is the entry point, and it calls the private composables in a fixed top-to-bottom order.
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import app.pinion.model.FeatureFlag
import app.pinion.model.WithdrawType
import app.pinion.ui.theme.getPinionColors
import app.pinion.utils.VrfStatus
import app.pinion.viewmodel.WalletViewModel

import br.com.pinion.R

// Header item of the wallet list: balance, statement summary and withdraw button.
class WalletItemContent(
    private val viewModel: WalletViewModel,
    val showMinimumAmountLabel: Boolean,
    val featureFlag: MutableState<FeatureFlag?>,
    val nav: NavHostController,
) {
    /**
     * As an operator, invoke lets a caller use an instance like a function, as in content(scope),
     * from inside a lazy item block.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The Box stacks its children in declaration order, so the watermark is drawn first and
        // the text column paints over it.
        Box(
            modifier = Modifier.padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // The image is fixed at 280dp tall and cropped to the full width, so it does not
            // resize with the column's content and can extend past it or fall short of it.
            Image(
                painter = painterResource(R.drawable.pinion_watermark),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth().height(280.dp),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop,
                alpha = 0.9f
            )
            // A transparent background keeps the watermark visible beneath the texts.
            Column(
                modifier = Modifier.fillMaxWidth().background(Color.Transparent),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Each helper emits its nodes straight into this Column, so their call order is
                // the on-screen order.
                Available_balance_txt()
                Statement_card()
                Spacer(modifier = Modifier.height(24.dp))
                Withdraw_button()
                Spacer(modifier = Modifier.height(8.dp))
                // The flag is fixed at construction time, and the 8dp spacer above it stays even
                // when the label is hidden.
                if (showMinimumAmountLabel)
                    Minimum_withdraw_label()
            }
        }
    }

    /**
     * The note is the resource text followed by the pix withdraw limit. When the user, the
     * statement or the limits are null, only the resource text is shown.
     */
    @Composable
    private fun Minimum_withdraw_label() {
        Text(
            text = stringResource(id = R.string.wallet_label_minimum_withdraw_amount) +
                    (viewModel.user.value?.statement?.withdrawLimits?.pix ?: ""),
            modifier = Modifier.padding(start = 16.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal
        )
    }

    /**
     * The label and its value are two sibling Texts with no wrapping layout, so both stack inside
     * the caller's Column.
     */
    @Composable
    private fun Available_balance_txt() {
        Text(
            text = stringResource(id = R.string.wallet_label_current_balance),
            modifier = Modifier.padding(start = 16.dp, top = 24.dp, bottom = 4.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = MaterialTheme.typography.subtitle1.fontSize,
            fontWeight = FontWeight.Medium
        )
        // This is called here rather than from invoke, so the value always sits directly under its
        // label.
        Carried_balance_value()
    }

    /**
     * The balance is drawn in the primary color at h4 size, which makes it the largest text in the
     * header.
     */
    @Composable
    private fun Carried_balance_value() {
        val balance = viewModel.user.value?.statement?.balance ?: ""
        Text(
            text = balance,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colors.primary,
            fontSize = MaterialTheme.typography.h4.fontSize,
            fontWeight = FontWeight.Bold
        )
    }

    @Composable
    private fun Statement_card() {
        // SpaceBetween pushes the first and last columns to the row's edges and centers the middle
        // one. Only the outer columns get 16dp of side padding, which matches the inset of the
        // texts above.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.padding(start = 16.dp),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.wallet_label_total_earnings),
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Each summary value follows the same null-safe chain as the balance, so a missing
                // statement leaves all three values blank while their labels still show.
                val totalEarnings = viewModel.user.value?.statement?.totalEarnings ?: ""
                Text(
                    text = totalEarnings,
                    color = MaterialTheme.colors.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Column(
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.wallet_pending_amount),
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal
                )
                Spacer(modifier = Modifier.height(8.dp))
                val pendingAmount = viewModel.user.value?.statement?.pendingAmount ?: ""
                Text(
                    text = pendingAmount,
                    color = MaterialTheme.colors.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // The end padding mirrors the start padding of the first column, so the row keeps
            // symmetric margins.
            Column(
                modifier = Modifier.padding(end = 16.dp),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.wallet_label_last_withdraw),
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal
                )
                Spacer(modifier = Modifier.height(8.dp))
                val lastWithdraw = viewModel.user.value?.statement?.lastWithdraw ?: ""
                Text(
                    text = lastWithdraw,
                    color = MaterialTheme.colors.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    @Composable
    private fun Withdraw_button() {
        // The user is read once here so that both branches check permissions against the same
        // value.
        val user = viewModel.user.value
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Pix is checked first. If the flag lists both Pix and PayPal, only the Pix button is
            // built, and if the flag is null or lists neither, the Column stays empty.
            // remember(nav) keeps the same click lambda across recompositions until nav changes.
            // The Pix button is enabled only when canWithdraw.pix is true. The PayPal button also
            // needs the email verification status to be Verified. The earlier null-safe check on
            // canWithdraw.paypal proves user is not null, which lets the second operand use
            // user.vrf without a safe call. Both buttons keep the same content color whether they
            // are enabled or disabled.
            if (featureFlag.value?.withdrawType?.contains(WithdrawType.Pix) == true) Button(
                onClick = remember(nav) { { openWithdrawDialog(nav) } },
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = user?.canWithdraw?.pix == true,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.primary,
                    contentColor = getPinionColors().lightGray60,
                    disabledBackgroundColor = getPinionColors().buttonDisabledBg,
                    disabledContentColor = getPinionColors().lightGray60
                ),
                content = { Text_label("Withdraw funds by PIX", textColor = getPinionColors().lightGray60) }
            )
            else if (featureFlag.value?.withdrawType?.contains(WithdrawType.PayPal) == true) Button(
                onClick = remember(nav) { { openPaypalWithdrawDialog(nav) } },
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = user?.canWithdraw?.paypal == true
                        && user.vrf?.vrfEmail?.vrfStatus == VrfStatus.Verified,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.primary,
                    contentColor = getPinionColors().lightGray60,
                    disabledBackgroundColor = getPinionColors().buttonDisabledBg,
                    disabledContentColor = getPinionColors().lightGray60
                ),
                content = { Text_label("Withdraw funds by PayPal", textColor = getPinionColors().lightGray60) }
            )
        }
    }
}
