/*
 * Draws one row of the geo group list with explicit Compose composer calls instead of a composable
 * function. For the group at the given index, it remembers a map pin icon and the missions'
 * coordinates, and from those coordinates a map centre. It seeds a bitmap state from the snapshot
 * view model's cache. A LaunchedEffect then renders a map snapshot only when none is cached. A
 * remembered click handler stores the group as sheet content, sets the dialog flags and opens the
 * bottom sheet. GroupCard receives the index, the group, the current bitmap and that handler.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import app.pinion.model.MissionGroup
import app.pinion.utils.bitmapDescriptorFromVector
import app.pinion.utils.getInitialPosition
import app.pinion.viewmodel.MapSnapshotViewModel

import br.com.pinion.R

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Item content of the geo group list, written with explicit composer groups and remembered values.
class MissionsScreenItemLambda(
    val items: List<MissionGroup>,
    val density: Density,
    val imageHeightPx: Int,
    val imageWidthPx: Int,
    val snapshotVM: MapSnapshotViewModel,
    val isReservationDialog: MutableState<Boolean>,
    val showGeoGroupsDialog: MutableState<Boolean>,
    val sheetContentState: MutableState<Any?>,
    val sheetCoroutineScope: CoroutineScope,
    val bottomState: ModalBottomSheetState,
    val context: Context,
    val geoGroupContent: MutableState<Any?>
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {
  /**
   * Arguments arrive untyped: the lazy item scope, the item index, the composer and the caller's
   * change flags, which are used in that order.
   */
  override fun invoke(
    scopeArg: Any?,
    indexArg: Any?,
    composerArg: Any?,
    flagsArg: Any?,
  ) {
    val itemScope = scopeArg as LazyItemScope
    val index = (indexArg as Number).toInt()
    val composer = composerArg as Composer
    val changedFlags = (flagsArg as Number).toInt()
    // Bits 0x6 describe the scope. If the caller left them unset, the composer is asked: 4 means
    // changed and 2 means unchanged.
    var dirty = if ((changedFlags and 6) == 0) {
      (if (composer.changed(itemScope)) 4 else 2) or changedFlags
    } else {
      changedFlags
    }
    // Bits 0x30 do the same for the index: 32 means changed and 16 means unchanged.
    if ((changedFlags and 0x30) == 0) {
      dirty = dirty or (if (composer.changed(index)) 32 else 16)
    }
    // Skipping is only allowed when the masked flags equal 0x92, which means scope unchanged (2),
    // index unchanged (16), bit 0x80 set and bit 1 clear. For example, flags of 0x80 with nothing
    // changed give dirty 0x92, so false is passed. Flags of 0 give 18, so the body always runs.
    if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
      val group = items.get(index)
      val itemFlags = dirty and 0x7e
      composer.startReplaceGroup(1058351568)
      composer.startReplaceGroup(1849434622)
      // The icon has no key, so it is created once for this slot and then reused on every
      // recomposition.
      var cachedIcon = composer.rememberedValue()
      if (cachedIcon == Composer.Empty) {
        cachedIcon = bitmapDescriptorFromVector(context, R.drawable.ic_map_pin_blue)
        composer.updateRememberedValue(cachedIcon)
      }
      val selectedIcon = cachedIcon as BitmapDescriptor
      composer.endReplaceGroup()
      // With a density of 2.0, the 28 dp margin becomes 56 px.
      val marginOverTabRow = density.run { 28.dp.roundToPx() }
      // The thumbnail width is 12% of the image height, so a height of 500 px gives 60.
      val thumbWidth = (imageHeightPx.toFloat() * 0.12f).toInt()
      composer.startReplaceGroup(0x4C5DE2)
      val groupChanged = composer.changed(group)
      var cachedPositions = composer.rememberedValue()
      // Coordinates are rebuilt only when the group changes. A mission is dropped if its location
      // is null or has fewer than two entries; getOrNull avoids an index exception.
      if (groupChanged || cachedPositions == Composer.Empty) {
        val locations = ArrayList<LatLng>()
        for (mission in group.missions) {
          val lat = mission.location?.getOrNull(0)
          val lng = mission.location?.getOrNull(1)
          val position = if (lat != null && lng != null) LatLng(lat, lng) else null
          if (position != null) {
            locations.add(position)
          }
        }
        cachedPositions = locations
        composer.updateRememberedValue(cachedPositions)
      }
      val positions = cachedPositions as List<LatLng>
      composer.endReplaceGroup()
      composer.startReplaceGroup(0x4C5DE2)
      val positionsChanged = composer.changed(positions)
      var cachedCenter = composer.rememberedValue()
      if (positionsChanged || cachedCenter == Composer.Empty) {
        val initialPosition = getInitialPosition(positions)
        // Shift the centre north so the pins sit below the card overlay
        cachedCenter = LatLng(initialPosition.latitude + 0.04, initialPosition.longitude)
        composer.updateRememberedValue(cachedCenter)
      }
      val groupCenter = cachedCenter as LatLng
      composer.endReplaceGroup()
      val id = group.id
      composer.startReplaceGroup(0x4C5DE2)
      val idChanged = composer.changed(id)
      var cachedSnapshot = composer.rememberedValue()
      // The state is recreated whenever the group id changes and holds null when the cache has no
      // entry for that id.
      if (idChanged || cachedSnapshot == Composer.Empty) {
        cachedSnapshot = mutableStateOf(snapshotVM.cache.get(id) as Bitmap?)
        composer.updateRememberedValue(cachedSnapshot)
      }
      val snapshot = cachedSnapshot as MutableState<Bitmap?>
      composer.endReplaceGroup()
      // A change in any of these keys restarts the LaunchedEffect.
      val keys = arrayOf<Any?>(
        id,
        imageWidthPx,
        imageHeightPx,
        positions,
      )
      composer.startReplaceGroup(-1224400529)
      val effectChanged = composer.changed(snapshot) or composer.changedInstance(positions) or
          composer.changed(imageWidthPx) or composer.changed(imageHeightPx) or
          composer.changedInstance(snapshotVM) or composer.changed(id) or
          composer.changedInstance(groupCenter) or composer.changedInstance(selectedIcon) or
          composer.changed(marginOverTabRow) or composer.changed(thumbWidth)
      var cachedEffect = composer.rememberedValue()
      if (effectChanged || cachedEffect == Composer.Empty) {
        val newEffect: suspend CoroutineScope.() -> Unit = {
          if (snapshot.value == null) {
            snapshot.value = snapshotVM.takeSnapshot(id, positions, imageWidthPx, imageHeightPx, groupCenter, selectedIcon, marginOverTabRow, thumbWidth)
          }
        }
        cachedEffect = newEffect
        composer.updateRememberedValue(cachedEffect)
      }
      val effect = cachedEffect as suspend CoroutineScope.() -> Unit
      composer.endReplaceGroup()
      LaunchedEffect(keys, effect, composer, 0)
      // This read subscribes the item to the snapshot state, so GroupCard is redrawn once the
      // bitmap arrives.
      val snapshotFile = snapshot.value
      composer.startReplaceGroup(-1224400529)
      val clickChanged = composer.changedInstance(group) or composer.changed(isReservationDialog) or
          composer.changed(showGeoGroupsDialog) or composer.changed(sheetContentState) or
          composer.changedInstance(sheetCoroutineScope) or composer.changedInstance(bottomState)
      var cachedClick = composer.rememberedValue()
      if (clickChanged || cachedClick == Composer.Empty) {
        // The group is stored as sheet content before the dialog flags change. show is a
        // suspending call, so it runs in the sheet's coroutine scope.
        val newClick: () -> Unit = {
          geoGroupContent.value = group
          isReservationDialog.value = false
          showGeoGroupsDialog.value = true
          sheetCoroutineScope.launch {
            bottomState.show()
          }
        }
        cachedClick = newClick
        composer.updateRememberedValue(cachedClick)
      }
      val onClick = cachedClick as () -> Unit
      composer.endReplaceGroup()
      // Shifting right by 3 moves the index bits (0x30) into GroupCard's first parameter slot
      // (0x6). For example, an index-changed flag of 32 becomes 4.
      GroupCard(index, group, snapshotFile, onClick, composer, (itemFlags shr 3) and 0xe)
      composer.endReplaceGroup()
    } else {
      // Nothing is recomposed here; the composer jumps over this item's group.
      composer.skipToGroupEnd()
    }
    return
  }
}
