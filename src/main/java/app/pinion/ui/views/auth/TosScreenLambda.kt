/*
 * Packs five screen actions into one suspend function object, with classId choosing the behaviour
 * and four untyped slots holding the values each action captured. A caller builds an instance
 * through a constructor, and invoke with a continuation then makes a fresh copy bound to that
 * continuation and runs invokeSuspend on it at once. invokeSuspend never suspends itself: network
 * or delayed work is launched on a captured scope or handed as a callback to a view model, and
 * Unit is returned straight away. What each slot holds depends on classId, so each branch's casts
 * must match the order its constructor filled the slots.
 */
package app.pinion.ui.views.auth

import android.content.Context
import android.location.Location

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.platform.DelegatingSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController

import app.pinion.network.Resource
import app.pinion.ui.views.main.RedeemKtRedeemScreen4ExternalSyntheticLambda4
import app.pinion.ui.views.settings.ChangePasswordKtChangePasswordScreen441111
import app.pinion.ui.views.support.SupportKtSupportScreen42111911
import app.pinion.viewmodel.FormViewModel
import app.pinion.viewmodel.LoginViewModel
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.RedeemViewModel
import app.pinion.viewmodel.SettingsViewModel
import app.pinion.viewmodel.SupportViewModel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// classId selects which of the merged screen actions this instance runs.
class TosScreenLambda private constructor(
    val classId: Int,
    val scope: Any?,
    val viewModel: Any?,
    val showThankYouDialog: Any?,
    val showErrorDialog: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Any?, Any?> {

    /**
     * Redeem action (classId 2): the view model goes into scope and the controller into viewModel,
     * which is the order branch 2 reads them back in.
     */
    constructor(
        model: RedeemViewModel,
        state: MutableState<String>,
        state1: MutableState<Location>,
        controller: NavHostController,
        completion: Continuation<Any?>?,
    ) : this(2, model, controller, state, state1, completion)

    /**
     * Settings action (classId 3): the coroutine scope goes into scope and the SettingsViewModel
     * into viewModel, swapped from the argument order.
     */
    constructor(
        model: SettingsViewModel,
        scope: CoroutineScope,
        controller: NavHostController,
        model1: MicroRouterViewModel,
        completion: Continuation<Any?>?,
    ) : this(3, scope, model, controller, model1, completion)

    /**
     * Generic form used for classIds 0, 1 and 4: the four values fill the slots in the order given
     * and i becomes classId, so callers must pass them in the order the chosen branch casts them.
     */
    constructor(
        o: Any?,
        o1: Any?,
        o2: Any?,
        o3: Any?,
        completion: Continuation<Any?>?,
        i: Int,
    ) : this(i, o, o1, o2, o3, completion)

    /**
     * Copies this action onto the supplied continuation and runs it immediately; p1 must be a
     * Continuation or the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val continuation = p1 as Continuation<Any?>
                val state = showThankYouDialog as MutableState<Boolean>
                val state1 = showErrorDialog as MutableState<Boolean>
                // Same slot order as this instance, so the copy reads the scope, view model and
                // both dialog flags back unchanged.
                val o1 = TosScreenLambda(scope as CoroutineScope, viewModel as LoginViewModel, state, state1, continuation, 0)
                val unit = Unit
                o1.invokeSuspend(unit)
                return unit
            }
            1 -> {
                val continuation = p1 as Continuation<Any?>
                val owner = showThankYouDialog as FocusOwner
                val controller = showErrorDialog as SoftwareKeyboardController?
                val o1 = TosScreenLambda(scope as FormViewModel, viewModel as NavHostController, owner, controller, continuation, 1)
                val unit = Unit
                o1.invokeSuspend(unit)
                return unit
            }
            2 -> {
                val continuation = p1 as Continuation<Any?>
                val o1 = TosScreenLambda(
                    scope as RedeemViewModel,
                    showThankYouDialog as MutableState<String>,
                    showErrorDialog as MutableState<Location>,
                    viewModel as NavHostController,
                    continuation
                )
                val unit = Unit
                o1.invokeSuspend(unit)
                return unit
            }
            3 -> {
                val continuation = p1 as Continuation<Any?>
                val o1 = TosScreenLambda(
                    viewModel as SettingsViewModel,
                    scope as CoroutineScope,
                    showThankYouDialog as NavHostController,
                    showErrorDialog as MicroRouterViewModel,
                    continuation
                )
                val unit = Unit
                o1.invokeSuspend(unit)
                return unit
            }
            else -> {
                val continuation = p1 as Continuation<Any?>
                val context = showThankYouDialog as Context
                val controller = showErrorDialog as NavHostController
                val o1 = TosScreenLambda(scope as CoroutineScope, viewModel as SupportViewModel, context, controller, continuation, 4)
                val unit = Unit
                o1.invokeSuspend(unit)
                return unit
            }
        }
    }

    /**
     * Runs the chosen action synchronously and returns Unit; remote work is launched on a captured
     * scope, so its outcome lands after this returns.
     */
    override fun invokeSuspend(result: Any?): Any? { when (classId) {
        0 -> {
            val model = viewModel as LoginViewModel
            val state = showThankYouDialog as MutableState<Boolean>
            val state1 = showErrorDialog as MutableState<Boolean>
            (scope as CoroutineScope).launch {
                val response = model.userRepository.sendTos("accepted")
                if (response is Resource.Success) {
                    state.value = true
                } else {
                    state1.value = true
                }
            }
        }
        // The form advances first, then focus is dropped; the keyboard slot may be null, in which
        // case the keyboard is left as it is.
        1 -> {
            (scope as FormViewModel).pressNext(viewModel as NavHostController)
            (showThankYouDialog as FocusOwner as FocusOwnerImpl).clearFocus_I7lrPNg(8, true, true)
            val controller = showErrorDialog as SoftwareKeyboardController?
            if (controller != null) {
                (controller as DelegatingSoftwareKeyboardController).hide()
            }
        }
        2 -> {
            // Text and location are read at tap time, so later edits to either state do not reach
            // this redeem call.
            val value = (showThankYouDialog as MutableState<String>).value
            val value1 = (showErrorDialog as MutableState<Location>).value
            val model = scope as RedeemViewModel
            val controller = viewModel as NavHostController
            model.redeem(value, value1, RedeemKtRedeemScreen4ExternalSyntheticLambda4(controller, model, 1))
        }
        3 -> {
            val model = viewModel as SettingsViewModel
            // The info dialog closes on every path; auto-logout takes precedence over navigating
            // back, and when neither flag is true nothing more happens.
            model.showInfoDialog.value = false
            val booleanValue = model.shouldAutologout.value as Boolean
            val controller = showThankYouDialog as NavHostController
            if (booleanValue) {
                val model1 = showErrorDialog as MicroRouterViewModel
                val o5 = ChangePasswordKtChangePasswordScreen441111(model, model1, controller, null) as suspend CoroutineScope.() -> Unit
                (scope as CoroutineScope).launch(block = o5)
            } else if (model.shouldNavigateBack.value as Boolean) {
                controller.navigateUp()
            }
        }
        else -> {
            // Reached for classId 4 and for any other value not matched above.
            val model = viewModel as SupportViewModel
            val context = showThankYouDialog as Context
            val controller = showErrorDialog as NavHostController
            val o5 = SupportKtSupportScreen42111911(model, context, controller, null) as suspend CoroutineScope.() -> Unit
            (scope as CoroutineScope).launch(block = o5)
        }
        }
        return Unit
    }
}
