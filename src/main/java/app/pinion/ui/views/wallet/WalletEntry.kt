/*
 * The wallet entry routes (wallet_pending/{pending}, wallet_successful/{successful},
 * wallet_other/{other}). Callers navigate to the route template itself and then put the
 * transaction in the new entry's saved state under the argument's name, so the route argument
 * (status) holds "{pending}", "{successful}" or "{other}" and names the saved-state key. The
 * detail screens' top bar has the compiled forms' empty title, a back button and the help action
 * to support/wallet?transactionType=&id=.
 */
package app.pinion.ui.views.wallet

import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.pinion.model.OtherWalletTransaction
import app.pinion.model.PendingWalletTransaction
import app.pinion.model.SuccessfulWalletTransaction
import app.pinion.navigation.safeNavigate
import app.pinion.ui.components.BackIcon
import app.pinion.ui.components.HelpIcon
import app.pinion.ui.theme.baseGreen
import app.pinion.ui.theme.expiredGold
import app.pinion.ui.theme.expiredGoldBg
import app.pinion.ui.theme.notificationGreenBg
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.SupportCategory
import br.com.pinion.R
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

@Composable
fun WalletEntryScreen(navController: NavHostController, status: String?) {
    // remember keeps the back-stack entry seen on first composition, so later navigation does not
    // change which saved state this screen reads. With no current entry, the function returns
    // before composing anything.
    val entry = remember { navController.currentBackStackEntry } ?: return
    // A null status becomes an empty key. For example, "{pending}" becomes "pending". A status
    // without both braces is used unchanged, because removeSurrounding strips only when both ends
    // match.
    val key = status.orEmpty().removeSurrounding("{", "}")
    // The caller stores the transaction right after navigating, so it may arrive after the first
    // composition.
    val transaction by entry.savedStateHandle.getStateFlow<Parcelable?>(key, null).collectAsState()
    // Binding to item allows the smart casts below, which a delegated property would not. A null
    // value, or one of any other type, composes nothing, so the screen stays blank until a
    // supported transaction is stored under the key.
    when (val item = transaction) {
        is PendingWalletTransaction -> TransactionPendingDetailsScreen(navController, item)
        is SuccessfulWalletTransaction -> TransactionSuccessfulDetailsScreen(navController, item)
        is OtherWalletTransaction -> TransactionOtherDetailsScreen(navController, item)
        else -> {}
    }
}

@Composable
fun TransactionDetailsTopBar(rootNavController: NavHostController, transaction: Any) {
    // transaction is typed Any, so anything other than the three transaction types gets an empty
    // type and id. The help link is then still built, with both query values blank.
    val (type, id) = when (transaction) {
        is PendingWalletTransaction -> transaction.type to transaction.id
        is SuccessfulWalletTransaction -> transaction.type to transaction.id
        is OtherWalletTransaction -> transaction.type to transaction.id
        else -> "" to ""
    }
    // Back calls navigateUp on the passed controller. Help builds the route by plain
    // concatenation. For example, type "withdraw" and id "42" give
    // "support/<slug>?transactionType=withdraw&id=42".
    TopAppBar(
        title = { Text("") },
        navigationIcon = { IconButton(onClick = { rootNavController.navigateUp() }) { BackIcon() } },
        actions = {
            IconButton(onClick = {
                safeNavigate(rootNavController, "support/" + SupportCategory.Wallet.slug + "?transactionType=" + type + "&id=" + id)
            }) { HelpIcon() }
        },
        backgroundColor = MaterialTheme.colors.background,
        elevation = 0.dp
    )
}

/**
 * TopText, CenterIcon and InfoTransaction each align to TopCenter of the same Box and stack by top
 * padding (30dp, 70dp, 115dp). Their vertical order therefore comes from these offsets, not from
 * the order they are called in.
 */
@Composable
fun BoxScope.TopText() {
    Text(
        text = stringResource(R.string.pending_transaction_title),
        modifier = Modifier.align(Alignment.TopCenter).padding(top = 30.dp),
        color = expiredGold,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.subtitle1
    )
}

@Composable
fun BoxScope.CenterIcon() {
    // The first padding moves the icon 70dp down. The size then makes a 45dp circle, and the inner
    // 12dp padding leaves 45 - 24 = 21dp for the glyph.
    Icon(
        painter = painterResource(R.drawable.icon_wallet_pending),
        contentDescription = null,
        modifier = Modifier.align(Alignment.TopCenter).padding(top = 70.dp).size(45.dp)
            .background(expiredGoldBg, CircleShape).padding(12.dp),
        tint = expiredGold
    )
}

@Composable
fun BoxScope.InfoTransaction(transaction: PendingWalletTransaction, date: String, time: String) {
    // 115dp is 70dp plus the icon's 45dp, so the body starts right below the pending icon's
    // circle.
    Column(modifier = Modifier.align(Alignment.TopCenter).padding(top = 115.dp)) {
        TransactionDetailsBody(transaction.name, transaction.amount, date, time, transaction.id)
    }
}

