/*
 * Receives activity results for one image slot of the support form and hands the chosen picture to
 * galleryPicked or cameraCaptured. Each of those calls runs in a coroutine on scope. The index
 * names the slot and is passed through along with the launch and permission state holders, so
 * those functions can update them.
 */
package app.pinion.ui.views.support

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import app.pinion.utils.logDebug
import app.pinion.viewmodel.SupportViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// which: 0 handles a camera ActivityResult, 1 handles a Uri picked from the gallery
private class SupportLauncherCallback(
    val index: Int,
    val viewModel: SupportViewModel,
    val scope: CoroutineScope,
    val context: Context,
    val isLaunching: MutableState<*>,
    val permissionsGranted: MutableState<*>,
    val showPermissionsDenied: MutableState<*>,
    val showPermissionsPermanentlyDenied: MutableState<*>,
    val which: Int,
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (which) {
            1 -> {
                // A null result, a Uri with a null or empty path, and Uri.EMPTY all collapse to
                // Uri.EMPTY, so galleryPicked always receives a non-null Uri.
                val x = result as Uri?
                logDebug("uri from gallery: $x")
                val uri =
                    if (x != null && x.path?.isNotEmpty() == true && x != Uri.EMPTY) x else Uri.EMPTY
                // The callback returns right away; galleryPicked runs later on scope.
                scope.launch {
                    galleryPicked(
                        myUri = uri,
                        index = index,
                        viewModel = viewModel,
                        context = context,
                        isLaunching = isLaunching,
                        permissionsGranted = permissionsGranted,
                        showPermissionsDenied = showPermissionsDenied,
                        showPermissionsPermanentlyDenied = showPermissionsPermanentlyDenied
                    )
                }
            }

            else -> {
                // The result is cast to ActivityResult, so it must come from a launcher that
                // delivers one; any result code other than RESULT_OK is ignored.
                val resultCode = (result as ActivityResult).resultCode
                if (resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // Only continue when the camera reported a captured image
                    if (data?.getStringExtra("captured_image_uri") != null) {
                        // The extra is only checked for presence, and the picture itself is read
                        // from viewModel.images at the slot index. For example, index 2 yields
                        // viewModel.images[2], while an index outside 0 to 3 leaves Uri.EMPTY.
                        var uri = Uri.EMPTY
                        when (index) {
                            0 -> { uri = viewModel.images[0] }
                            1 -> { uri = viewModel.images[1] }
                            2 -> { uri = viewModel.images[2] }
                            3 -> { uri = viewModel.images[3] }
                        }
                        scope.launch {
                            cameraCaptured(
                                myUri = uri,
                                index = index,
                                viewModel = viewModel,
                                context = context,
                                isLaunching = isLaunching,
                                permissionsGranted = permissionsGranted,
                                showPermissionsDenied = showPermissionsDenied,
                                showPermissionsPermanentlyDenied = showPermissionsPermanentlyDenied
                            )
                        }
                    }
                }
            }
        }
    }
}
