/*
 * Callback with no arguments that opens the detail bottom sheet for the mission card at index in
 * items. Each classId branch makes the identical openDetail call, so classId has no effect on what
 * happens.
 */
package app.pinion.ui.views.main

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.MissionsViewModel

import kotlinx.coroutines.CoroutineScope

class OpenMissionDetail(
    private val items: List<MissionCard>,
    private val index: Int,
    private val viewModel: MissionsViewModel,
    private val scope: CoroutineScope,
    private val bottomState: ModalBottomSheetState,
    private val sheetContentState: MutableState<SheetContentState?>,
    private val classId: Int,
) : Function0<Unit> {

    override fun invoke() {
        when(classId) {
            0 -> {
                // The items[index] lookup happens when the callback runs, not when it is built, so
                // index must still be within the list's bounds at that moment or an
                // IndexOutOfBoundsException is thrown.
                openDetail(viewModel, scope, bottomState, sheetContentState, items[index])
            }

            1 -> {
                openDetail(viewModel, scope, bottomState, sheetContentState, items[index])
            }

            2 -> {
                openDetail(viewModel, scope, bottomState, sheetContentState, items[index])
            }

            3 -> {
                openDetail(viewModel, scope, bottomState, sheetContentState, items[index])
            }

            else -> {
                openDetail(viewModel, scope, bottomState, sheetContentState, items[index])
            }
        }
    }
}
