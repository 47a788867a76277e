/*
 * Returns, as a composable lambda, three full-width buttons: take a photo, choose from the
 * library, and cancel. They are separated by 20 dp spacers, and a final 20 dp spacer follows them.
 * The camera button calls startImageCapture on the given scope with the permission state, context,
 * current slot index and camera launcher. The gallery button launches a coroutine that runs
 * launchGalleryPick with the gallery launcher. Cancel calls dismissPickImageDialog directly, and
 * all three actions share the view model passed in.
 */
package app.pinion.ui.views.support

import android.net.Uri
import kotlinx.coroutines.launch

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.SecondaryButton
import app.pinion.viewmodel.SupportViewModel

import br.com.pinion.R

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

import kotlinx.coroutines.CoroutineScope

/**
 * Arguments are captured when the lambda is created, so currentImageIndex is the slot at that
 * moment; a changed index needs a freshly built lambda. Only the camera path receives the index
 * and the permission state, while the gallery path gets just its launcher and the view model.
 * Every button has 20 dp side padding and 16 sp text, and the two primary buttons have zero
 * elevation.
 */
@ExperimentalPermissionsApi
fun SupportButtonsContent (
   scope: CoroutineScope,
   permissionState: PermissionState,
   context: Context,
   currentImageIndex: Int,
   viewModel: SupportViewModel,
   cameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
   galleryLauncher: ManagedActivityResultLauncher<String, Uri?>
): @Composable () -> Unit =
{
   // Ação na câmera
   PrimaryButton(
      stringResource(id = R.string.report_alert_take_photo),
      modifier = Modifier
         .padding( horizontal = 20.dp )
         .fillMaxWidth(),
      fontSize = 16.sp,
      elevation = ButtonDefaults.elevation(
         defaultElevation = 0.dp
      ),
      onClick = {
         scope.startImageCapture(
            viewModel,
            permissionState,
            context,
            currentImageIndex,
            cameraLauncher
         )
      }
   )

   Spacer( modifier = Modifier.height( 20.dp ) )

   // Ação na galeria
   PrimaryButton(
      stringResource(id = R.string.report_alert_choose_from_library),
      modifier = Modifier
         .padding( horizontal = 20.dp )
         .fillMaxWidth(),
      fontSize = 16.sp,
      elevation = ButtonDefaults.elevation(
         defaultElevation = 0.dp
      ),
      onClick = {
         scope.launch { launchGalleryPick(galleryLauncher, viewModel) }
      }
   )

   Spacer( modifier = Modifier.height( 20.dp ) )


   // Link para cancelar
   SecondaryButton(
      text = stringResource(id = R.string.cancel),
      modifier = Modifier
         .padding( horizontal = 20.dp )
         .fillMaxWidth(),
      onClick = { dismissPickImageDialog(viewModel) },
      fontSize = 16.sp,
   )


   Spacer( modifier = Modifier.height( 20.dp ) )
}
