/*
 * Picks a channel implementation from a requested capacity and overflow policy, and draws a
 * Compose field that records, stores and plays back an audio answer for the current form question.
 * In the field, each piece of per-question state is keyed on the question index, so moving to
 * another question brings fresh flags, a fresh recorder and a fresh player. Recording flows from
 * the red button through startRecording into a MediaRecorder, and stopRecording hands the file
 * name to the view model as the answer. Three LaunchedEffect blocks restore a saved answer, count
 * down the recording limit and poll playback position, while togglePlayback prepares the player
 * lazily and the DisposableEffect releases both media objects.
 */
package kotlinx.coroutines.channels

import android.Manifest
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pinion.R
import app.pinion.model.form.Form
import app.pinion.model.form.fields.AudioField
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.theme.buttonRed
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.utils.logDebug
import app.pinion.viewmodel.FormViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.delay

/**
 * Matches on capacity first and overflow policy second: suspending requests get a BufferedChannel,
 * and a dropping policy on a buffered or rendezvous request gets a ConflatedBufferedChannel with
 * one slot.
 */
public fun <E> Channel(
    capacity: Int = Channel.RENDEZVOUS,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: ((E) -> Unit)? = null
): Channel<E> =
    when (capacity) {
        // BUFFERED with SUSPEND uses the default capacity constant, while DROP_OLDEST or
        // DROP_LATEST shrinks the buffer to a single slot.
        Channel.BUFFERED -> {
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                BufferedChannel(Channel.CHANNEL_DEFAULT_CAPACITY, onUndeliveredElement)
            } else {
                ConflatedBufferedChannel(1, onBufferOverflow, onUndeliveredElement)
            }
        }
        Channel.CONFLATED -> {
            // CONFLATED already implies dropping the oldest element, so require throws
            // IllegalArgumentException for any policy other than SUSPEND.
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement)
        }
        // A rendezvous channel has no buffer to drop from, so a dropping policy turns it into a
        // one-slot buffer instead.
        Channel.RENDEZVOUS -> {
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                BufferedChannel(Channel.RENDEZVOUS, onUndeliveredElement)
            } else {
                ConflatedBufferedChannel(1, onBufferOverflow, onUndeliveredElement)
            }
        }
        // UNLIMITED ignores onBufferOverflow, since an unbounded buffer never fills.
        Channel.UNLIMITED -> BufferedChannel(Channel.UNLIMITED, onUndeliveredElement)
        else -> {
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                BufferedChannel(capacity, onUndeliveredElement)
            } else {
                ConflatedBufferedChannel(capacity, onBufferOverflow, onUndeliveredElement)
            }
        }
    }

