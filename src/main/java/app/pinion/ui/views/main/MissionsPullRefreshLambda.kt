// SuspendLambda and Result.throwOnFailure are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pinion.ui.views.main

import androidx.navigation.NavHostController

import app.pinion.repository.PushLocalRepository
import app.pinion.viewmodel.MissionsViewModel

import com.google.accompanist.permissions.MultiplePermissionsState

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that fetches missions when location permissions are granted and otherwise
 * requests them.
 */
class MissionsPullRefreshLambda(
    val viewModel: MissionsViewModel,
    val locationPermissionsState: MultiplePermissionsState,
    val pushLocalRepository: PushLocalRepository,
    val rootNavController: NavHostController,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
  /**
   * Returns a fresh instance holding the same captured objects; the scope value is not used.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
      MissionsPullRefreshLambda(viewModel, locationPermissionsState, pushLocalRepository,
          rootNavController, completion as Continuation<Any?>)

  /**
   * Runs the body once, synchronously, and returns Unit whatever the body produced.
   */
  override fun invoke(scope: CoroutineScope,
      completion: Continuation<Unit>): Any? {
    (create(scope, completion) as MissionsPullRefreshLambda).invokeSuspend(Result.success(Unit))
    return Unit
  }

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    // A failed result is rethrown here, outside the try block, so the catch below does not handle
    // it.
    result.throwOnFailure()
    try {
      if (locationPermissionsState.allPermissionsGranted) {
        viewModel.fetchMissions(false)
        if (pushLocalRepository.notifications.isNotEmpty()) {
          // Navigation to the notification route happens only after the fetch call returns and
          // only when pending notifications exist.
          rootNavController.safeNavigate("notification")
        }
      } else {
        locationPermissionsState.launchMultiplePermissionRequest()
      }
    } catch (exception: Exception) {
      // Any Exception from the permission check, the fetch or the navigation shows the view
      // model's dialog instead of propagating.
      viewModel.showDialog.value = true
    }
    return Unit
  }
}
