/*
 * Renders one profile data point as a dialog body and routes its input back to
 * ProfileDataPointsViewModel. Each selection change calls updateAnswer, and the resulting answer
 * returns through currentAnswer to mark the chosen options, so the field holds no selection of its
 * own. Sending runs launchOnSendClicked in the caller's scope. While isLoading holds true, both
 * buttons are disabled and the send button shows its loading state.
 */
package app.pinion.ui.views.pdp

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pinion.model.PdpAnswer
import app.pinion.model.ProfileDataPoints
import app.pinion.ui.components.LabelButton
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.theme.getPinionColors
import app.pinion.viewmodel.ProfileDataPointsViewModel
import br.com.pinion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The PDP dialog's body, written from PdpModalDialog.kt (another version typed for PdpState and
 * PDPOption): the header, the point's question with its options in PdpSelectField, and the
 * send/decline buttons. Declining only sets showConfirmationDialog; PdpModal draws the alert.
 */
@Composable
fun PdpModalMain(
    pdpState: State<ProfileDataPoints?>,
    currentAnswer: State<PdpAnswer>,
    viewModel: ProfileDataPointsViewModel,
    scope: CoroutineScope,
    isLoading: State<Boolean>,
    showConfirmationDialog: MutableState<Boolean>,
) {
    // Nothing is drawn until a data point is loaded; a null state returns before any layout.
    val pdp = pdpState.value ?: return
    // wrapContentSize keeps the body as small as its content; the inner weight below shrinks only
    // the option area, and only when the content would overflow.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A 46dp icon sits beside the title and subtitle in small type; the text column fills the
        // remaining width, so a long subtitle wraps.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Image(
                painter = painterResource(R.drawable.icon_pdp_title),
                contentDescription = null,
                modifier = Modifier.size(46.dp),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column(verticalArrangement = Arrangement.spacedBy(2.dp), modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(R.string.pdp_title),
                    color = getPinionColors().material.onSurface,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = stringResource(R.string.pdp_subtitle),
                    color = getPinionColors().material.onSurface,
                    fontSize = 10.sp,
                    lineHeight = 12.sp,
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // weight(1f, fill = false) lets a long option list scroll while the buttons stay inside the
        // dialog's maximum height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState()),
        ) {
            // The point's title is the question itself, shown bold above its options.
            Text(
                text = pdp.title,
                color = getPinionColors().material.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(8.dp))
            val answer = currentAnswer.value
            // A point with no maxOptions allows one selection, because 1 is used when the value is
            // absent; exclusive is passed as customOption.
            PdpSelectField(
                options = pdp.options,
                customOption = pdp.exclusive,
                maxSelections = pdp.maxOptions ?: 1,
                selectedValues = when (answer) {
                    is PdpAnswer.Single -> listOf(answer.value)
                    is PdpAnswer.Multiple -> answer.values.filterNotNull()
                    // With no answer yet no option is marked; Single wraps its one value and
                    // Multiple drops null entries.
                    PdpAnswer.None -> emptyList()
                },
                onSelectionChange = { viewModel.updateAnswer(it) },
            )
        }
        // The button column sits outside the scrolling area, so both buttons stay visible however
        // many options there are.
        Spacer(modifier = Modifier.height(16.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The click only starts a coroutine in the caller's scope. Because enabled is tied to
            // isLoading, taps made while a send is loading are ignored.
            PrimaryButton(
                text = stringResource(R.string.pdp_bt_send),
                onClick = { scope.launch { launchOnSendClicked(viewModel) } },
                modifier = Modifier.fillMaxWidth(),
                fontSize = 14.sp,
                enabled = !isLoading.value,
                isLoading = isLoading.value,
            )
            // Disabled while loading, so the decline confirmation cannot be raised during a send.
            LabelButton(
                stringResource(R.string.pdp_bt_rather_not_inform),
                false,
                { showConfirmationDialog.value = true },
                fontSize = 14.sp,
                fontColor = getPinionColors().material.primary,
                enabled = !isLoading.value,
            )
        }
    }
}
