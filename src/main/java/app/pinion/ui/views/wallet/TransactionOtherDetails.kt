/*
 * The other-transaction detail's body (aborted, expired, rejected or refunded), written where
 * TransactionOtherDetailsScreen draws it, after the compiled form's transaction screen
 * (utils/AutofillLambda.kt, its last kind).
 */
package app.pinion.ui.views.wallet

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.pinion.model.OtherWalletTransaction
import app.pinion.ui.theme.notificationRed
import app.pinion.ui.theme.notificationRedBg
import app.pinion.ui.theme.pinionColors
import br.com.pinion.R
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Draws one non-completed wallet transaction. The title and icon are picked by comparing
 * transaction.type with key strings, then come the name or a fallback, the struck-through amount,
 * the date and time, and the id, all in one vertically scrolling column. The context is used only
 * to clear focus on entry.
 */
@Composable
fun TransactionOtherDetailsContent(
    paddingValues: PaddingValues,
    transaction: OtherWalletTransaction,
    context: Context
) {
    // Format the date
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    // transaction.at is first written out by SimpleDateFormat in the device's default time zone,
    // without an offset, and then read back as a LocalDateTime with the same pattern. Locale.US
    // keeps that intermediate text in ASCII digits, so this formatter can parse it.
    val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    val dateTime = LocalDateTime.parse(sdf.format(transaction.at), fmt)
    // With DateTimeFormatter, a letter count above two sets only a minimum width, so "yyy" still
    // prints the whole year. An intermediate time of 14:05:09 gives a time of "14:05:09".
    val date = dateTime.format(DateTimeFormatter.ofPattern("dd/MM/yyy", Locale.getDefault()))
    val time = dateTime.format(DateTimeFormatter.ofPattern("HH:mm:ss", Locale.getDefault()))

    // The Unit key runs this once when the screen enters composition. If the context is not an
    // Activity, or nothing has focus, nothing happens.
    LaunchedEffect(Unit) {
        (context as? Activity)?.currentFocus?.clearFocus()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        // The branches are tried in order and the first match wins. type must equal the key string
        // as resolved for the current configuration.
        Text(
            text = when {
                transaction.type == stringResource(R.string.transaction_expired_key) -> stringResource(
                    R.string.transaction_title_expired
                )

                transaction.type == stringResource(R.string.transaction_rejected_key) -> stringResource(
                    R.string.transaction_title_rejected
                )

                // The withdraw key shares the rejected title.
                transaction.type == stringResource(R.string.transaction_withdraw_key) -> stringResource(
                    R.string.transaction_title_rejected
                )

                // The empty key yields an empty title. Any unmatched type, the aborted key
                // included, falls to the aborted title.
                transaction.type == stringResource(R.string.transaction_empty_key) -> ""

                else -> stringResource(R.string.transaction_title_aborted)
            },
            modifier = Modifier.padding(top = 30.dp, bottom = 16.dp),
            color = pinionColors.notificationRed,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.subtitle1
        )

        // when with resource strings as branches compares them with equals in order. Only the
        // expired key gets its own icon; every other type, matched or not, gets the aborted icon.
        val icon = when (transaction.type) {
            stringResource(R.string.transaction_expired_key) -> painterResource(R.drawable.icon_wallet_expired)
            stringResource(R.string.transaction_rejected_key) -> painterResource(R.drawable.icon_wallet_aborted)
            stringResource(R.string.transaction_withdraw_key) -> painterResource(R.drawable.icon_wallet_aborted)
            stringResource(R.string.transaction_aborted_key) -> painterResource(R.drawable.icon_wallet_aborted)
            else -> painterResource(R.drawable.icon_wallet_aborted)
        }

        // The modifier order is size, then background, then padding. So the red circle fills all
        // 45 dp, and padding 12 dp on each side leaves 45 − 24 = 21 dp for the icon itself.
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier
                .size(45.dp)
                .background(notificationRedBg, CircleShape)
                .padding(12.dp),
            tint = notificationRed
        )

        // A non-null name is shown as is. Otherwise this branch compares type with the literal
        // "withdraw", not with the withdraw resource key used above, and any other type gets the
        // refund label.
        Text(
            text = transaction.name ?: when {
                transaction.type == "withdraw" ->
                    stringResource(R.string.transaction_title_withdraw)

                else -> stringResource(R.string.refund)
            },
            modifier = Modifier.padding(
                start = 16.dp,
                top = 30.dp,
                end = 16.dp,
                bottom = 24.dp
            ),
            color = MaterialTheme.colors.onBackground,
            fontFamily = robotoBold,
            textAlign = TextAlign.Companion.Center,
            style = MaterialTheme.typography.h5
        )

        // The whole amount is appended inside one LineThrough span, so every character of it is
        // struck through, exactly as the model formats it.
        val annotatedAmount = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    textDecoration = TextDecoration.LineThrough
                )
            ) {
                append(transaction.amount)
            }
        }

        Text(
            text = annotatedAmount,
            modifier = Modifier.padding(bottom = 24.dp),
            color = MaterialTheme.colors.onBackground,
            fontFamily = robotoBold,
            style = MaterialTheme.typography.h4
        )

        // The date and time block is centred horizontally and keeps 24 dp below it.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The row's height is its children's minimum intrinsic height.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A single line holds the date label, date, a short separator, the time label
                    // and time, all vertically centred in the same grey caption style.
                    Row(
                        modifier = Modifier.padding(bottom = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Text(
                            text = stringResource(R.string.transaction_date),
                            modifier = Modifier.padding(end = 4.dp),
                            color = pinionColors.rankingTabUnselected,
                            fontFamily = robotoRegular,
                            style = MaterialTheme.typography.caption
                        )

                        Text(
                            text = date,
                            color = pinionColors.rankingTabUnselected,
                            fontFamily = robotoRegular,
                            style = MaterialTheme.typography.caption
                        )

                        // The divider is 8 dp wide with 4 dp on each side, a 16 dp slot that draws
                        // a short horizontal dash between date and time.
                        Divider(
                            modifier = Modifier
                                .padding(horizontal = 4.dp)
                                .width(8.dp)
                        )

                        Text(
                            text = stringResource(R.string.transaction_time),
                            color = pinionColors.rankingTabUnselected,
                            fontFamily = robotoRegular,
                            style = MaterialTheme.typography.caption
                        )

                        Text(
                            text = time,
                            color = pinionColors.rankingTabUnselected,
                            fontFamily = robotoRegular,
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
            }
        }

        // The full-width rule is inset 16 dp from each edge and leaves 24 dp before the id row.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
            color = pinionColors.lightGray60
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The label is bold subtitle text and the id a grey caption, so the label stands out
            // and the value reads as secondary.
            Text(
                text = stringResource(R.string.transaction_id),
                modifier = Modifier.padding(end = 4.dp),
                color = MaterialTheme.colors.onBackground,
                fontFamily = robotoBold,
                style = MaterialTheme.typography.subtitle2
            )

            Text(
                text = transaction.id,
                color = pinionColors.rankingTabUnselected,
                fontFamily = robotoRegular,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
