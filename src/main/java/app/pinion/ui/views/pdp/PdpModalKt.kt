/*
 * Shows the current PDP in a dialog that the user cannot close, reading its PDP, answer and flag
 * flows from ProfileDataPointsViewModel, turning the view model's error and success signals into
 * toasts, and asking for confirmation before the rather-not-inform action reaches the view model.
 * The body is drawn by PdpModalMain, which shares the showConfirmationDialog state so its button
 * can open the confirmation alert here. (The maps renderer setup R8 merged into this file is moved
 * out to PdpModalMapsInitializer.kt.)
 */
@file:JvmName("PdpModalKt")

package app.pinion.ui.views.pdp


import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import app.pinion.ui.theme.pinionColors
import app.pinion.viewmodel.ProfileDataPointsViewModel


import br.com.pinion.R

@androidx.compose.runtime.Composable
public fun PdpModal(viewModel: ProfileDataPointsViewModel) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val localConfiguration = LocalConfiguration.current
    val screenHeightDp = localConfiguration.screenHeightDp.toFloat()
    // Caps the dialog at three quarters of the screen height, e.g. an 800dp-tall screen gives a
    // 600dp maximum, inside which the list in PdpModalMain shrinks.
    val maxDialogHeight = screenHeightDp * 0.75f

    val scope = remember { kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default) }
    val pdpState = viewModel.currentPdp.collectAsState()
    val currentAnswer = viewModel.currentAnswer.collectAsState()
    // Held here and passed down, so the button in PdpModalMain sets it true and the AlertDialog
    // below resets it.
    val showConfirmationDialog = remember { mutableStateOf(false) }
    val isLoading = viewModel.isSending.collectAsState()
    val isPushPending = viewModel.isPushPending.collectAsState()
    val isOnboardingActive = viewModel.isOnboardingActive.collectAsState()
    val isBottomSheetVisible = viewModel.isBottomSheetVisible.collectAsState()

    // Keyed on Unit, so fetchPdp runs once when PdpModal enters composition, not on every
    // recomposition.
    androidx.compose.runtime.LaunchedEffect(Unit) {
        viewModel.fetchPdp()
    }

    // Collect show errors signals.
    androidx.compose.runtime.LaunchedEffect(viewModel.showNoSelectionError) {
        // Every emission, whatever its value, shows one short toast; the effect restarts only if a
        // different flow instance is passed as the key.
        viewModel.showNoSelectionError.collect {
            android.widget.Toast.makeText(
                context,
                context.getString(br.com.pinion.R.string.pdp_no_selection_error),
                android.widget.Toast.LENGTH_SHORT,
            ).show()
        }
    }

    // Send failures use LENGTH_LONG, unlike the short no-selection toast.
    androidx.compose.runtime.LaunchedEffect(viewModel.showSendAnswerError) {
        viewModel.showSendAnswerError.collect {
            android.widget.Toast.makeText(
                context,
                context.getString(br.com.pinion.R.string.pdp_send_answer_error),
                android.widget.Toast.LENGTH_LONG,
            ).show()
        }
    }

    // Success is only announced here; the dialog itself disappears only when the condition below
    // stops holding.
    androidx.compose.runtime.LaunchedEffect(viewModel.showSendSuccessToast) {
        viewModel.showSendSuccessToast.collect {
            android.widget.Toast.makeText(
                context,
                context.getString(br.com.pinion.R.string.pdp_send_success),
                android.widget.Toast.LENGTH_LONG,
            ).show()
        }
    }

    // Only show the dialog when a PDP is loaded and no push, onboarding or bottom sheet is active.
    if (pdpState.value != null && !isPushPending.value && !isOnboardingActive.value && !isBottomSheetVisible.value) {
        // With an empty onDismissRequest and back-press and outside-tap dismissal off, the user
        // cannot close the dialog, and usePlatformDefaultWidth = false lets the Surface's 92%
        // width apply instead of the platform width.
        Dialog(
            onDismissRequest = { },
            properties =
                DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false,
                ),
        ) {
            val dialogShape = RoundedCornerShape(12.dp)
            Surface(
                modifier = Modifier
                    .fillMaxWidth(0.92f) // 92% of the screen width.
                    .heightIn(max = maxDialogHeight.dp),
                shape = dialogShape,
                color = pinionColors.material.surface,
            ) {
                PdpModalMain(pdpState, currentAnswer, viewModel, scope, isLoading, showConfirmationDialog)
            }

            // Drawn inside the Dialog content so it stacks above the PDP dialog; both buttons and
            // dismissal clear the flag, but only OK calls onRatherNotInformConfirmed.
            if (showConfirmationDialog.value) {
                AlertDialog(
                    onDismissRequest = {
                        showConfirmationDialog.value = false
                    },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                showConfirmationDialog.value = false
                                viewModel.dismissPdp()
                            },
                        ) {
                            Text(text = stringResource(R.string.ok))
                        }
                    },
                    dismissButton = {
                        TextButton(
                            onClick = {
                                showConfirmationDialog.value = false
                            },
                        ) {
                            Text(text = stringResource(R.string.cancel))
                        }
                    },
                    title = {
                        Text(text = stringResource(R.string.pdp_bt_rather_not_inform))
                    },
                    text = {
                        Text(text = stringResource(R.string.pdp_subtitle))
                    },
                )
            }
        }
    }
}
