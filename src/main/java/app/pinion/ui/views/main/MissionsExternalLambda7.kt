/*
 * Packs several one-argument callbacks into one class, with classId choosing which body runs
 * against the argument and the shared state. Case 0 reads a chain from the UI state and returns a
 * hash. Cases 1 to 3 draw content only while the state holds true. The other cases store what they
 * receive in the state: a new PreviewView, a measured size, a permission status, a flag or a
 * token.
 */
package app.pinion.ui.views.main

import android.content.Context
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.unit.toSize
import app.pinion.model.ChainMission
import app.pinion.utils.CameraPermission
import app.pinion.utils.StringUtilsExternalLambda0
import app.pinion.viewmodel.MissionsViewModel.MissionsUiState

internal class MissionsExternalLambda7(
	private val `$state`: MutableState<Any?>, private val `$classId`: Int) : Function1<Any, Any> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(it: Any): Any {
    var result: Any = Unit
    when (`$classId`) {
      0 -> {
          // Hash of the chain's sorted mission keys, joined with "|"
          val chainIndex = it as Int
		  val chain = ((`$state`.value as MissionsUiState).chains[chainIndex] as ChainMission)
		  // Sorting before joining makes the hash independent of mission order, and mapNotNull
		  // drops missions whose key comes out null.
		  result = (chain.missions.asSequence().mapNotNull(StringUtilsExternalLambda0(5) as (Any?) -> String?).sorted().joinToString("|").hashCode())
      }
      1 -> {
          val drawScope = it as LayoutNodeDrawScope
		  // When the flag is false, drawContent is skipped and the node draws nothing.
		  if ((`$state`.value as Boolean)) {
		   	drawScope.drawContent()
		   }
		  
		  result = Unit
      }
      2 -> {
          val drawScope = it as LayoutNodeDrawScope
		  if ((`$state`.value as Boolean)) {
		   	drawScope.drawContent()
		   }
		  
		  result = Unit
      }
      3 -> {
          val drawScope = it as LayoutNodeDrawScope
		  if ((`$state`.value as Boolean)) {
		   	drawScope.drawContent()
		   }
		  
		  result = Unit
      }
      4 -> {
          val context = it as Context
		  val previewView = PreviewView(context)
		  // The same instance is stored and returned, so the state and the caller hold one view.
		  `$state`.value = previewView
		  result = previewView
      }
      5 -> {
          val coordinates = it as LayoutCoordinates
		  `$state`.value = Size(coordinates.size.toSize().packedValue)
		  result = Unit
      }
      6 -> {
          val it = it as Boolean
		  // Only true gives Granted; false gives Denied.
		  val newStatus = ((if (it == true) CameraPermission.Granted else CameraPermission.Denied))
		  `$state`.value = newStatus
		  result = Unit
      }
      7 -> {
          val it = it as Boolean
		  `$state`.value = it
		  result = Unit
      }
      else -> {
          val token = it as String
		  `$state`.value = token
		  result = Unit
      }
    }
    return result
  }
}
