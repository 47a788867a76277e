/*
 * A zero-argument callback that runs one of four bodies and stores its six inputs in untyped
 * slots, which each body casts back to the types it needs. Body 0 handles a back press against a
 * modal bottom sheet and a step state. Body 1 forwards to a surface-combination support check.
 * Body 2 refreshes a saveable holder. Any other id copies text to the clipboard and then launches
 * a follow-up job. Each constructor fixes which argument lands in which slot, and the casts in
 * invoke rely on that order.
 */
package app.pinion.navigation

import androidx.camera.camera2.adapter.SupportedSurfaceCombination
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavHostController

import app.pinion.model.form.fields.Clipboard
import app.pinion.ui.views.form.fields.formDummyFieldJob
import app.pinion.utils.GeoGroupStep
import app.pinion.viewmodel.FormViewModel

import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Several lambdas merged into one class; classId selects the body that runs.
class HomeScaffoldLambda1 private constructor(
    val classId: Int,
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?
): Function0<Any?> {
  /**
   * Feeds body 0 and stores the arguments in arg0 to arg5 in parameter order.
   */
  constructor(
      sheetState: ModalBottomSheetState, stepState: MutableState<GeoGroupStep?>, stepIndexState: ParcelableSnapshotMutableIntState, scope: CoroutineScope, detailState: MutableState<*>, controller: NavHostController
  ) : this(0, sheetState, stepState, stepIndexState,scope, detailState, controller)

  /**
   * Uses id 3, which falls to the else body. The ref goes to arg2 and the manager to arg4,
   * matching the casts there.
   */
  constructor(
      model: FormViewModel, clipboard: Clipboard, manager: ClipboardManager, scope: CoroutineScope, ref: Ref.ObjectRef<*>, state: ParcelableSnapshotMutableState<*>
  ) : this(3, model, clipboard, ref, scope, manager, state)

  /**
   * Parameter order differs from slot order: the third parameter fills arg4, and arg2 is the
   * fourth. The caller's classId picks the body.
   */
  constructor(
      arg0: Any?, arg1: Any?, arg4: Any?, arg2: Serializable?, arg3: Any?, arg5: Any?, classId: Int
  ) : this(classId, arg0, arg1, arg2, arg3, arg4, arg5)

  /**
   * Every body returns Unit except body 1, whose result is the value returned by checkSupported.
   */
  override fun invoke(): Any? {
    when(this.classId) {
      0 -> { val sheetState: ModalBottomSheetState = this.arg0 as ModalBottomSheetState
  if (sheetState.isVisible) { // Bottom sheet open -> close it explicitly
              val stepState = this.arg1 as MutableState<GeoGroupStep?>
              // From MissionsDetails, back only steps to Intro and leaves the sheet open. From any
              // other step, the sheet is hidden and the detail state is cleared.
              if (stepState.value == GeoGroupStep.MissionsDetails) {
                  // Back from MissionsDetails returns to the Intro step
                  stepState.value = GeoGroupStep.Intro
                  val stepIndexState = this.arg2 as ParcelableSnapshotMutableIntState
                  // Index 0 is stored together with the Intro step.
                  stepIndexState.value = 0
              } else {
                  (this.arg3 as CoroutineScope).launch { sheetState.hide() }
                  (this.arg4 as MutableState<Any?>).value = null
              }
          } else { // Default back behaviour
              (this.arg5 as NavHostController).navigateUp()
          }
          return Unit }
      // The receiver is in arg0 and the settings are in arg1. The three lists and the map come
      // from arg4, arg2, arg3 and arg5, in the order checkSupported takes them.
      1 -> { val settings = this.arg1 as SupportedSurfaceCombination.FeatureSettings
      val firstList = this.arg4 as java.util.ArrayList<*>
      val map = this.arg2 as LinkedHashMap<*, *>
      val secondList = this.arg3 as List<*>
      val thirdList = this.arg5 as java.util.ArrayList<*>
 return (this.arg0 as SupportedSurfaceCombination).checkSupported(settings, firstList, map, secondList, thirdList) }
      // Only a registry or key change forces re-registration. New saver, value or inputs are
      // stored without it.
      2 -> { var shouldUpdate = false
            val state: SaveableHolder<Any?> = this.arg0 as SaveableHolder<Any?>
            // Check if the SaveableStateRegistry has changed
            if (state.registry !== this.arg4) {
              // Compared by identity, so an equal but distinct registry instance still counts as a
              // change.
              state.registry = this.arg4 as SaveableStateRegistry?
              shouldUpdate = true
            }
            // Check if the key has changed
            if (state.key != this.arg2) {
              // The key is compared with equals, unlike the registry.
              state.key = this.arg2 as String
              shouldUpdate = true
            }
            // Other properties are updated as-is
            state.saver = this.arg1 as Saver<Any?, Any?>
            state.value = this.arg3 as Any?
            state.inputs = this.arg5 as Array<Any?>
            // Handle registry re-registration if needed
            val entry = state.entry
            // A null entry means nothing is registered, so nothing is unregistered or
            // re-registered.
            if (entry != null && shouldUpdate) {
              // The old entry is dropped before register() runs, so registration uses the registry
              // and key stored above.
              entry.unregister()
              state.entry = null
              state.register()
            }
            return Unit
 }

      else -> { val clipboard = this.arg1 as Clipboard
          // The same text goes to the view model and to the system clipboard. The !! throws if it
          // is null.
          val txt = clipboard.txtToCopyToClipboard
          (this.arg0 as FormViewModel).copyToClipboard(txt!!)
          (this.arg4 as ClipboardManager).setText(AnnotatedString(clipboard.txtToCopyToClipboard!!))
          val ref = this.arg2 as Ref.ObjectRef<*>
          val state = this.arg5 as ParcelableSnapshotMutableState<*>
          val scope = this.arg3 as CoroutineScope
          // The job is launched in the captured scope only after both copies are done.
          scope.launch(block = formDummyFieldJob(ref, scope, state))
          return Unit }
    }
  }
}
