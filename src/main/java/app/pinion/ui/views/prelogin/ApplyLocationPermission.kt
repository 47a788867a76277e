/*
 * When location permission is granted, marks permissions ready and not all revoked, then continues
 * the view model's post-permission flow.
 */
package app.pinion.ui.views.prelogin

import app.pinion.viewmodel.MicroRouterViewModel

fun applyLocationPermission(
    hasLocationPermission: Boolean,
    viewModel: MicroRouterViewModel
) {
    if (hasLocationPermission) {
        viewModel.permissionsReady.value = true
        viewModel.allPermissionsRevoked.value = false
        viewModel.processAfterPermission()
    }
}
