/*
 * Asks for location permissions again on a resume event, reading the permission state at that
 * moment. Every other lifecycle event passes through without doing anything.
 */
package app.pinion.ui.views.main

import androidx.lifecycle.Lifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import kotlinx.coroutines.CoroutineScope

/**
 * Requests the location permissions again when the screen resumes,
 * as long as they are not all granted and none of them was revoked.
 */
@OptIn(ExperimentalPermissionsApi::class)
class LifecyclePermissionEffect(
    private val lifecycleEvent: Lifecycle.Event,
    private val locationPermissionsState: MultiplePermissionsState
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            val allPermissionsGranted = locationPermissionsState.allPermissionsGranted
            // Despite the name, this holds true when the revokedPermissions list is empty. The
            // request is relaunched only when permissions are not all granted and that list is
            // empty.
            val revokedPermissions = locationPermissionsState.revokedPermissions.isEmpty()
            if (!allPermissionsGranted && revokedPermissions)
                locationPermissionsState.launchMultiplePermissionRequest()
        }
    }
}
