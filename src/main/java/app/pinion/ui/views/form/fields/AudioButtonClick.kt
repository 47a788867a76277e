/*
 * Click handler for the audio field's record and retry buttons, written as a function object so it
 * can be passed straight to a Compose onClick. It keeps the field's shared state holders and the
 * recorder reference, and hands all of them unchanged to startRecording on every click. When
 * resetBeforeRecording is true it first hides the feedback dialog and clears the has-file flag
 * through setHasFile, and only then starts recording.
 */
package app.pinion.ui.views.form.fields

import android.content.Context

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.FormViewModel

import com.google.accompanist.permissions.PermissionState

import kotlin.jvm.internal.Ref

/**
 * Audio record/retry button click behavior.
 * With [resetBeforeRecording] the feedback dialog is closed and the existing file is dropped before recording.
 */
internal class AudioButtonClick(
    private val showFeedbackDialog: MutableState<Boolean>,
    private val isRecording: MutableState<Boolean>,
    private val permissionState: PermissionState,
    private val audioPath: MutableState<String?>,
    private val firstTime: MutableState<Boolean>,
    private val context: Context,
    private val filename: MutableState<String?>,
    private val recorder: Ref.ObjectRef<Any?>,
    private val hasFile: MutableState<Boolean>,
    private val audioFieldValue: MutableState<String?>,
    private val viewModel: FormViewModel,
    private val maxDuration: androidx.compose.runtime.MutableIntState,
    private val resetBeforeRecording: Boolean
) : () -> Unit {
    override fun invoke() {
        // Both branches make the same startRecording call; they differ only in the reset done
        // first.
        if (!resetBeforeRecording) {
            startRecording(
                showFeedbackDialog = showFeedbackDialog,
                isRecording = isRecording,
                permissionState = permissionState,
                audioPath = audioPath,
                firstTime = firstTime,
                filename = filename,
                context = context,
                hasFile = hasFile,
                recorder = recorder,
                audioFieldValue = audioFieldValue,
                viewModel = viewModel,
                maxDuration = maxDuration
            )
        } else {
            // The dialog is closed before recording starts, so it is no longer shown while the new
            // take is captured.
            showFeedbackDialog.value = false
            // The flag is cleared before startRecording runs, so that call sees the field as
            // having no file rather than the earlier recording.
            setHasFile(hasFile, false)
            startRecording(
                showFeedbackDialog = showFeedbackDialog,
                isRecording = isRecording,
                permissionState = permissionState,
                audioPath = audioPath,
                firstTime = firstTime,
                filename = filename,
                context = context,
                hasFile = hasFile,
                recorder = recorder,
                audioFieldValue = audioFieldValue,
                viewModel = viewModel,
                maxDuration = maxDuration
            )
        }
    }
}
