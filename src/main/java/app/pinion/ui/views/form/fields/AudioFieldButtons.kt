/*
 * Composable that shows the actions offered after a recording exists: RETRY and SAVE buttons
 * stacked full-width in a padded column. RETRY is wired to AudioButtonClick with
 * resetBeforeRecording set, so a tap dismisses the feedback dialog, clears the has-file flag and
 * records again using the same shared state. SAVE delegates to TosLambda0, built with the same
 * feedback-dialog state. The caller owns every state holder passed in, so this composable only
 * forwards them.
 */
package app.pinion.ui.views.form.fields

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.pinion.ui.views.auth.TosLambda0
import app.pinion.viewmodel.FormViewModel

import com.google.accompanist.permissions.PermissionState

import kotlin.jvm.internal.Ref

@Composable
internal fun AudioFieldButtons(
    showFeedbackDialog: MutableState<Boolean>,
    hasFile: MutableState<Boolean>,
    permissionState: PermissionState,
    isRecording: MutableState<Boolean>,
    audioPath: MutableState<String?>,
    firstTime: MutableState<Boolean>,
    context: Context,
    filename: MutableState<String?>,
    recorder: Ref.ObjectRef<Any?>,
    audioFieldValue: MutableState<String?>,
    viewModel: FormViewModel,
    maxDuration: androidx.compose.runtime.MutableIntState
) {
    // The column is start-aligned, but fillMaxWidth on each button makes both span the full padded
    // width.
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // A new AudioButtonClick is built on each recomposition and always captures the current
        // state holders.
        Button(
            onClick = AudioButtonClick(
                showFeedbackDialog = showFeedbackDialog,
                isRecording = isRecording,
                permissionState = permissionState,
                audioPath = audioPath,
                firstTime = firstTime,
                context = context,
                filename = filename,
                recorder = recorder,
                hasFile = hasFile,
                audioFieldValue = audioFieldValue,
                viewModel = viewModel,
                maxDuration = maxDuration,
                resetBeforeRecording = true
            ),
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("RETRY")
        }
        // The second constructor argument is passed as given and is not interpreted here.
        Button(
            onClick = TosLambda0(showFeedbackDialog, 19),
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("SAVE")
        }
    }
}
