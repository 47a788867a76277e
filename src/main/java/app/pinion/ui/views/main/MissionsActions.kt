/*
 * One no-argument action class serves two tap handlers, chosen by classId, which each constructor
 * fixes: 0 for the missions-screen action and 1 for the camera shutter. The fields are shared
 * slots typed Any or MutableState<*>, and each slot holds a different object depending on the
 * constructor; invoke casts them back. Each slot must therefore only be read in the branch that
 * matches the constructor that filled it. The shutter path checks the capturing flag, records the
 * start time, plays sound and haptic feedback, resolves the target file and then starts
 * ImageCapture.takePicture with a callback.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.media.MediaActionSound
import android.net.Uri
import android.os.SystemClock
import android.widget.Toast

import androidx.camera.core.ImageCapture

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.core.content.ContextCompat

import app.pinion.ui.components.endCaptureWithFeedback
import app.pinion.utils.CrashlyticsHelper
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.viewmodel.MissionsViewModel

import br.com.pinion.R

import coil.`ImageLoader$Builder$$ExternalSyntheticLambda2`

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import okhttp3.internal.http2.Http2Connection

class MissionsActions : () -> Unit {
    // 0 runs the missions screen action, 1 runs the camera shutter action
    private val classId: Int
    /**
     * In action 0 this flag chooses between launching a coroutine and opening the detail directly.
     * In action 1 it is the capturing flag that blocks a second shot while one is running.
     */
    private val activeState: MutableState<Boolean>
    private val scope: CoroutineScope
    /**
     * This slot holds the filter map state in action 0 and the FAB-pressed flag in action 1.
     */
    private val filterOrPressedState: MutableState<*>
    /**
     * The following slots each hold a pair: group state or photo Uri, mission state or
     * ImageCapture, view model or flash mode, selected item or shutter sound, detail scope or
     * capture start time, sheet state or takePicture callback, and detail state or haptics.
     */
    private val groupStateOrUri: Any
    private val missionStateOrCapture: Any
    private val context: Context
    private val modelOrFlashMode: Any
    private val selectedItemOrSound: Any
    private val detailScopeOrCaptureTime: Any
    private val sheetStateOrCallback: Any
    private val detailStateOrHaptics: Any

    /**
     * Constructor for action 0: it stores screen state and navigation helpers in the shared slots.
     */
    constructor(
        activeState: MutableState<Boolean>,
        scope: CoroutineScope,
        filterState: MutableState<HashMap<String?, String?>?>,
        groupState: MutableState<MainGroup?>,
        missionState: MutableState<MissionEntity?>,
        context: Context,
        missionsViewModel: MissionsViewModel,
        selectedItem: MutableState<MissionEntity?>,
        coroutineScope: CoroutineScope,
        bottomSheetState: ModalBottomSheetState,
        detailState: MutableState<MissionEntity?>
    ) {
        this.activeState = activeState
        this.scope = scope
        this.filterOrPressedState = filterState
        this.groupStateOrUri = groupState
        this.missionStateOrCapture = missionState
        this.context = context
        this.modelOrFlashMode = missionsViewModel
        this.selectedItemOrSound = selectedItem
        this.detailScopeOrCaptureTime = coroutineScope
        this.sheetStateOrCallback = bottomSheetState
        this.detailStateOrHaptics = detailState
        this.classId = 0
    }

    /**
     * Constructor for action 1: it stores the camera objects in the same slots.
     */
    constructor(
        context: Context,
        uri: Uri,
        imageCapture: ImageCapture,
        isCapturing: MutableState<Boolean>,
        mediaActionSound: MediaActionSound,
        hapticFeedback: HapticFeedback,
        captureStartTime: MutableLongState,
        isFabPressed: MutableState<Boolean>,
        scope: CoroutineScope,
        flashMode: MutableIntState,
        takePicture: (MutableState<Boolean>?) -> Unit
    ) {
        this.context = context
        this.groupStateOrUri = uri
        this.missionStateOrCapture = imageCapture
        this.activeState = isCapturing
        this.selectedItemOrSound = mediaActionSound
        this.detailStateOrHaptics = hapticFeedback
        this.detailScopeOrCaptureTime = captureStartTime
        this.filterOrPressedState = isFabPressed
        this.scope = scope
        this.modelOrFlashMode = flashMode
        this.sheetStateOrCallback = takePicture
        this.classId = 1
    }


    /**
     * Any classId other than 0 takes the camera branch.
     */
    override fun invoke() {
        when (this.classId) {
            0 -> {
                // With the active flag set, the work runs in a coroutine on scope through
                // MissionsOpenDetailAction, with all nine slots cast back; otherwise openDetail
                // runs immediately on the stored detail scope and sheet state.
                if (activeState.value) {
                    scope.launch(
                        block = MissionsOpenDetailAction(
                            filterOrPressedState as MutableState<HashMap<String?, String?>?>,
                            groupStateOrUri as MutableState<MainGroup?>,
                            missionStateOrCapture as MutableState<MissionEntity?>,
                            context,
                            modelOrFlashMode as MissionsViewModel,
                            selectedItemOrSound as MutableState<MissionEntity?>,
                            detailScopeOrCaptureTime as CoroutineScope,
                            sheetStateOrCallback as ModalBottomSheetState,
                            detailStateOrHaptics as MutableState<MissionEntity?>
                        )
                    )
                } else {
                    openDetail(
                        detailScopeOrCaptureTime as CoroutineScope,
                        sheetStateOrCallback as ModalBottomSheetState,
                        detailStateOrHaptics as MutableState<MissionEntity?>,
                        filterOrPressedState.value
                    )
                }
            }


            else -> {
                // These bare casts smart-cast the Any slots for the lines that follow. An object
                // from the other constructor would throw ClassCastException here.
                groupStateOrUri as Uri
                selectedItemOrSound as MediaActionSound
                // Setting the flag right away makes repeated taps during a capture do nothing. In
                // this method, the flag is only passed on to be cleared on the file-failure path
                // or to the capture callback.
                if (!activeState.value) {
                    activeState.value = true
                    detailScopeOrCaptureTime as MutableLongState
                    // The start time comes from elapsedRealtime, a monotonic clock unaffected by
                    // wall-clock changes, and is later handed to endCaptureWithFeedback and to the
                    // capture callback.
                    detailScopeOrCaptureTime.longValue = SystemClock.elapsedRealtime()

                    // Wrapped so that a failure to play the shutter sound cannot abort the
                    // capture.
                    kotlin.runCatching {
                        selectedItemOrSound.play(MediaActionSound.SHUTTER_CLICK)
                    }
                    detailStateOrHaptics as HapticFeedback
                    detailStateOrHaptics.performHapticFeedback(HapticFeedbackType(0))
                    (filterOrPressedState as MutableState<Boolean>).value = true

                    // A thrown exception is logged with the URI and its message, then mapped to
                    // null, so both kinds of resolution failure take the same path below.
                    val file: File? = try {
                        PinionFileProvider.resolveFileFromUri(
                            context,
                            groupStateOrUri
                        )
                    } catch (exception: Exception) {
                        CrashlyticsHelper.logAndSetCrashlyticsKeys(
                            "photoCapture",
                            exception,
                            groupStateOrUri.toString(),
                            "File resolution failed for URI: $groupStateOrUri with exception: ${exception.message}"
                        )
                        null
                    }

                    // With no file, the capture is logged, a general error toast is shown and the
                    // capture state is ended through endCaptureWithFeedback. The method then
                    // returns before takePicture is ever called.
                    if (file == null) {
                        CrashlyticsHelper.logAndSetCrashlyticsKeys(
                            "photoCapture",
                            null,
                            groupStateOrUri.toString(),
                            "File resolution failed for URI: $groupStateOrUri; file is null"
                        )

                        Toast.makeText(
                            context,
                            context.getString(R.string.error_general),
                            Toast.LENGTH_SHORT
                        ).show()

                        endCaptureWithFeedback(
                            scope,
                            detailScopeOrCaptureTime,
                            activeState,
                            `ImageLoader$Builder$$ExternalSyntheticLambda2`(7)
                        )
                        return
                    }

                    // The output options wrap the resolved file, so the photo is written to the
                    // file behind the Uri.
                    val outputOptions =
                        ImageCapture.OutputFileOptions.Builder(file).build()

                    (missionStateOrCapture as ImageCapture).setFlashMode((modelOrFlashMode as MutableIntState).intValue)

                    // The flash mode is read from state at tap time and set just before the shot.
                    // The callback runs on the main executor and receives the takePicture lambda,
                    // Uri, scope, start time, capturing flag, haptics, context and 4.
                    missionStateOrCapture.takePicture(
                        outputOptions,
                        ContextCompat.getMainExecutor(context),
                        Http2Connection.Builder(
                            sheetStateOrCallback as (MutableState<Boolean>?) -> Unit,
                            groupStateOrUri,
                            scope,
                            detailScopeOrCaptureTime,
                            activeState,
                            detailStateOrHaptics,
                            context,
                            4
                        )
                    )

                }
            }
        }
    }}
