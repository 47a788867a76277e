/*
 * Renders the rows of a wallet transaction list in Jetpack Compose, with one composable per
 * transaction state, plus a section header row. Each row composable takes a
 * transaction model and an onClick lambda. It lays out a circular tinted icon, a title and
 * subtitle column and a right-aligned amount, choosing icon and text by comparing the
 * transaction's type string. Successful rows are green, pending rows are gold on the
 * off-background, and all other states are red with the title and amount struck through; no row
 * keeps state of its own and clicks go straight to the caller.
 */
package app.pinion.ui.views.wallet

import android.content.Context
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.pinion.model.OtherWalletTransaction
import app.pinion.model.PendingWalletTransaction
import app.pinion.model.SuccessfulWalletTransaction
import app.pinion.ui.theme.baseGreen
import app.pinion.ui.theme.expiredGold
import app.pinion.ui.theme.expiredGoldBg
import app.pinion.ui.theme.pinionColors
import app.pinion.ui.theme.notificationGreenBg
import app.pinion.ui.theme.notificationRed
import app.pinion.ui.theme.notificationRedBg
import app.pinion.utils.TransactionType
import br.com.pinion.R

/**
 * Full-width header on the off-background colour; the title is inset 16dp from the start and
 * bottom only, not from the top.
 */
@Composable
fun SectionTitleItem(title: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = pinionColors.offBackground,
                shape = RectangleShape,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            modifier = Modifier.padding(start = 16.dp, bottom = 16.dp),
            text = title,
            color = pinionColors.material.onBackground,
            fontSize = MaterialTheme.typography.h5.fontSize,
            fontFamily = robotoBold,
        )
    }
}

@Composable
fun SuccessfulWalletTransactionItem(transaction: SuccessfulWalletTransaction, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .clickable { onClick.invoke() }
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The when has no else branch, so getTransactionType must yield only CREDIT, WITHDRAW or
        // REFUND; withdraw and refund share the money icon, and credit gets the check icon.
        val icon = when (TransactionType.getTransactionType(transaction.type)) {
            TransactionType.CREDIT -> painterResource(R.drawable.icon_wallet_check)
            TransactionType.WITHDRAW -> painterResource(R.drawable.icon_wallet_money)
            TransactionType.REFUND -> painterResource(R.drawable.icon_wallet_money)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Same 45dp circle as the other rows: the background is painted first, then 12dp of
            // padding shrinks the glyph inside it to about 21dp.
            Icon(
                modifier = Modifier
                    .size(45.dp)
                    .background(
                        color = notificationGreenBg,
                        shape = CircleShape,
                    )
                    .padding(12.dp),
                painter = icon, contentDescription = null,
                tint = baseGreen,
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(start = 16.dp),
            ) {
                // A non-null name always wins; only when the name is null is the literal type
                // "withdraw" mapped to the withdraw title, and every other type falls back to the
                // refund label.
                val title =
                    transaction.name ?: if (transaction.type == "withdraw")
                        stringResource(R.string.transaction_title_withdraw)
                    else
                        stringResource(R.string.refund)

                // A fixed 180dp width with two lines and an ellipsis keeps long names from pushing
                // the amount off the row.
                Text(
                    modifier = Modifier.width(180.dp).padding(bottom = 4.dp),
                    text = title,
                    color = pinionColors.material.onBackground,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.caption,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )

                // Subtitle text is only meaningful for CREDIT; the Text below repeats the same
                // check, so other types show just the title line.
                val message = when {
                    TransactionType.getTransactionType(transaction.type) == TransactionType.CREDIT -> {
                        stringResource(R.string.transaction_approved_subtitle)
                    }
                    else -> ""
                }
                if (TransactionType.getTransactionType(transaction.type) == TransactionType.CREDIT) {
                    Text(
                        text = message,
                        color = pinionColors.offText,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.caption
                    )
                }

            }

            val amount =
                if (transaction.type == "withdraw") "- ${transaction.amount}" else transaction.amount

            // As the last child, fillMaxWidth takes the remaining row width, and TextAlign.End
            // pushes the amount to the right edge.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                text = amount,
                color = pinionColors.baseGreen,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.subtitle2,
                textAlign = TextAlign.End,
            )
        }
    }

}