/**
 * The recorded clip's file name is written back through model.updateCurrentAnswerState and read
 * again through model.currentAnswer.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun FormAudioField(model: FormViewModel, field: AudioField, form: Form) {

    val context = LocalContext.current
    val questionIndex = model.currentQuestionIndex.collectAsState()
    val answer = model.currentAnswer.collectAsState()
    // The remember calls keyed on the question index discard their values when the index changes
    // and build new ones, including a new recorder and player.
    val showDisclosure = remember(questionIndex.value) { mutableStateOf(false) }
    val playbackEnabled = remember(questionIndex.value) { mutableStateOf(true) }
    // This is a local copy that seeds textUpdate once per question and is refreshed by the first
    // LaunchedEffect.
    var currentAnswer = answer.value
    val textUpdate = remember(questionIndex.value) { mutableStateOf(currentAnswer) }
    val isRecording = remember(questionIndex.value) { mutableStateOf(false) }
    val isPlaying = remember(questionIndex.value) { mutableStateOf(false) }
    // true when the player has to load the current file again before playing
    val needsPrepare = remember(questionIndex.value) { mutableStateOf(true) }
    // This is the base name for takes; for example, answerId 42 on question 3 gives "42-3", and
    // startRecording appends a timestamp and ".m4a".
    val file = remember(questionIndex.value) { mutableStateOf("${form.answerId}-${model.currentQuestionIndex.value}") }
    // Holds the fraction of recording time left, from 1 down to 0, and is shown while no clip
    // exists.
    val micProgress = remember(questionIndex.value) { mutableFloatStateOf(1f) }
    val playbackProgress = remember(questionIndex.value) { mutableFloatStateOf(0f) }
    logDebug("field.limitDuration = ${field.limitDuration}")
    // maxDuration caps the recorder in milliseconds, while duration is later overwritten with the
    // prepared player's length.
    val maxDuration = remember(questionIndex.value) { mutableIntStateOf(field.limitDuration) }
    val duration = remember(questionIndex.value) { mutableIntStateOf(field.limitDuration) }
    val micPermission = rememberPermissionState(Manifest.permission.RECORD_AUDIO)
    val hasRecording = remember(questionIndex.value) { mutableStateOf(false) }
    val filepath = remember(questionIndex.value) { mutableStateOf<String?>(null) }
    // On API 31 and above the constructor that takes a Context is used, and older versions use the
    // no-argument one. It is a var so onDispose can null it.
    var recorder: MediaRecorder? = remember(questionIndex.value) { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder() }
    val mediaPlayer = remember(questionIndex.value) { MediaPlayer() }

    // Marks a clip as present before stopping. If stop throws a RuntimeException, the flag and
    // path are cleared, so the saved answer becomes null.
    fun stopRecording() {
        hasRecording.value = true
        isRecording.value = false
        try {
            recorder?.stop()
        } catch (e: RuntimeException) {
            e.localizedMessage
            hasRecording.value = false
            filepath.value = null
        }
        recorder?.reset()
        // Only the file name is stored as the answer, so "/dir/42-3-123.m4a" becomes
        // "42-3-123.m4a", and the first LaunchedEffect rebuilds the directory part when the answer
        // is reloaded.
        val fileName = filepath.value?.split("/")?.last()
        textUpdate.value = fileName
        model.resetErrorStates()
        model.updateCurrentAnswerState(fileName)
    }

    // Serves as the single handler for the record button. Without permission it requests it, with
    // an existing clip it opens the delete dialog, while recording it stops, and otherwise it
    // starts a new take.
    fun startRecording() {
        if (micPermission.status.isGranted) {
            if (hasRecording.value) {
                showDisclosure.value = true
            }
            else if (isRecording.value) {
                stopRecording()
            } else {
                // Setting needsPrepare makes the next play reload the player from the new path
                // instead of resuming the previous clip.
                hasRecording.value = false
                filepath.value = null
                needsPrepare.value = true
                val fileId = file.value
                // The millisecond timestamp suffix gives every take its own file name, so a
                // re-recording does not overwrite the earlier one on disk.
                val sdf = "${PinionFileProvider.getOutputDirectory(context).absolutePath}/$fileId-${Date().time}.m4a"
                logDebug("filepath = $sdf")
                // Calling reset returns the recorder to its initial state so that the setters
                // below are accepted.
                recorder?.reset()

                filepath.value = sdf
                // MediaRecorder requires source, then output format, then encoder, all before
                // prepare, and calling them out of order throws IllegalStateException.
                recorder?.apply {
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                    setMaxDuration(maxDuration.intValue)
                    setOutputFile(filepath.value)
                    // If prepare throws IOException, isRecording stays false, so the countdown
                    // effect never starts.
                    try {
                        prepare()
                        start()
                        isRecording.value = true
                    } catch (e: IOException) {
                        e.localizedMessage
                    }
                }

            }
        } else {
            // The request is asynchronous and does not start a recording, so the user presses the
            // button again after granting.
            micPermission.launchPermissionRequest()
        }
    }

    LaunchedEffect(questionIndex.value, answer.value) {
        // reset the state for the shown question and pick up an answer recorded earlier
        maxDuration.intValue = field.limitDuration
        duration.intValue = field.limitDuration
        file.value = "${form.answerId}-${questionIndex.value}"
        micProgress.floatValue = 1f
        playbackProgress.floatValue = 0f
        // Pausing here stops audio left over from the previous question before its state is
        // replaced.
        if (isPlaying.value) {
            mediaPlayer.pause()
            isPlaying.value = false
        }
        currentAnswer = answer.value
        textUpdate.value = currentAnswer
        // A non-empty answer is treated as a file name in the output directory, which makes that
        // clip playable. The isRecording check leaves the path of a take in progress untouched.
        if (!isRecording.value && !currentAnswer.isNullOrEmpty()) {
            filepath.value = "${PinionFileProvider.getOutputDirectory(context).absolutePath}/$currentAnswer"
            hasRecording.value = true
            needsPrepare.value = true
        }
    }

    LaunchedEffect(isRecording.value) {
        // The countdown ticks every 100 ms. With maxDuration 5000, each tick removes 100/5000 =
        // 0.02, so the bar empties after 50 ticks, about five seconds. A limit of zero or less
        // skips the countdown.
        if (isRecording.value && maxDuration.intValue > 0) {
            micProgress.floatValue = 1f
            while (isRecording.value && micProgress.floatValue > 0f) {
                delay(100)
                micProgress.floatValue -= 100f / maxDuration.intValue.toFloat() // Countdown over maxDuration.intValue ms
            }
            // Reaching zero while still recording stops the take here. If the user stopped it
            // first, isRecording is already false and stopRecording is not called a second time.
            if (isRecording.value) {
                stopRecording()
            }
        }
    }

    // Polls every 100 ms while playing. Progress is position divided by total, so 2500 of 10000 ms
    // gives 0.25, and the total > 0 check avoids dividing by zero before the length is known.
    LaunchedEffect(isPlaying.value) {
        while (isPlaying.value) {
            val total = mediaPlayer.duration
            if (total > 0) {
                playbackProgress.floatValue = mediaPlayer.currentPosition.toFloat() / total
            }
            // The player stops by itself when the clip ends, so this sets isPlaying to false and
            // ends the loop.
            if (!mediaPlayer.isPlaying) {
                isPlaying.value = false
            }
            delay(100)
        }
    }

    //Content
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Every press goes through startRecording, which chooses between starting, stopping, the
        // delete dialog and the permission request.
        OutlinedButton(
            onClick = {
                startRecording()
            },
            modifier = Modifier.size(100.dp),
            enabled = playbackEnabled.value,
            shape = CircleShape,
            border = BorderStroke(2.dp, buttonRed),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = buttonRed.copy(alpha = 0.15f),
                contentColor = buttonRed
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            // square while recording, dot otherwise
            Box(
                modifier = Modifier
                    .size(if (isRecording.value) 32.dp else 40.dp)
                    .clip(if (isRecording.value) RoundedCornerShape(4.dp) else CircleShape)
                    .background(buttonRed)
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        // The bar shows playback position once a clip exists and the remaining recording time
        // otherwise.
        if (hasRecording.value) {
            LinearProgressIndicator(
                progress = playbackProgress.floatValue,
                color = MaterialTheme.colors.primary,
                backgroundColor = MaterialTheme.colors.primary.copy(alpha = 0.2f),
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .clip(RoundedCornerShape(8.dp))
                    .height(8.dp)

            )
        } else {
            LinearProgressIndicator(
                progress = micProgress.floatValue,
                color = buttonRed,
                backgroundColor = buttonRed.copy(alpha = 0.2f),
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .clip(RoundedCornerShape(8.dp))
                    .height(8.dp)

            )
        }


        Spacer(modifier = Modifier.height(20.dp))

        // Pauses when playing, and otherwise plays only when a finished clip exists and nothing is
        // being recorded. The player is reset and prepared only while needsPrepare is set, so
        // resuming after a pause continues from the same position.
        val togglePlayback: () -> Unit = {
            if (isPlaying.value) {
                isPlaying.value = false
                mediaPlayer.pause()
            } else if (!isRecording.value && hasRecording.value) {
                filepath.value?.let {
                    try {
                        if (needsPrepare.value) {
                            mediaPlayer.reset()
                            mediaPlayer.setDataSource(it)
                            mediaPlayer.prepare()
                            // duration receives the clip's real length in milliseconds from the
                            // prepared player.
                            duration.intValue = mediaPlayer.duration
                            playbackProgress.floatValue = 0f
                            needsPrepare.value = false
                        }
                        mediaPlayer.start()
                        isPlaying.value = true
                    } catch (e: IOException) {
                        e.localizedMessage
                    }
                }
            }
        }

        OutlinedButton(
            onClick = {
                togglePlayback()
            },
            modifier = Modifier.size(60.dp),
            shape = CircleShape,
            border = BorderStroke(2.dp, MaterialTheme.colors.primary),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = Color.Transparent,
                contentColor = MaterialTheme.colors.primary
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            // Shows two vertical bars as a pause symbol while playing, and a play arrow otherwise.
            if (isPlaying.value) {
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    Box(modifier = Modifier.size(width = 4.dp, height = 16.dp).background(MaterialTheme.colors.primary))
                    Box(modifier = Modifier.size(width = 4.dp, height = 16.dp).background(MaterialTheme.colors.primary))
                }
            } else {
                Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null)
            }
        }
    }

    // Frees the recorder and player when the question changes or this field leaves the composition.
    DisposableEffect(questionIndex.value) {
        // Releasing frees the media objects' native resources. Nulling recorder turns the later
        // recorder?. calls captured by stopRecording and startRecording into no-ops.
        onDispose {
            recorder?.release()
            recorder = null
            mediaPlayer.release()
        }
    }


    // The dialog appears when record is pressed while a clip already exists.
    if (showDisclosure.value) {
        DefaultDialog(
            title = { Text(stringResource(R.string.delete_audio_dialog_title)) },
            text = { Text(stringResource(R.string.are_you_sure_delete_audio)) },
            buttons = {
                Row {
                    TextButton(onClick = { showDisclosure.value = false }) {
                        Text(stringResource(R.string.cancel_button_title))
                    }
                    // Delete clears hasRecording first so that startRecording skips the dialog
                    // branch and begins a new take.
                    TextButton(onClick = {
                        showDisclosure.value = false
                        hasRecording.value = false
                        startRecording()
                    }) {
                        Text(stringResource(R.string.delete_button_title))
                    }
                }
            },
            onDismissRequest = { showDisclosure.value = false }
        )
    }

}
