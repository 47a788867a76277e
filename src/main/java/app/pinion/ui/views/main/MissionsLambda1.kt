/*
 * Runs one of five click or refresh actions from a single Function0, chosen by classId in invoke.
 * Each secondary constructor fixes a classId and places its arguments into the four generic slots.
 * Invoke then casts those slots back to the types that id expects, so a slot filled with the wrong
 * type fails with a ClassCastException only when it is invoked. Coroutine work is launched in the
 * captured scope, while the other branches change Compose state, navigate or log analytics
 * directly.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.`GapComposer$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.media3.datasource.BitmapUtil
import androidx.navigation.NavHostController

import app.pinion.model.Mission
import app.pinion.model.form.fields.DummyField
import app.pinion.model.form.fields.Sharing
import app.pinion.navigation.`HomeScaffoldKt$HomeScaffold$toggleModalSheet$1`
import app.pinion.navigation.safeNavigate
import app.pinion.repository.PushLocalRepository
import app.pinion.ui.components.TopBarKt
import app.pinion.ui.views.form.fields.`DummyFieldKt$FormDummyField$shareContent$1`
import app.pinion.utils.GeoGroupStep
import app.pinion.utils.SupportCategory
import app.pinion.viewmodel.FormViewModel
import app.pinion.viewmodel.MissionsViewModel

import br.com.pinion.R

import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared click/refresh handler; classId selects which captured action runs.
class MissionsLambda1(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val scope: CoroutineScope,
    val fourthArg: Any?,
    val classId: Int
) : Function0<Unit> {

    /**
     * Fills the slots for id 1: the two states go first and second, but the sheet state goes third
     * and the controller fourth, the reverse of their parameter order.
     */
    constructor(
        state: MutableState<*>,
        state1: MutableState<*>,
        controller: NavHostController,
        scope: CoroutineScope,
        sheetState: ModalBottomSheetState
    ) : this(state, state1, sheetState, scope, controller, 1)

    /**
     * Fills the slots for id 3: the two texts become the first and second slots, the state the
     * third and the controller the fourth.
     */
    constructor(
        state: MutableState<*>,
        controller: NavHostController,
        firstText: String,
        secondText: String,
        scope: CoroutineScope
    ) : this(firstText, secondText, state, scope, controller, 3)

    /**
     * Fills the slots for id 0. Ids 2 and 4 have no constructor of their own and are reachable
     * only through the primary one.
     */
    constructor(
        scope: CoroutineScope,
        model: MissionsViewModel,
        permissionsState: MultiplePermissionsState,
        repository: PushLocalRepository,
        controller: NavHostController
    ) : this(model, permissionsState, repository, scope, controller, 0)

    override fun invoke(): Unit {
        when (classId) {
            0 -> {
                val model = firstArg as MissionsViewModel
                val repository = thirdArg as PushLocalRepository
                val controller = fourthArg as NavHostController
                val permissionsState = secondArg as MultiplePermissionsState
                val refresh = `MissionsKt$MissionsScreen$pullRefreshState$1$1$1`(model, permissionsState, repository, controller, null)
                scope.launch(block = refresh as suspend CoroutineScope.() -> Unit)
            }
            1 -> {
                // Acts only when the first state does not hold true, so a false or null value lets
                // the action run.
                if ((firstArg as MutableState<*>).value != true) {
                    val sheetState = thirdArg as ModalBottomSheetState
                    scope.launch(block = `HomeScaffoldKt$HomeScaffold$toggleModalSheet$1`(sheetState, null) as suspend CoroutineScope.() -> Unit)
                    // The second state's value must be non-null or !! throws. A value that is not
                    // a Mission gives a null mission, and each null part then prints as the text
                    // null. For example, id m1, location l2 and explorer e3 give
                    // support/<slug>?missionId=m1&locId=l2&explorerId=e3.
                    val mission: Mission? = (secondArg as MutableState<*>).value!! as? Mission
                    val id: String? = mission?.id
                    val locSlug: String =
                        "support/" + SupportCategory.Missions.slug + "?missionId=" + id + "&locId=" + mission?.locationId + "&explorerId=" + mission?.explorerId
                    (fourthArg as NavHostController).safeNavigate(locSlug)
                }
            }
            2 -> {
                if ((firstArg as MutableState<*>).value != true) {
                    val mutableState: MutableState<Any> = secondArg as MutableState<Any>
                    // The sheet toggle is skipped when the step is already MissionsDetails. In
                    // both cases the step is reset to Intro and the int state to 0.
                    if (mutableState.value !== GeoGroupStep.MissionsDetails) {
                        scope.launch(block = `HomeScaffoldKt$HomeScaffold$toggleModalSheet$1`(fourthArg as ModalBottomSheetState, null) as suspend CoroutineScope.() -> Unit)
                    }
                    mutableState.value = GeoGroupStep.Intro
                    (thirdArg as ParcelableSnapshotMutableIntState).value = 0
                }
            }
            3 -> {
                val firstText = firstArg as String
                val secondText = secondArg as String
                val controller = fourthArg as NavHostController
                val onClick = `GapComposer$$ExternalSyntheticLambda0`(14, controller, firstText, secondText)
                // Passes the state, the scope and 1300L as the cooldown to cooldownClick, together
                // with onClick built from the controller and both texts.
                TopBarKt.`_access$TopBar_8Un_QVk$cooldownClick`(thirdArg as MutableState<*>, scope, 1300L, onClick)
            }
            else -> {
                // Any id other than 0 to 3 lands here, so id 4 and any unknown id both expect a
                // Context, Sharing, FormViewModel and DummyField.
                val context = firstArg as Context
                val sharing = secondArg as Sharing
                val model = thirdArg as FormViewModel
                val field = fourthArg as DummyField
                try {
                    // Report the share to analytics before sharing in the background
                    val params: Iterable<*> = BitmapUtil.listOf(Pair("activity", "default"))
                    val analytics = FirebaseAnalytics.getInstance(context)
                    val bundle = Bundle()
                    for (pair in params) {
                        pair as Pair<*, *>
                        // Each pair's parts must be Strings, since both are cast before being put
                        // into the bundle.
                        bundle.putString(pair.first as String, pair.second as String)
                    }
                    analytics.logEvent("form_dummy_share", bundle)
                    scope.launch(block = `DummyFieldKt$FormDummyField$shareContent$1`(sharing, field, context, model, null) as suspend CoroutineScope.() -> Unit)
                } catch (e: Exception) {
                    val localizedMessage = e.localizedMessage!!
                    // Priority 6 is Android's error level. After logging, the user sees the
                    // localized sharing error through the form model.
                    Log.println(6, "DUMMY-SHARE", localizedMessage)
                    model.showError(context.getString(R.string.form_dummy_error_sharing))
                }
            }
        }
    }
}
