/*
 * Wraps a gallery pick in a suspend block that passes the chosen Uri and the slot index to
 * saveImage, along with the four image-slot states.
 */
package app.pinion.ui.views.support

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.SupportViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Here the Uri is taken by value, so it is fixed when the block is built, unlike the Ref read by
 * the camera variant.
 */
fun GalleryResultAction(
   resultUri: Uri,
   currentImageIndex: Int,
   viewModel: SupportViewModel,
   context: Context,
   image0Delegate: MutableState<Uri>,
   image1Delegate: MutableState<Uri>,
   image2Delegate: MutableState<Uri>,
   image3Delegate: MutableState<Uri>,
): suspend CoroutineScope.() -> Unit =
{
   saveImage(
      viewModel,
      context,
      image0Delegate,
      image1Delegate,
      image2Delegate,
      image3Delegate,
      resultUri,
      currentImageIndex
   )
}