@Composable
fun PendingWalletTransactionItem(transaction: PendingWalletTransaction, onClick: () -> Unit) {
    // Unlike the other rows, the pending row paints the off-background behind its content and
    // shows a gold icon.
    Row(
        modifier = Modifier
            .clickable { onClick.invoke() }
            .fillMaxWidth()
            .background(
                color = pinionColors.offBackground,
                shape = RectangleShape,
            )
            .padding(8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            modifier = Modifier
                .size(45.dp)
                .background(
                    color = expiredGoldBg,
                    shape = CircleShape,
                )
                .padding(12.dp),
            painter = painterResource(R.drawable.icon_wallet_pending), contentDescription = null,
            tint = expiredGold,
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(start = 16.dp),
        ) {
            // Unlike the successful row, the type "withdraw" takes priority over the name here;
            // any other type uses the name as is, and that name may be null.
            val title =
                if (transaction.type == "withdraw")
                    stringResource(R.string.transaction_title_withdraw)
                else
                    transaction.name

            // A null title drops the title line entirely, leaving only the pending label.
            title?.let {
                Text(
                    modifier = Modifier.width(180.dp).padding(bottom = 4.dp),
                    text = it,
                    color = pinionColors.material.onBackground,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.caption,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }

            // The pending label is shown for every pending transaction, whatever its type.
            Text(
                text = stringResource(R.string.pending_transaction_title),
                color = pinionColors.offText,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.caption
            )
        }

        // The amount uses the plain onBackground colour rather than green while the transaction is
        // pending.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            text = transaction.amount,
            color = pinionColors.material.onBackground,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.subtitle2,
            textAlign = TextAlign.End
        )
    }
}

@Composable
fun OtherWalletTransactionItem(transaction: OtherWalletTransaction, onClick: () -> Unit) {

    // Branches are tested top to bottom by string equality against localized resources, so the
    // type must match the resource text exactly; only the expired key gets its own icon, and every
    // other value, known or not, shows the aborted icon.
    val icon = when (transaction.type) {
        stringResource(R.string.transaction_expired_key) -> painterResource(R.drawable.icon_wallet_expired)
        stringResource(R.string.transaction_rejected_key) -> painterResource(R.drawable.icon_wallet_aborted)
        stringResource(R.string.transaction_withdraw_key) -> painterResource(R.drawable.icon_wallet_aborted)
        stringResource(R.string.transaction_aborted_key) -> painterResource(R.drawable.icon_wallet_aborted)
        else -> painterResource(R.drawable.icon_wallet_aborted)
    }

    Column(
        modifier = Modifier.clickable { onClick.invoke() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Row(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Icon(
                modifier = Modifier
                    .size(45.dp)
                    .background(
                        color = notificationRedBg,
                        shape = CircleShape,
                    )
                    .padding(12.dp),
                painter = icon,
                contentDescription = null,
                tint = notificationRed,
            )

            Column(
                modifier = Modifier.padding(start = 16.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {

                val title = transaction.name

                // Same fallback as the successful row: a null name becomes the withdraw title for
                // the literal type "withdraw" and the refund label otherwise. This check uses the
                // literal, while the icon and subtitle use resource keys.
                val transactionTitle = title ?: when (transaction.type) {
                    "withdraw" -> stringResource(R.string.transaction_title_withdraw)
                    else -> stringResource(R.string.refund)
                }

                Text(
                    modifier = Modifier
                        .width(180.dp)
                        .padding(bottom = 4.dp),
                    text = buildAnnotatedString {
                        // The title is drawn struck through and in offText, matching the amount at
                        // the end of the row.
                        withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                            append(transactionTitle)
                        }
                    },
                    color = pinionColors.offText,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.caption,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )

                // Expired maps to the expired title, and both the rejected and withdraw keys map
                // to the rejected title; anything else, including the aborted key, gets the
                // aborted title.
                val subtitle = when (transaction.type) {
                    stringResource(R.string.transaction_expired_key) -> {
                        stringResource(R.string.transaction_title_expired)
                    }
                    stringResource(R.string.transaction_rejected_key) -> {
                        stringResource(R.string.transaction_title_rejected)
                    }
                    stringResource(R.string.transaction_withdraw_key) -> {
                        stringResource(R.string.transaction_title_rejected)
                    }
                    else -> {
                        stringResource(R.string.transaction_title_aborted)
                    }
                }

                // A type equal to the empty key hides the subtitle line; the aborted subtitle
                // chosen above for it is computed but never shown.
                if (transaction.type != stringResource(R.string.transaction_empty_key)) {
                    Text(
                        text = subtitle,
                        color = pinionColors.notificationMessageText,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.caption
                    )
                }

            }

            // The amount is struck through like the title and right-aligned in the remaining
            // width, with 16dp on both sides.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                text = buildAnnotatedString {
                    withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                        append(transaction.amount)
                    }
                },
                color = pinionColors.offText,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.subtitle2,
                textAlign = TextAlign.End,
            )

        }

    }

}
