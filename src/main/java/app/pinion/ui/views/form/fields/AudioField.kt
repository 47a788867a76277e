/*
 * Renders a form question whose answer is a microphone recording, with buttons to record and play
 * back. Nearly all state is remembered against the view model's current question index, so moving
 * to another question gives fresh flags, a fresh recorder and a fresh player. A keyed effect then
 * either reloads a saved answer into the player or clears the field. A record tap goes through
 * startRecording, which requests permission, offers a re-record dialog, stops an active recording,
 * or configures and starts the recorder; stopRecording stores the resulting file name as the
 * answer. Two one-second loops drive the progress bars and hold the back and next buttons disabled
 * while recording or playing.
 */
package app.pinion.ui.views.form.fields

import android.Manifest
import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.pinion.utils.form.media.PinionFileProvider
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import app.pinion.model.form.Form
import app.pinion.model.form.fields.AudioField
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.theme.buttonRed
import app.pinion.utils.logDebug
import app.pinion.viewmodel.FormViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import kotlinx.coroutines.delay
import java.io.IOException

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun FormAudioField(
    model: FormViewModel,
    field: AudioField,
    form: Form,
) {
    val context = LocalContext.current

    val index by model.currentQuestionIndex.collectAsState()
    // Every remember below is keyed on index, so a question change creates new state objects
    // instead of carrying over the previous question's values.
    val showFeedbackDialog = remember(index) { mutableStateOf(false) }
    val isButtonEnabled = remember(index) { mutableStateOf(true) }
    // This is re-read from the stored answers on every recomposition, but it only seeds
    // audioFieldValue when the index changes, because a keyed remember block runs once per key.
    var answerInitialValue: String? = model.answers[index!!] as String?
    val audioFieldValue = remember(index) { mutableStateOf(answerInitialValue) }
    // The name joins answerId and the question index, e.g. answerId 42 on question 3 gives "42-3",
    // which startRecording later turns into "42-3.m4a".
    val filename = remember(index) { mutableStateOf("${form.answerId}-${model.currentQuestionIndex.value}") }
    val recProgress = remember(index) { mutableFloatStateOf(1f) }
    val playProgress = remember(index) { mutableFloatStateOf(0f) }
    val isPlaying = remember(index) { mutableStateOf(false) }
    val isRecording = remember(index) { mutableStateOf(false) }
    // Both values start at the field's limit. maxDuration caps recording and is treated as
    // milliseconds (the countdown subtracts 1000 per second), while audioDuration is replaced by
    // the real clip length once a player is prepared.
    val maxDuration = remember(index) { mutableIntStateOf(field.limitDuration) }
    val audioDuration = remember(index) { mutableIntStateOf(field.limitDuration) }
    val recordingPermissionState = rememberPermissionState(
        Manifest.permission.RECORD_AUDIO
    )
    val hasFile = remember(index) { mutableStateOf(false) }
    val audioPath = remember(index) { mutableStateOf<String?>(null) }
    // From API 31 the MediaRecorder constructor takes a Context; older releases use the
    // no-argument constructor.
    val recorder: MediaRecorder? = remember(index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()
    }
    val player: MediaPlayer = remember(index) { MediaPlayer() }
    val firstTime = remember(index) { mutableStateOf(true) }

    logDebug("field.limitDuration = ${field.limitDuration}")

    // Runs on every question change. It resets both progress values and both flags, then restores
    // a saved recording or clears the field.
    LaunchedEffect(index) {
        maxDuration.intValue = field.limitDuration
        logDebug("maxDUration = ${maxDuration.intValue}")
        filename.value = "${form.answerId}-${index}"
        recProgress.floatValue = 1f
        playProgress.floatValue = 0f
        isPlaying.value = false
        isRecording.value = false
        // A saved answer is a file name, because stopRecording stores only the last path segment.
        // It is therefore resolved back to a full path through PinionFileProvider before loading.
        if (model.answers[index!!] != null) {
            answerInitialValue = model.answers[index!!] as String?
            audioFieldValue.value = answerInitialValue
            // Pushing the restored value keeps the view model's current-answer state in step with
            // what this question already holds.
            model.updateCurrentAnswerState(answerInitialValue)
            audioPath.value = PinionFileProvider.getRawMediaPath(context, audioFieldValue.value!!, null)
            hasFile.value = true
            try {
                player.reset()
                player.setDataSource(audioPath.value)
                // Preparation is asynchronous here, and getDuration is only valid on a prepared
                // player. Reading the duration and installing the completion listener therefore
                // wait for the ready callback.
                player.setOnPreparedListener { mediaPlayer ->
                    audioDuration.intValue = mediaPlayer.getDuration()
                    firstTime.value = false
                    // On completion the bar is pinned to 1f, since the one-second ticker can stop
                    // short of the end, and the navigation buttons are turned back on.
                    mediaPlayer.setOnCompletionListener {
                        isPlaying.value = false
                        playProgress.floatValue = 1f
                        model.enableAllButtons()
                    }
                }
                player.prepareAsync()
            } catch (e: IOException) {
                val error = e.localizedMessage
                hasFile.value = false
            }
        } else {
            // With no saved answer, the value and path are cleared and the view model is told the
            // current answer is null.
            audioFieldValue.value = null
            model.updateCurrentAnswerState(audioFieldValue.value)
            hasFile.value = false
            audioPath.value = null
        }
    }

    // This effect restarts whenever isRecording flips. Only a true value enters the loop, which
    // then runs until time is up or another path sets isRecording to false.
    LaunchedEffect(isRecording.value) {
        // Counts down from the maximum duration and stops the recording once it runs out
        var timeLeft = maxDuration.intValue.toFloat()
        if (isRecording.value) {
            while (isRecording.value) {
                // Example with a limit of 3000: passes show progress 0, then about 0.33, then
                // about 0.67, and timeLeft drops to 0. The fourth pass then fills the bar and
                // stops the recording, about three seconds in. A limit of 0 stops on the first
                // pass, before any division.
                if (timeLeft <= 1f) {
                    recProgress.floatValue = 1f
                    stopRecording(
                        isRecording = isRecording,
                        recorder = recorder,
                        model = model,
                        audioPath = audioPath,
                        hasFile = hasFile,
                        filename = audioFieldValue,
                    )
                    model.enableAllButtons()
                    break
                }
                // Setting these on every tick keeps back and next disabled for the whole
                // recording, even if something re-enables them in between.
                model._isNextButtonEnabled.value = false
                model._isBackButtonEnabled.value = false
                recProgress.floatValue = 1 - (timeLeft / maxDuration.intValue.toFloat())
                timeLeft -= 1000
                delay(1000L)
            }

        }
    }

    // Counts elapsed milliseconds in steps of 1000 against the player's duration. For a 2500 ms
    // clip the bar shows 0, 0.4 and 0.8, then the loop exits at 3000, and the completion listener
    // sets 1f.
    LaunchedEffect(isPlaying.value) {
        var timeStart = 0f
        if (isPlaying.value) {
            while (isPlaying.value && timeStart < player.getDuration()) {
                model._isNextButtonEnabled.value = false
                model._isBackButtonEnabled.value = false
                playProgress.floatValue = timeStart / player.getDuration().toFloat()

                timeStart += 1000
                delay(1000L)
            }
        }
    }

    val colorPrimary = MaterialTheme.colors.primary
    Column(
        modifier = Modifier.fillMaxWidth(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // One button both starts and stops recording; startRecording picks the action from the
        // permission, hasFile and isRecording.
        OutlinedButton(
            onClick = {
                startRecording(
                    showFeedbackDialog = showFeedbackDialog,
                    isRecording = isRecording,
                    permissionState = recordingPermissionState,
                    audioPath = audioPath,
                    firstTime = firstTime,
                    filename = filename,
                    context = context,
                    hasFile = hasFile,
                    recorder = recorder,
                    model = model,
                    audioFieldValue = audioFieldValue,
                    maxDuration = maxDuration,
                )
            },
            modifier = Modifier.size(100.dp),
            enabled = isButtonEnabled.value,
            shape = CircleShape,
            border = BorderStroke(2.dp, buttonRed),
            contentPadding = PaddingValues(0.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = buttonRed.copy(alpha = 0.15f),
                contentColor = buttonRed
            )
        ) {
            // (the Font Awesome icons of a library no registry serves: the material ones here)
            val recIcon =
                if (isRecording.value) Icons.Filled.Stop else Icons.Filled.Mic
            Icon(
                modifier = Modifier.size(50.dp),
                imageVector = recIcon,
                contentDescription = null,
                tint = buttonRed,
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        // Once a file exists, the bar shows playback progress in the primary colour; before that
        // it shows recording progress in red.
        if (hasFile.value) {
            LinearProgressIndicator(
                progress = playProgress.floatValue,
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .clip(RoundedCornerShape(8.dp))
                    .height(8.dp),
                color = colorPrimary,
                backgroundColor = colorPrimary.copy(alpha = 0.2f)
            )
        } else {
            LinearProgressIndicator(
                progress = recProgress.floatValue,
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .clip(RoundedCornerShape(8.dp))
                    .height(8.dp),
                color = buttonRed,
                backgroundColor = buttonRed.copy(alpha = 0.2f)
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        OutlinedButton(
            onClick = {
                if (isPlaying.value) {
                    // Clearing isPlaying also ends the playback ticker, whose loop checks this
                    // flag each second, and the bar returns to empty.
                    isPlaying.value = false
                    playProgress.floatValue = 0f
                    player.stop()
                    model.enableAllButtons()
                } else {
                    // Playback starts only when a file exists and no recording is running;
                    // otherwise the tap does nothing.
                    if (hasFile.value && !isRecording.value) {
                        if (audioPath.value != null) {
                            try {
                                player.reset()
                                player.setDataSource(audioPath.value)
                                // Unlike the asynchronous prepare on question load, this prepare
                                // is synchronous, so the duration can be read and start called
                                // straight away.
                                player.prepare()
                                audioDuration.intValue = player.getDuration()
                                firstTime.value = false
                                isPlaying.value = true
                                player.start()
                                player.setOnCompletionListener {
                                    isPlaying.value = false
                                    playProgress.floatValue = 1f
                                    model.enableAllButtons()
                                }
                            } catch (e: IOException) {
                                val error = e.localizedMessage
                            }
                        }
                    }
                }
            },
            modifier = Modifier.size(60.dp),
            shape = CircleShape,
            border = BorderStroke(2.dp, colorPrimary),
            contentPadding = PaddingValues(0.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = Color.Transparent,
                contentColor = colorPrimary
            )
        ) {
            val iconId = if (isPlaying.value) Icons.Filled.Stop else Icons.Filled.PlayArrow
            Icon(
                modifier = Modifier.size(50.dp),
                imageVector = iconId,
                contentDescription = null,
                tint = colorPrimary,
            )
        }
    }

    // Frees the recorder's and player's native resources when the field leaves the composition.
    DisposableEffect(index) {
        onDispose {
            recorder?.release()
            player.release()
        }
    }

    // Opened when the record button is tapped while a file already exists. The first button
    // records again and the second just closes the dialog.
    if (showFeedbackDialog.value) {
        DefaultDialog(
            title = PhotoFieldLambda.overwriteTitleText,
            text = PhotoFieldLambda.overwriteText,
            buttons = {
                Column(
                    modifier = Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.Center
                ) {
                    // Clearing hasFile before calling startRecording lets it reach the start
                    // branch instead of reopening this dialog.
                    Button(
                        onClick = {
                            showFeedbackDialog.value = false
                            hasFile.value = false
                            startRecording(
                                showFeedbackDialog = showFeedbackDialog,
                                isRecording = isRecording,
                                permissionState = recordingPermissionState,
                                audioPath = audioPath,
                                firstTime = firstTime,
                                filename = filename,
                                context = context,
                                hasFile = hasFile,
                                recorder = recorder,
                                model = model,
                                audioFieldValue = audioFieldValue,
                                maxDuration = maxDuration,
                            )
                        },
                        modifier = Modifier.fillMaxWidth(1f),
                        content = AudioFieldButtonLabel.ok
                    )
                    Button(
                        onClick = {
                            showFeedbackDialog.value = false
                        },
                        modifier = Modifier.fillMaxWidth(1f),
                        content = AudioFieldButtonLabel.cancel
                    )
                }
            },
            onDismissRequest = { showFeedbackDialog.value = false },
        )
    }

}

/**
 * Decides what a record tap does. Without the RECORD_AUDIO grant it only launches the request, so
 * the user must tap again after granting. With an existing file it shows the dialog, and during a
 * recording it stops. Otherwise it builds "<filename>.m4a" in the output directory, configures the
 * recorder and starts it.
 */
@OptIn(ExperimentalPermissionsApi::class)
private fun startRecording(
    showFeedbackDialog: MutableState<Boolean>,
    isRecording: MutableState<Boolean>,
    permissionState: PermissionState,
    audioPath: MutableState<String?>,
    firstTime: MutableState<Boolean>,
    filename: MutableState<String>,
    context: Context,
    hasFile: MutableState<Boolean>,
    recorder: MediaRecorder?,
    model: FormViewModel,
    audioFieldValue: MutableState<String?>,
    maxDuration: MutableIntState,
) {
    if (permissionState.status.isGranted) {
        if (hasFile.value) {
            showFeedbackDialog.value = true
        } else {
            if (isRecording.value) {
                stopRecording(
                    isRecording = isRecording,
                    recorder = recorder,
                    model = model,
                    audioPath = audioPath,
                    hasFile = hasFile,
                    filename = audioFieldValue,
                )
            } else {
                // Clearing the old path and flags first means a failed setup never leaves a
                // previous file marked as present.
                hasFile.value = false
                audioPath.value = null
                firstTime.value = true
                val dir = PinionFileProvider.getOutputDirectory(context)
                val fullfileName = "${filename.value}.m4a"
                val filepath = dir.absolutePath + "/" + fullfileName
                logDebug("filepath = $filepath")

                // reset returns the recorder to its initial state, so the configuration calls
                // below are accepted after an earlier recording.
                recorder?.reset()
                audioPath.value = filepath

                recorder?.apply {
                    // MediaRecorder expects this order: source, output format, encoder, then limit
                    // and file, then prepare before start. The audio is AMR_NB inside an MPEG_4
                    // container.
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                    // This is the same millisecond limit the countdown uses, so the recorder
                    // itself also caps the clip at that length.
                    setMaxDuration(maxDuration.intValue)
                    setOutputFile(audioPath.value)
                    try {
                        prepare()
                    } catch (e: IOException) {
                        val error = e.localizedMessage
                        return
                    }
                    start()
                    // Setting this flag restarts the countdown effect keyed on isRecording.
                    isRecording.value = true
                }
            }
        }
    } else {
        permissionState.launchPermissionRequest()
    }

}

/**
 * Ends a recording and saves it as the answer. The flags are updated, the recorder is stopped and
 * reset, the buttons are re-enabled, and the file's name becomes the current answer in the view
 * model.
 */
fun stopRecording(
    isRecording: MutableState<Boolean>,
    recorder: MediaRecorder?,
    model: FormViewModel,
    audioPath: MutableState<String?>,
    hasFile: MutableState<Boolean>,
    filename: MutableState<String?>,
) {
    // hasFile is set before stop, so if stop throws, the catch below clears it again and nulls the
    // path. In that case the answer sent to the view model is null.
    hasFile.value = true
    isRecording.value = false
    try {
        recorder?.stop()
    } catch (error: RuntimeException) {
        val exception = error.localizedMessage
        hasFile.value = false
        audioPath.value = null
    }
    // reset leaves the recorder ready to be configured again for the next recording.
    recorder?.reset()
    model.enableAllButtons()
    // Only the last path segment is kept, e.g. "dir/42-3.m4a" becomes "42-3.m4a"; a null path
    // gives null.
    filename.value = audioPath.value?.split("/")?.last()
    // Error states are cleared before the new answer is pushed, so a previous validation error
    // does not linger over a fresh recording.
    model.resetErrorStates()
    model.updateCurrentAnswerState(filename.value)
}
