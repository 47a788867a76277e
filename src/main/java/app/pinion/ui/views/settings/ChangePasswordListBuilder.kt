/*
 * Fills the change-password LazyColumn with six items in a fixed top-to-bottom order: header,
 * current-password field, a 50 dp gap, new-password field, confirm-password field and submit item.
 * It keeps no state of its own. Each field gets its own bring-into-view requester and size state.
 * The view model, scope, padding, visibility toggle and keyboard states are handed to several
 * items, so those items share them.
 */
package app.pinion.ui.views.settings

import androidx.compose.foundation.ExperimentalFoundationApi

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp
import app.pinion.viewmodel.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
internal class ChangePasswordListBuilder(
    private val innerPadding: PaddingValues,
    private val currentPasswordBringIntoViewRequester: BringIntoViewRequester,
    private val scope: CoroutineScope,
    private val bringIntoViewPaddingPx: Float,
    private val viewModel: SettingsViewModel,
    private val showPass: MutableState<Boolean>,
    private val currentPasswordSize: MutableState<Size>,
    private val keyboardActions: MutableState<KeyboardActions>,
    private val keyboardOptions: MutableState<KeyboardOptions>,
    private val newPasswordBringIntoViewRequester: BringIntoViewRequester,
    private val newPasswordSize: MutableState<Size>,
    private val confirmPasswordBringIntoViewRequester: BringIntoViewRequester,
    private val confirmPasswordSize: MutableState<Size>,
    private val focusManager: FocusManager,
) {
    /**
     * Called from a LazyColumn content lambda, which is not composable. It only registers items,
     * and their composable content runs when the list lays them out.
     */
    @OptIn(ExperimentalFoundationApi::class)
    operator fun invoke(listScope: LazyListScope) {
        listScope.item {
            ChangePasswordHeaderItem(innerPadding)
        }
        // The two ChangePasswordFieldItem calls differ only in requester, size state and
        // fieldIndex. Index 0 binds the current password and index 1 the new one.
        listScope.item {
            ChangePasswordFieldItem(
                bringIntoViewRequester = currentPasswordBringIntoViewRequester,
                scope = scope,
                bringIntoViewPaddingPx = bringIntoViewPaddingPx,
                viewModel = viewModel,
                keyboardActions = keyboardActions,
                keyboardOptions = keyboardOptions,
                showPass = showPass,
                fieldSize = currentPasswordSize,
                fieldIndex = 0,
            ).invoke(this)
        }
        listScope.item {
            Spacer(Modifier.height(50.dp))
        }
        listScope.item {
            ChangePasswordFieldItem(
                bringIntoViewRequester = newPasswordBringIntoViewRequester,
                scope = scope,
                bringIntoViewPaddingPx = bringIntoViewPaddingPx,
                viewModel = viewModel,
                keyboardActions = keyboardActions,
                keyboardOptions = keyboardOptions,
                showPass = showPass,
                fieldSize = newPasswordSize,
                fieldIndex = 1,
            ).invoke(this)
        }
        // The confirm field gets keyboardActions but not keyboardOptions. Its arguments are
        // positional, so their order must follow ConfirmPasswordFieldItem's parameter order.
        listScope.item {
            ConfirmPasswordFieldItem(
                confirmPasswordBringIntoViewRequester,
                scope,
                bringIntoViewPaddingPx,
                viewModel,
                showPass,
                confirmPasswordSize,
                keyboardActions,
            )
        }
        // The submit item is the only item given the focus manager, along with the view model and
        // the scope.
        listScope.item {
            ChangePasswordSubmitItem(
                viewModel,
                focusManager,
                scope,
            )
        }
    }
}
