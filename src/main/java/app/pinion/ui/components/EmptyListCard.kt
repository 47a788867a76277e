/*
 * Shows an empty-missions illustration above a randomly chosen message. The message number is
 * stored in MissionsViewModel together with the time it was picked, so recompositions within ten
 * seconds reuse it instead of switching messages.
 */
package app.pinion.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.pinion.viewmodel.MissionsViewModel

import br.com.pinion.R

import kotlin.random.Random

@Composable
fun EmptyListCard(model: MissionsViewModel) {
    val cxt = LocalContext.current

    Column(
        modifier = Modifier.padding(top = 48.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.img_empty_missions_list),
            contentDescription = null
        )

        // Pick a new random message at most every 10 seconds
        val now = System.currentTimeMillis()
        // For example, with lastRandomDate at 1000, a recomposition at 9000 keeps the message and
        // one at 11000 picks a new one.
        if (now - model.lastRandomDate >= 10_000) {
            // The upper bound is exclusive, so the number runs from 1 to 24 and must match string
            // resources no_missions_empty_1 through no_missions_empty_24.
            model.lastRandomNumber = Random.nextInt(1, 25)
            model.lastRandomDate = now
        }

        Text(
            text = stringResource(
                id = cxt.resources.getIdentifier(
                    "@string/no_missions_empty_${model.lastRandomNumber}",
                    "string",
                    cxt.packageName
                )
            ),
            color = MaterialTheme.colors.primary,
            fontSize = 18.sp,
            modifier = Modifier.padding(24.dp),
            textAlign = TextAlign.Center
        )
    }
}
