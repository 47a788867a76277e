/*
 * Observes lifecycle events and, by classId, keeps UI state in step with them. Id 0 hooks the back
 * dispatcher to the activity on ON_CREATE. Id 1 forwards start, resume, pause, stop and destroy to
 * a MapView and, on stop, detaches the snapshot view model from its map. Id 2 recomputes camera
 * permission into a MutableState on each resume, and id 3 resets one flag and toggles another on
 * resume. Ids 4 and above refresh one or several permission states when the captured event
 * arrives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.activity

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.Api33Impl
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.pinion.ui.components.GroupCardKtExternalSyntheticLambda0
import app.pinion.utils.CameraPermission
import app.pinion.viewmodel.MapSnapshotViewModel
import com.google.accompanist.permissions.MutablePermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.android.gms.dynamic.zaf
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.zzai
import kotlinx.coroutines.flow.StateFlowImpl

/**
 * first and second mean different things for each classId, and each branch casts them; a mismatch
 * throws ClassCastException.
 */
class ComponentActivityExternalSyntheticLambda5(
    @JvmField val classId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : LifecycleEventObserver {

    override fun onStateChanged(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) {
        when (classId) {
            0 -> {
                if (event == Lifecycle.Event.ON_CREATE) {
                    val onBackInvokedDispatcher = Api33Impl.getOnBackInvokedDispatcher(second as ComponentActivity)
                    val onBackPressedDispatcher = first as OnBackPressedDispatcher
                    onBackPressedDispatcher.invokedDispatcher = onBackInvokedDispatcher
                    // Stores the activity's back-invoked dispatcher, then syncs callback
                    // registration with whether any callback is enabled, so registration matches
                    // the callbacks present at ON_CREATE.
                    onBackPressedDispatcher.updateBackInvokedCallbackState(onBackPressedDispatcher.hasEnabledCallbacks)
                }
            }
            1 -> {
                // ON_CREATE (ordinal 0) and ON_ANY (6) reach the empty else branch and are
                // ignored. Every map call has its own try, so a failure is swallowed without
                // skipping the call after it.
                val ordinal = event.ordinal
                val mapView = first as MapView
                val mapSnapshotViewModel = second as MapSnapshotViewModel
                // Ordinals follow Lifecycle.Event: 1 start, 2 resume, 3 pause, 4 stop, 5 destroy
                when (ordinal) {
                    1 -> {
                        try {
                            val lifecycleHelper: zzai = mapView.zza
                            lifecycleHelper.zaf(null, zaf(lifecycleHelper, 0))
                        } catch (th: Throwable) {
                        }
                        try {
                            mapView.getMapAsync(GroupCardKtExternalSyntheticLambda0(mapSnapshotViewModel, 0))
                        } catch (th: Throwable) {
                        }
                    }
                    2 -> {
                        try {
                            val lifecycleHelper: zzai = mapView.zza
                            lifecycleHelper.zaf(null, zaf(lifecycleHelper, 1))
                        } catch (th: Throwable) {
                        }
                    }
                    3 -> {
                        try {
                            mapView.onPause()
                        } catch (th: Throwable) {
                        }
                    }
                    4 -> {
                        try {
                            mapView.onStop()
                        } catch (th: Throwable) {
                        }
                        // On stop the map's click and camera-idle listeners are cleared and the
                        // map is dropped, so the view model holds no map after the stop, and ready
                        // is set to false.
                        val googleMap = mapSnapshotViewModel.gmap
                        if (googleMap != null) {
                            googleMap.setOnMapClickListener(null)
                            googleMap.setOnCameraIdleListener(null)
                        }
                        mapSnapshotViewModel.gmap = null
                        val ready: StateFlowImpl<Any?> = mapSnapshotViewModel._ready as StateFlowImpl<Any?>
                        ready.updateState(null, false)
                    }
                    5 -> {
                        try {
                            mapView.onDestroy()
                        } catch (th: Throwable) {
                        }
                    }
                    else -> {}
                }
            }
            2 -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    val context = first as Context
                    // 0 is PERMISSION_GRANTED. The rationale check is false both before the first
                    // request and after a permanent denial, so both cases give NotRequested; only
                    // a denial that still allows a rationale gives Denied. The cast needs context
                    // to be an Activity.
                    val permission = if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
                        CameraPermission.Granted
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, "android.permission.CAMERA")) {
                        CameraPermission.Denied
                    } else {
                        CameraPermission.NotRequested
                    }
                    (second as MutableState<Any?>).value = permission
                }
            }
            3 -> {
                // Each resume writes false to first and flips second, so true becomes false;
                // second must hold a non-null Boolean or the cast fails.
                if (event == Lifecycle.Event.ON_RESUME) {
                    (first as MutableState<Any?>).value = false
                    val mutableState = second as MutableState<Any?>
                    val value = mutableState.value as Boolean
                    mutableState.value = !value
                }
            }
            4 -> {
                // first holds the one event that triggers a check; states that are already Granted
                // are not refreshed.
                if (event == first as Lifecycle.Event) {
                    val mutablePermissionState = second as MutablePermissionState
                    if (mutablePermissionState.status != PermissionStatus.Granted) {
                        mutablePermissionState.refreshPermissionStatus()
                    }
                }
            }
            else -> {
                if (event == first as Lifecycle.Event) {
                    // The same check runs for each state in the list; an empty list does nothing.
                    val list = second as List<MutablePermissionState>
                    for (mutablePermissionState in list) {
                        if (mutablePermissionState.status != PermissionStatus.Granted) {
                            mutablePermissionState.refreshPermissionStatus()
                        }
                    }
                }
            }
        }
    }
}
