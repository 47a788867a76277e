// SuspendLambda and Result.throwOnFailure are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pinion.ui.views.main

import app.pinion.utils.GeoGroupStep
import app.pinion.viewmodel.MissionsViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Runs one of five small view-model state changes as a suspend body, chosen by classId; each
 * instance carries the view model it writes to.
 */
class MissionsScreenLambda5111(
    val viewModel: MissionsViewModel,
    completion: Continuation<Any?>?,
    val classId: Int
) : SuspendLambda(1, completion), Function1<Any?, Any?> {
  /**
   * Builds a fresh instance with the same view model and classId and runs its body once on the
   * calling thread; whatever that body returns is dropped and Unit is returned.
   */
  override fun invoke(continuation: Any?): Any? {
    when ( this.classId ) {
      0 -> {
        MissionsScreenLambda5111(viewModel, continuation as Continuation<Any?>, 0).invokeSuspend(Result.success(Unit))
      }
      1 -> {
        MissionsScreenLambda5111(viewModel, continuation as Continuation<Any?>, 1).invokeSuspend(Result.success(Unit))
      }
      2 -> {
        MissionsScreenLambda5111(viewModel, continuation as Continuation<Any?>, 2).invokeSuspend(Result.success(Unit))
      }
      3 -> {
        MissionsScreenLambda5111(viewModel, continuation as Continuation<Any?>, 3).invokeSuspend(Result.success(Unit))
      }
      else -> {
        // Any classId outside 0 to 3 is mapped to 4, which reaches the else branch of
        // invokeSuspend.
        MissionsScreenLambda5111(viewModel, continuation as Continuation<Any?>, 4).invokeSuspend(Result.success(Unit))
      }
    }
    return Unit
  }

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    when (this.classId) {
      0 -> {
        // A failed result is rethrown before any state is touched, so no flag changes on failure.
        result.throwOnFailure()
        viewModel.showInfoDialog.value = false
        return Unit
      }
      1 -> {
        result.throwOnFailure()
        viewModel.showAbortDialog.value = true
        return Unit
      }
      2 -> {
        result.throwOnFailure()
        viewModel.showAbortDialog.value = false
        return Unit
      }
      3 -> {
        result.throwOnFailure()
        // Safe calls mean a null state holder skips the write without error; the same holds for
        // both writes below.
        viewModel.geoGroupDetailStep?.value = GeoGroupStep.MissionsDetails
        return Unit
      }
      else -> {
        result.throwOnFailure()
        viewModel.isReservationDialog?.value = true
        viewModel.showGeoGroupsDialog?.value = true
        return Unit
      }
    }
  }
}
