/*
 * Draws the profile-data-point question modal: a header, a scrollable list of questions built by
 * pdpItems, and a send button and a decline button at the bottom. The pdp state and the answer
 * list are MutableState owned by the caller and handed to pdpItems, and isLoading disables both
 * buttons during a send. Tapping send launches onSendClicked in the given scope. Tapping decline
 * only sets showConfirmationDialog, which brings up an AlertDialog outside the Surface; its
 * confirm and dismiss slots decide what follows.
 */
package app.pinion.ui.views.pdp

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pinion.ui.components.LabelButton
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.theme.getPinionColors
import app.pinion.viewmodel.ProfileDataPointsViewModel
import br.com.pinion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PdpModalDialog(
    maxDialogHeight: Dp,
    pdpState: MutableState<PdpState>,
    currentAnswer: MutableState<List<PDPOption>>,
    viewModel: ProfileDataPointsViewModel,
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    showConfirmationDialog: MutableState<Boolean>,
) {
    // Takes 92% of the offered width, for example about 331dp of a 360dp screen, and never grows
    // taller than maxDialogHeight.
    Surface(
        modifier = Modifier
            .fillMaxWidth(0.92f)
            .heightIn(max = maxDialogHeight),
        shape = RoundedCornerShape(12.dp),
        color = getPinionColors().material.surface,
    ) {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Decorative icon, so contentDescription is null and screen readers skip it.
                Image(
                    painter = painterResource(R.drawable.icon_pdp_title),
                    contentDescription = null,
                    modifier = Modifier.size(46.dp),
                )
                Spacer(modifier = Modifier.width(8.dp))
                Column(
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth(),
                ) {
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
            // weight(1f, fill = false) gives the list only the height left after the header and
            // buttons, and no more than its content needs. With many questions it scrolls inside
            // the height cap while the buttons stay visible.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false),
                contentPadding = PaddingValues(bottom = 16.dp),
            ) {
                // Rows come from pdpState, and currentAnswer is passed so the item rows share the
                // caller's answer state.
                pdpItems(pdpState, viewModel, currentAnswer)
            }
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The click launches a coroutine on scope that calls onSendClicked. While
                // isLoading is true the button is disabled and shows its spinner, so a second tap
                // cannot start another send.
                PrimaryButton(
                    text = stringResource(R.string.pdp_bt_send),
                    onClick = { scope.launch { launchOnSendClicked(viewModel) } },
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 14.sp,
                    enabled = !isLoading.value,
                    loading = isLoading.value,
                )
                // The positional arguments are the text, a false flag and the click. The click
                // only opens the confirmation and sends nothing, and the button is also disabled
                // while loading.
                LabelButton(
                    stringResource(R.string.pdp_bt_rather_not_inform),
                    false,
                    { showConfirmationDialog.value = true },
                    fontSize = 14.sp,
                    color = getPinionColors().material.primary,
                    enabled = !isLoading.value,
                )
            }
        }
    }
    // Placed after the Surface so the AlertDialog opens as its own window above the modal. A touch
    // outside or the back key sets the flag to false and hides it.
    if (showConfirmationDialog.value) {
        // PdpModalTitleSlot and PdpModalTextSlot are called here to produce the title and text
        // slots. Both buttons receive showConfirmationDialog, the same flag that shows this
        // dialog.
        AlertDialog(
            onDismissRequest = { showConfirmationDialog.value = false },
            confirmButton = { PdpModalConfirmation(viewModel, showConfirmationDialog) },
            dismissButton = { PdpModalDismissButton(showConfirmationDialog) },
            title = PdpModalTitleSlot(),
            text = PdpModalTextSlot(),
        )
    }
}
