/*
 * Shows a pending wallet transaction's details. The timestamp is split into local date and time
 * strings, one screen-view analytics event is logged, and a green full-screen box under a details
 * top bar holds the text, icon and info content.
 */
package app.pinion.ui.views.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import app.pinion.model.PendingWalletTransaction
import app.pinion.ui.theme.LlGreen1

import br.com.pinion.R

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Top-level font families built from bundled font resources, reachable from every file in this
 * package.
 */
val robotoBold = FontFamily(
    Font(R.font.roboto_bold),
)

val robotoRegular = FontFamily(
    Font(R.font.roboto_regular),
)

@Composable
fun TransactionPendingDetailsScreen(rootNavController: NavHostController, transaction: PendingWalletTransaction) {
    val scaffoldState = rememberScaffoldState()
    val context = LocalContext.current

    // SimpleDateFormat renders the at value in the device's default time zone, and the trip
    // through this string into LocalDateTime drops milliseconds. For example, local 2024-03-05
    // 14:07:09.450 becomes 2024-03-05T14:07:09.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    val dateTime = LocalDateTime.parse(sdf.format(transaction.at), formatter)
    // For that example, date is 05/03/2024 and time is 14:07:09.
    val date = dateTime.format(DateTimeFormatter.ofPattern("dd/MM/yyy", Locale.getDefault()))
    val time = dateTime.format(DateTimeFormatter.ofPattern("HH:mm:ss", Locale.getDefault()))


    // Keyed on Unit, so the event is logged once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit){
        logTransactionPendingDetailsScreenView(context)
    }


    Box {
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = { TransactionDetailsTopBar(rootNavController, transaction) }
        ) {
            Box(
                modifier = Modifier.fillMaxSize()
                    .background(color = LlGreen1)
                    .padding(bottom = 20.dp)
            ) {
                // Box stacks these three in order, with each later one drawn over the earlier.
                TopText()
                CenterIcon()
                InfoTransaction(transaction, date, time)
            }
        }
    }
}
