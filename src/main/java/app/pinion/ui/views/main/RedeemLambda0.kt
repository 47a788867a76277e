// Some permission, coroutine and maps members used here are internal to their libraries
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.pinion.ui.views.main

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.`AndroidGraphicsContext$1`
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import androidx.fragment.app.`FragmentLayoutInflaterFactory$1`
import androidx.lifecycle.DefaultLifecycleObserverAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import app.pinion.utils.ConsentState
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.ProfileViewModel
import app.pinion.viewmodel.SettingsViewModel

import br.com.pinion.R

import com.google.accompanist.permissions.MutableMultiplePermissionsState
import com.google.accompanist.permissions.MutablePermissionState
import com.google.android.gms.maps.MapView
import com.google.maps.android.compose.MapTagData

import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.sync.Mutex

/**
 * A single Function1 that runs one of several callbacks chosen by classId, with first and second
 * holding the values that callback captured. Each branch casts p1, first and second to the types
 * it expects, so pairing a classId with the wrong arguments fails with ClassCastException when
 * invoked. Ids 0 to 10 have their own branches. Any other id unlocks the mutex in first, and
 * Mutex.unlock throws IllegalStateException if that mutex is not locked.
 */
class RedeemLambda0(
    val classId: Int,

    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {
    /**
     * Takes the captured values in (second, first, classId) order and passes them on in
     * primary-constructor order; first must be a MutableState here.
     */
    constructor(second: Any?, first: MutableState<*>, classId: Int) : this(classId, first, second)

    /**
     * Most branches return Unit. The map factory branch returns the MapView, and the effect
     * branches return the DisposableEffectResult built by onDispose.
     */
    override fun invoke(p1: Any?): Any? {return when(classId){3 -> {/*Restore saved profile image uri*/

        // Runs as a DisposableEffect body, with p1 as its scope.
        val scope = p1 as DisposableEffectScope
        val pendingUri = first as MutableState<Uri?>
        // The saved uri is read only while none is held and a user is loaded.
        if (pendingUri.value == null) {
            val viewModel = second as SettingsViewModel
            if(viewModel.user.value != null){
                // With user id 42 the preference key is "42:imageUri"; a missing key yields null
                // and leaves the uri unset.
                val userId =viewModel.user.value!!.id

                // Read the saved image uri
                viewModel.imageUriPrefs.getString("$userId:imageUri", null)?.let {
                    // Uri.parse does not validate its input, so any stored string becomes a Uri.
                    pendingUri.value = Uri.parse(it)
                }
            }
        }

        // A DisposableEffect block must end with onDispose; nothing here needs releasing, so the
        // handler is empty.
        scope.onDispose { }
    }6 -> {/*PERMISSION HANDLER RESULT*/

        // p1 maps permission names to grant flags; the values are typed nullable here, and null
        // entries are skipped below.
        val permissionStates = p1 as Map<String, Boolean?>

        val permissionState = first as MutableMultiplePermissionsState

        permissionStates.forEach { entry ->
            val permissionName = entry.key
            // Results for permissions that permissionState does not track find no match and are
            // ignored.
            val matchingState = permissionState.mutablePermissions
                .firstOrNull { it.permission == permissionName }

            // The second check is the same as entry.value != null, so only entries with a reported
            // result refresh their state.
            if (matchingState != null && permissionStates[permissionName] != null) {
                // Update the specific permission state
                matchingState.refreshPermissionStatus()
            }
        }

        // Call the result handler with permission states
        (second as Function1<Any?, Any?>).invoke(permissionStates)
        Unit
    }8 -> {/*Permission handler*/

        val isPermissionGranted = p1 as Boolean
        val permissionState = first as MutablePermissionState

        // The status is refreshed before the callback runs, and the raw grant flag is passed
        // through unchanged.
        permissionState.refreshPermissionStatus()


        (second as Function1<Any?, Any?>).invoke(isPermissionGranted)
        Unit
    }7 -> {/*Multiple Permission request launcher*/

        val scope = p1 as DisposableEffectScope
        val contract = second as ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
        val permissionState = first as MutableMultiplePermissionsState

        // The launcher is held only while the effect is active; on dispose it is cleared, so the
        // state keeps no launcher after the effect leaves composition.
        permissionState.launcher = contract

        scope.onDispose {
            permissionState.launcher = null
        }
    }4 -> {/*Lifecycle observer*/

        val scope = p1 as DisposableEffectScope
        val lifecycleEvent = first as MutableState<Lifecycle.Event>
        val lifeCycleOwner = second as LifecycleOwner

        // Keep the latest lifecycle event in the state
        val observer = LifecycleEventObserver { _, event ->
            lifecycleEvent.value = event
        }

        // addObserver brings a new observer up to the owner's current state, so lifecycleEvent is
        // set at once, for example to ON_RESUME for a resumed owner; onDispose removes this same
        // instance.
        lifeCycleOwner.lifecycle.addObserver(observer)

        scope.onDispose {
            lifeCycleOwner.lifecycle.removeObserver(observer)
        }
    }9 -> {/*Map view factory*/

        val context = p1 as Context
        // Options are built first by the second function, then passed with the context to the
        // first function, whose result must be a MapView.
        val options = (second as Function0<Any?>).invoke()
        val view = (first as Function2<Context, Any?, Any?>).invoke(context, options) as MapView

        val componentCallbacks = `AndroidGraphicsContext$1`(2, view)
        // The callbacks object wraps the view and is registered on the context, which holds it
        // until it is unregistered.
        context.registerComponentCallbacks(componentCallbacks)
        val lifecycleObserver = DefaultLifecycleObserverAdapter(view)
        // The callbacks and the lifecycle observer are both stored on the view tag through
        // MapTagData, tying them to this view.
        view.tag = MapTagData(componentCallbacks, lifecycleObserver)
        // The attach-state listener gets the same lifecycle observer instance that is kept on the
        // tag.
        view.addOnAttachStateChangeListener(`FragmentLayoutInflaterFactory$1`(lifecycleObserver))
        view
    }0 -> {/*change text*/

        // The same string goes to both states, so they hold equal text after each call; first
        // accepts null, second does not.
        val s = p1 as String
        (first as MutableState<String?>).value = s
        (second as MutableState<String>).value = s
        Unit
    }1 -> {/*ranking list*/

        // Adds items to a lazy list: p1 is the list scope, first the profile view model, and
        // second the context used to read the city label.
        val listScope = p1 as LazyListScope
        val viewModel = first as ProfileViewModel
        val context = second as Context

        // The tab row is the first list item, placed above every ranking row.
        listScope.item {
            Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = 10.dp, end = 10.dp).fillMaxWidth())
            {
                // SEGMENT MENU
                SingleChoiceSegmentedButtonRow(modifier = Modifier) {
                    // Labels are resolved strings, and selection compares selectedRanking with
                    // them, so a value matching neither label leaves both tabs unselected; the
                    // shape count comes from a fixed two-entry list, matching these two labels.
                    listOf(stringResource(R.string.ranking_city_tab),stringResource(R.string.ranking_global_tab)).forEachIndexed { index, label ->
                        SegmentedButton(
                            selected = viewModel.selectedRanking.value == label,
                            onClick = {

                                // Update selection UI immediately
                                viewModel.selectedRanking.value = label

                            },
                            shape = SegmentedButtonDefaults.itemShape(
                                index = index,
                                count = listOf("Cidade","Brasil").size
                            )
                        ) {
                            Text(
                                text = label, color = if (viewModel.selectedRanking.value == label) Color.White else Color.LightGray,
                            )
                        }
                    }
                }
            }
        }

        // Only an exact match with the city label shows cityRanking; any other value, including an
        // empty or unset selection, shows globalRanking.
        if (viewModel.selectedRanking.value == context.getString(R.string.ranking_city_tab)) {
            val ranking = viewModel.cityRanking
            listScope.itemsIndexed(ranking) { index, rankingUser ->
                Row(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .fillMaxSize(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    ProfileWithImage(
                        imageUri = rankingUser.profilePictureUri.pathSegments.last(),
                        size = 32.dp,
                        borderColor = Color.Transparent,
                        badgeIcon = null
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Column(
                        modifier = Modifier.fillMaxWidth().height(32.dp),
                        verticalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            text = "${rankingUser.firstName} ${rankingUser.lastName}",
                            modifier = Modifier,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            color = Color.White
                        )

                        Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()){
                            Row(verticalAlignment = Alignment.CenterVertically)
                            {
                                Text(
                                    text = "Capturas",
                                    modifier = Modifier,
                                    style = MaterialTheme.typography.labelSmall,
                                    fontWeight = FontWeight.Medium,
                                    color = Color.White
                                )
                            }

                            Row(verticalAlignment = Alignment.CenterVertically)
                            {
                                Text(
                                    text = rankingUser.award,
                                    modifier = Modifier,
                                    style = MaterialTheme.typography.labelSmall,
                                    fontWeight = FontWeight.Bold,
                                    color = ElectricYellow
                                )
                            }
                        }
                    }
                }

                // itemsIndexed gives indexes from 0 to size - 1, so this check always holds and
                // every row, the last included, is followed by a divider.
                if(index < ranking.size){
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = 8.dp),
                        thickness = 1.dp,
                        color = Color("#293b89".toColorInt())
                    )
                }
            }
        }
        else {
            // Uses the same row layout as the city list, filled from globalRanking.
            val ranking = viewModel.globalRanking
            listScope.itemsIndexed(ranking) { index, rankingUser ->
                Row(
                    modifier = Modifier.padding(vertical = 4.dp).fillMaxSize(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    // The path rule from the city rows applies here too: a uri without path
                    // segments throws.
                    ProfileWithImage(
                        imageUri = rankingUser.profilePictureUri.pathSegments.last(),
                        size = 32.dp,
                        borderColor = Color.Transparent,
                        badgeIcon = null
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Column(
                        modifier = Modifier.fillMaxWidth().height(32.dp),
                        verticalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            text = "${rankingUser.firstName} ${rankingUser.lastName}",
                            modifier = Modifier,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            color = Color.White
                        )

                        Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()){
                            Row(verticalAlignment = Alignment.CenterVertically)
                            {
                                Text(
                                    text = "Capturas",
                                    modifier = Modifier,
                                    style = MaterialTheme.typography.labelSmall,
                                    fontWeight = FontWeight.Medium,
                                    color = Color.White
                                )
                            }

                            Row(verticalAlignment = Alignment.CenterVertically)
                            {
                                Text(
                                    text = rankingUser.award,
                                    modifier = Modifier,
                                    style = MaterialTheme.typography.labelSmall,
                                    fontWeight = FontWeight.Bold,
                                    color = ElectricYellow
                                )
                            }
                        }
                    }

                }

                // As above, the check always holds, so each global row is followed by a divider.
                if(index < ranking.size){
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = 8.dp),
                        thickness = 1.dp,
                        color = Color("#293b89".toColorInt())
                    )
                }
            }
        }
        Unit
    }2 -> {/*permission results after consent*/

        // p1 maps each requested permission name to whether it was granted.
        val latest = p1 as Map<String, Boolean>

        val viewModelLaunchNoConsent = second as MicroRouterViewModel

        // Only act once the consent state has been decided
        if ((first as MutableState<ConsentState>).value != ConsentState.UNDECIDED) {

            // Permission Denied
            viewModelLaunchNoConsent.allPermissionsRevoked.value = latest.values.none { it }

            // Permission Granted
            val isAllGranted = latest.values.any { it }

            // Update readiness state
            viewModelLaunchNoConsent.permissionsReady.value = true
            // Because none{it} equals !any{it}, this write keeps the value set above: {fine=false,
            // coarse=true} gives false, and an empty map gives true.
            viewModelLaunchNoConsent.allPermissionsRevoked.value = isAllGranted.not()

            // processAfterPermission is called only after permissionsReady and
            // allPermissionsRevoked have both been written; while consent is UNDECIDED, none of
            // these steps run.
            viewModelLaunchNoConsent.processAfterPermission()
        }
        Unit
    }5 -> {/*autofill focus updates*/

        val focusState = p1 as FocusState
        // A null Autofill returns before the node is cast, so focus changes then do nothing.
        val autofillManager = first as Autofill? ?: return Unit
        val node = second as AutofillNode

        // Gaining focus asks for autofill on the node; losing focus cancels any request for that
        // node.
        if (focusState.isFocused) {
            autofillManager.requestAutofillForNode(node)
        } else {
            autofillManager.cancelAutofillForNode(node)
        }
        Unit
    }10 -> {/*remove pending handler callback on cancellation*/

        val runnable = second as Runnable
        val handler = first as HandlerContext

        // removeCallbacks drops every pending post of this runnable on the handler; a runnable
        // that already ran or was never posted is unaffected.
        handler.handler.removeCallbacks(runnable)
        Unit
    }else -> {/*release mutex on cancellation*/

        (first as Mutex).unlock(null)
        Unit
    }}}
}