@Composable
fun TransactionSuccessfulDetailsScreen(rootNavController: NavHostController, transaction: SuccessfulWalletTransaction) {
    val context = LocalContext.current
    // Computed on every recomposition from transaction.at, with no remember.
    val (date, time) = transactionDateTime(transaction.at)
    // Keyed on Unit, the view is logged once each time this screen enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        logTransactionSuccessfulDetailsScreenView(context)
    }
    Scaffold(topBar = { TransactionDetailsTopBar(rootNavController, transaction) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Unlike the pending and other screens, the title does not depend on the transaction's
            // type.
            Text(
                text = stringResource(R.string.transaction_approved_subtitle),
                modifier = Modifier.padding(top = 30.dp, bottom = 16.dp),
                color = baseGreen,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.subtitle1
            )
            // Same 45dp circle with 12dp inner padding as the pending icon, in the green colours.
            Icon(
                painter = painterResource(R.drawable.icon_wallet_check),
                contentDescription = null,
                modifier = Modifier.size(45.dp).background(notificationGreenBg, CircleShape).padding(12.dp),
                tint = baseGreen
            )
            TransactionDetailsBody(transaction.name, transaction.amount, date, time, transaction.id)
        }
    }
}

@Composable
fun TransactionOtherDetailsScreen(rootNavController: NavHostController, transaction: OtherWalletTransaction) {
    val context = LocalContext.current
    // Logs once per entry into composition. The date formatting for this screen happens inside
    // TransactionOtherDetailsContent, not here.
    LaunchedEffect(Unit) {
        logTransactionOtherDetailsScreenView(context)
    }
    // The Scaffold's inner padding is passed on so the content can place itself below the top bar.
    Scaffold(topBar = { TransactionDetailsTopBar(rootNavController, transaction) }) { padding ->
        TransactionOtherDetailsContent(padding, transaction, context)
    }
}

// The date as dd/MM/yyyy and the time as HH:mm:ss, in the device's time zone.
private fun transactionDateTime(at: Date): Pair<String, String> {
    // Formatting in the default time zone and parsing the result back yields local wall-clock
    // fields and drops milliseconds.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    val dateTime = LocalDateTime.parse(sdf.format(at), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
    // For example, a Date at local 14:07:09.500 on 5 March 2024 gives "05/03/2024" and "14:07:09".
    // The three-letter year pattern still prints all four digits.
    return dateTime.format(DateTimeFormatter.ofPattern("dd/MM/yyy", Locale.getDefault())) to
        dateTime.format(DateTimeFormatter.ofPattern("HH:mm:ss", Locale.getDefault()))
}

@Composable
private fun TransactionDetailsBody(name: String?, amount: String, date: String, time: String, id: String) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Only a null name falls back to the refund label; an empty name is shown as empty text.
        // Unlike the other-transaction screen, this body never checks the type.
        Text(
            text = name ?: stringResource(R.string.refund),
            modifier = Modifier.padding(start = 16.dp, top = 30.dp, end = 16.dp, bottom = 24.dp),
            color = MaterialTheme.colors.onBackground,
            fontFamily = robotoBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
        // The amount string is shown as given, with no strike-through; the other-transaction
        // screen strikes it through.
        Text(
            text = amount,
            modifier = Modifier.padding(bottom = 24.dp),
            color = MaterialTheme.colors.onBackground,
            fontFamily = robotoBold,
            style = MaterialTheme.typography.h4
        )
        Row(modifier = Modifier.padding(bottom = 24.dp), horizontalArrangement = Arrangement.Center) {
            // One string joins the parts, for example "<date label> 05/03/2024 - <time label>
            // 14:07:09", where the other screen uses separate texts and a short divider.
            Text(
                text = stringResource(R.string.transaction_date) + " " + date + " - " +
                    stringResource(R.string.transaction_time) + " " + time,
                color = pinionColors.rankingTabUnselected,
                fontFamily = robotoRegular,
                style = MaterialTheme.typography.caption
            )
        }
        // fillMaxWidth comes before the padding, so the line is inset 16dp on each side. The
        // bottom padding spaces it from the ID row.
        Divider(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 24.dp), color = pinionColors.lightGray60)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.transaction_id),
                modifier = Modifier.padding(end = 4.dp),
                color = MaterialTheme.colors.onBackground,
                fontFamily = robotoBold,
                style = MaterialTheme.typography.subtitle2
            )
            // The id is printed exactly as stored, with no formatting.
            Text(text = id, color = pinionColors.rankingTabUnselected, fontFamily = robotoRegular, style = MaterialTheme.typography.caption)
        }
    }
}
