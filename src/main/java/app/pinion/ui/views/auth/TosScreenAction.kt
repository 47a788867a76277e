/*
 * Runs one of nineteen numbered actions, or a default action, from a single suspend-lambda class,
 * chosen by classId, with the two operands taken from the untyped scope and viewModel fields.
 * Calling the object as a one-argument function builds a fresh instance with the same fields and
 * runs invokeSuspend on it at once, so each call runs its branch synchronously and returns Unit.
 * Each branch casts scope and viewModel to the types it needs, so the caller must pair every
 * classId with matching objects or the cast throws. Some branches launch further coroutines, some
 * close camera devices and sessions inside trace sections, and the rest update Compose state or
 * view models for settings, Pix key, phone verification and wallet dialogs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.pinion.ui.views.auth

import android.content.Context
import android.hardware.camera2.CameraDevice
import android.os.SystemClock
import android.os.Trace
import android.widget.Toast
import androidx.camera.camera2.pipe.compat.Camera2CaptureSequenceProcessor
import androidx.camera.camera2.pipe.compat.CaptureSessionState.ConfiguredCameraCaptureSession
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.ui.focus.FocusOwner
import androidx.navigation.NavHostController
import app.pinion.model.`ExplorerParams$$ExternalSyntheticOutline0`
import app.pinion.navigation.safeNavigate
import app.pinion.ui.components.`GpsOffCardKt$GpsOffCard$2$2$1$1`
import app.pinion.ui.views.pdp.`PdpModalKt$PdpModal$7$1$1$3$1$1$1`
import app.pinion.ui.views.prelogin.`MicroRouterKt$MicroRouterScreen$9$1$1$1`
import app.pinion.ui.views.settings.`CancelAccountScreenKt$CancelAccountScreen$3$1$1$2$1$1`
import app.pinion.utils.isValidEmail
import app.pinion.viewmodel.FormViewModel
import app.pinion.viewmodel.LoginViewModel
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.PixViewModel
import app.pinion.viewmodel.`PixViewModel$WhenMappings`
import app.pinion.viewmodel.ProfileDataPointsViewModel
import app.pinion.viewmodel.SettingsViewModel
import app.pinion.viewmodel.SignupEvent
import app.pinion.viewmodel.SignupViewModel
import app.pinion.viewmodel.VrfPhoneViewModel
import app.pinion.viewmodel.WalletViewModel
import br.com.pelnemex.simplecpfvalidator.isCpf
import br.com.pinion.R
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Dispatcher
import java.util.Locale
import java.util.UUID

// Shared coroutine block; classId selects which action runs on scope and viewModel.
final class TosScreenAction(val scope: Any?,
                      val viewModel: Any?,
                      completion: Continuation<Any?>?,
                      val classId: Int) : SuspendLambda(1, completion), Function1<Any, Any?> {
    /**
     * Builds a new instance carrying the same scope, viewModel and classId but the given
     * continuation, then runs its body directly instead of through the coroutine machinery.
     */
    private operator fun invoke(p1: Continuation<Any?>?): Any {
        val invoke = TosScreenAction(scope, viewModel, p1, classId)
        invoke.invokeSuspend(Result.success(Unit))
        return Unit
    }

    /**
     * Function1 entry point; the argument must be a Continuation, otherwise the cast throws
     * ClassCastException.
     */
    override operator fun invoke(p1: Any): Any {
        return invoke(p1 as Continuation<Any?>)
    }

    /**
     * No branch suspends, so result is ignored and every path returns Unit.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any {
        when (classId) {
            0 -> {
                // Branch 0: scope must be a CoroutineScope and viewModel a LoginViewModel; the
                // reject block runs in a new coroutine, so this returns before that block
                // finishes.
                val sendReject = `TosKt$TosScreen$sendReject$1`(viewModel as LoginViewModel, null)
                (scope as CoroutineScope).launch(block = sendReject as suspend CoroutineScope.() -> Unit)
            }

            1 -> {
                // Branch 1: a null scope skips the close entirely, but the BooleanRef in viewModel
                // is set to true on both paths.
                val device = scope as CameraDevice?
                if (device != null) {
                    device.getId()
                    // For a device whose id is "0" the section name is CXCP#CameraDevice-0#close.
                    val tag = "CXCP#CameraDevice-" + device.getId() + "#close"
                    val traceStartNs = SystemClock.elapsedRealtimeNanos()
                    try {
                        Trace.beginSection(tag)
                        // A NullPointerException from close is swallowed, so the flag below is
                        // still set.
                        try {
                            device.close()
                        } catch (e: NullPointerException) {
                        }
                    } finally {
                        // Elapsed nanoseconds divided by 1,000,000 gives milliseconds, e.g.
                        // 2,500,000 ns becomes 2.5.
                        val durationMs = (SystemClock.elapsedRealtimeNanos() - traceStartNs).toDouble() / 1000000
                        java.lang.String.format(null as Locale?, "%.3f ms", *arrayOf<Any?>(durationMs))
                        // Ending the section in finally keeps the trace balanced even if close
                        // throws something other than NullPointerException.
                        Trace.endSection()
                    }
                }
                (viewModel as Ref.BooleanRef).element = true
            }

            2 -> {
                // Branch 2: scope only supplies the trace label through toString; viewModel must
                // be a ConfiguredCameraCaptureSession whose inner session is closed.
                val tag = scope.toString() + " CameraCaptureSessionWrapper#close"
                val configuredSession = viewModel as ConfiguredCameraCaptureSession
                try {
                    Trace.beginSection(tag)
                    scope.toString()
                    configuredSession.session.close()
                } finally {
                    Trace.endSection()
                }
            }

            3 -> {
                // Branch 3: viewModel is cast to Dispatcher, and its executorServiceOrNull value
                // is cast to Camera2CaptureSequenceProcessor before stopRepeating is called.
                val dispatcher = viewModel as Dispatcher
                val session = scope
                val tag = session.toString() + " stopRepeating"
                try {
                    Trace.beginSection(tag)
                    val processor = dispatcher.executorServiceOrNull as Camera2CaptureSequenceProcessor
                    // stopRepeating runs while holding the processor's lock, so it cannot
                    // interleave with other code synchronized on that same lock.
                    synchronized(processor.lock) {
                        processor.toString()
                        processor.session.stopRepeating()
                    }
                } finally {
                    Trace.endSection()
                }
                // The abort runs after the first section ends and outside the lock; if
                // stopRepeating throws, the exception leaves the branch and the abort step never
                // runs.
                val abortTag = session.toString() + " abortCaptures"
                try {
                    Trace.beginSection(abortTag)
                    dispatcher.abortCaptures()
                } finally {
                    Trace.endSection()
                }
            }

            4 -> {
                // Branch 4: stops any running animation, clamps the value in viewModel to the
                // animatable's bounds, and writes the clamped value to both the current state and
                // the target. With bounds 0 to 1, a value of 1.4 settles at 1.
                val animatable = scope as Animatable<Any?, *>
                animatable.endAnimation()
                val toBounds = animatable.clampToBounds(viewModel)
                animatable.internalState.value = toBounds
                animatable.targetValue = toBounds
            }

            // Branch 5: sets the state to false first, so it is already false when the callback in
            // viewModel runs.
            5 -> {
                (scope as ParcelableSnapshotMutableState<Any?>).value = false
                (viewModel as () -> Any?).invoke()
            }

            // Branch 6: clears the flag in scope and resets the value held in viewModel to null.
            6 -> {
                (scope as MutableState<Any?>).value = false
                (viewModel as MutableState<Any?>).value = null
            }

            7 -> {
                // Branch 7: launches the block with the MutableState from viewModel in scope's
                // coroutine scope and returns at once.
                val block = `GpsOffCardKt$GpsOffCard$2$2$1$1`(viewModel as MutableState<*>, null)
                (scope as CoroutineScope).launch(block = block as suspend CoroutineScope.() -> Unit)
            }

            // Branch 8: focus is cleared before the submit event, so no field keeps focus while
            // the signup form submits.
            8 -> {
                (scope as FocusOwner).clearFocus()
                (viewModel as SignupViewModel).onEvent(SignupEvent.Submit)
            }

            9 -> {
                (scope as MutableState<Any?>).value = false
                (viewModel as NavHostController).navigateUp()
            }

            // Branch 10: closes the state in scope and opens the form view model's abort dialog.
            10 -> {
                (scope as MutableState<Any?>).value = false
                (viewModel as FormViewModel).showAbortDialog.value = true
            }

            11 -> {
                val block = `PdpModalKt$PdpModal$7$1$1$3$1$1$1`(viewModel as ProfileDataPointsViewModel, null)
                (scope as CoroutineScope).launch(block = block as suspend CoroutineScope.() -> Unit)
            }

            12 -> {
                val block = `MicroRouterKt$MicroRouterScreen$9$1$1$1`(viewModel as MicroRouterViewModel, null)
                (scope as CoroutineScope).launch(block = block as suspend CoroutineScope.() -> Unit)
            }

            13 -> {
                // Branch 13: passes the context through the two helper calls with the key
                // "settings_cancel_confirm", then navigates to the cancel_account_reason route.
                val context = scope as Context
                `ExplorerParams$$ExternalSyntheticOutline0`.m_3(
                    `ExplorerParams$$ExternalSyntheticOutline0`.m(context, "context", context, "getInstance(...)"),
                    "settings_cancel_confirm"
                )
                (viewModel as NavHostController).safeNavigate("cancel_account_reason")
            }

            14 -> {
                val block = `CancelAccountScreenKt$CancelAccountScreen$3$1$1$2$1$1`(viewModel as SettingsViewModel, null)
                (scope as CoroutineScope).launch(block = block as suspend CoroutineScope.() -> Unit)
            }

            15 -> {
                val model = scope as SettingsViewModel
                // Branch 15: the password dialog opens only when name, birth date and email all
                // pass; if any error flag is set, an info dialog shows with the pinion title and
                // the message resource id read from the int state in viewModel.
                if (!model.isErrorFullName.value && !model.isErrorBirth.value && !model.isErrorEmail.value) {
                    model.showPwdDialog.value = true
                } else {
                    model.dialogTitle.intValue = R.string.pinion
                    model.dialogMessage.value = (viewModel as ParcelableSnapshotMutableIntState).value
                    model.showInfoDialog.value = true
                }
            }

            16 -> {
                // Branch 16: always closes the info dialog, and navigates up only when
                // shouldNavigateBack is true.
                val model = scope as SettingsViewModel
                model.showInfoDialog.value = false
                if (model.shouldNavigateBack.value) {
                    (viewModel as NavHostController).navigateUp()
                }
            }

            17 -> {
                (scope as FocusOwner).clearFocus()
                // Branch 17: the error flag is reset first, so a null key leaves it false and the
                // password dialog opens.
                val model = viewModel as PixViewModel
                val isErrorPixKey = model.isErrorPixKey
                isErrorPixKey.value = false
                val currentPixKey = model.currentPixKey
                if (currentPixKey.value != null) {
                    val keyType = model.keyTypeSelected.value
                    // A null key type maps to -1 and falls to the random-key check; mapped values
                    // 1, 2 and 3 select the email, phone and CPF checks.
                    val mapping = if (keyType == null) -1 else `PixViewModel$WhenMappings`.`$EnumSwitchMapping$0`[keyType.ordinal]
                    when (mapping) {
                        1 -> isErrorPixKey.value = !isValidEmail(currentPixKey.value!!)

                        2 -> {
                            val key = currentPixKey.value!!
                            val phoneUtil = PhoneNumberUtil.getInstance()
                            try {
                                // Phone keys are parsed and validated with BR as the region; a
                                // parse failure counts as invalid, just like a number that parses
                                // but is not valid there.
                                if (!phoneUtil.isValidNumberForRegion(phoneUtil.parse(key, "BR"), "BR")) {
                                    isErrorPixKey.value = true
                                }
                            } catch (e: NumberParseException) {
                                isErrorPixKey.value = true
                            }
                        }

                        3 -> isErrorPixKey.value = !currentPixKey.value!!.isCpf()

                        else -> {
                            val key = currentPixKey.value!!
                            // A random key is valid only if it parses back to the same UUID text.
                            val isUuid = try {
                                val uuid = UUID.fromString(key)
                                // Comparing in lowercase lets uppercase hex digits pass, e.g.
                                // "ABCDEF00-0000-0000-0000-000000000000" matches its printed form.
                                uuid.toString().lowercase(Locale.ROOT) == key.lowercase(Locale.ROOT)
                            } catch (e: IllegalArgumentException) {
                                false
                            }
                            isErrorPixKey.value = !isUuid
                        }
                    }
                }
                // An invalid key shows the info dialog with the invalid-key message; a valid key
                // opens the password dialog instead.
                if (isErrorPixKey.value) {
                    model.dialogMessage.value = R.string.pix_key_invalid_dialog_message
                    model.showInfoDialog.value = true
                } else {
                    model.showPwdDialog.value = true
                }
            }

            18 -> {
                val model = scope as VrfPhoneViewModel
                val value = model.phoneNumber.value
                // Reject numbers whose two-digit area code is not in use.
                val isValidAreaCode = if (value.length < 2) {
                    // substring(0, 2) needs two characters, so shorter input is treated as invalid
                    // rather than throwing.
                    false
                } else {
                    val invalidAreaCodes = setOf("00", "01", "02", "03", "04", "05", "06", "07", "08", "09")
                    // E.g. "0612345678" begins with "06" and is rejected, while "11987654321"
                    // begins with "11" and sends the request.
                    !invalidAreaCodes.contains(value.substring(0, 2))
                }
                if (isValidAreaCode) {
                    model.sendVrfPhoneRequest()
                } else {
                    // Here viewModel must be a Context; only the toast is shown and no request is
                    // sent.
                    Toast.makeText(viewModel as Context, R.string.vrf_phone_screen_invalid_area_code, Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                // Default branch, for any classId outside 0 to 18: if the flag in viewModel is
                // true, the repository update is called with true and the local ask-for-review
                // flag is cleared; the info dialog closes either way.
                val askForReview = (viewModel as MutableState<Boolean>).value
                val model = scope as WalletViewModel
                if (askForReview) {
                    model.userRepository.updateAskForPlayStoreReview(true)
                    model._localShouldAskForPlayStoreReview.value = false
                }
                model.showInfoDialog.value = false
            }
        }
        return Unit
    }
}
