/*
 * Wraps a camera result in a suspend block that passes the captured Uri and the slot index to
 * saveImage, along with the four image-slot states.
 */
package app.pinion.ui.views.support

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.SupportViewModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

/**
 * The Ref's element is read only when the block runs, so a Uri stored in the Ref after this call
 * is still used.
 */
fun CameraResultAction(
   resultUri: Ref.ObjectRef<Uri>,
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
      resultUri.element,
      currentImageIndex
   )
}
