/*
 * Opens the detail sheet for the item at a fixed position in a list. The list and index are bound
 * when the object is built, so one handler can be made per row. list[index] is read on each
 * invoke, and an index outside the list throws IndexOutOfBoundsException.
 */
package app.pinion.ui.views.main

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Actions
@OptIn(ExperimentalMaterialApi::class)
class OpenMissionDetailAction(
    private val list: List<Content>,
    private val index: Int,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val contentState: MutableState<Content?>
) : () -> Unit {
    override fun invoke() {
        openDetail(scope, sheetState, contentState, list[index])
    }
}
