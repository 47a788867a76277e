/*
 * Sets allPermissionsRevoked when every requested permission is revoked. For example, 2
 * permissions with 1 revoked gives false, and an empty list gives true.
 */
package app.pinion.ui.views.auth

import app.pinion.viewmodel.MicroRouterViewModel
import com.google.accompanist.permissions.MultiplePermissionsState

internal suspend inline fun updateAllPermissionsRevoked(
    model: MicroRouterViewModel,
    locationPermission: MultiplePermissionsState
) {
    model.allPermissionsRevoked.value =
        locationPermission.permissions.size == locationPermission.revokedPermissions.size
}
