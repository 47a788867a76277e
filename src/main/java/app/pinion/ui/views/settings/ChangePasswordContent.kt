/*
 * Renders the change-password screen body as a scrolling list of fields, with an info dialog on
 * top whenever the view model raises one. The caller creates and owns every state holder, focus
 * requester, scope and view model. This class only forwards them: field-related ones go to
 * ChangePasswordListBuilder, and navigation-related ones go to the dialog button. The fields and
 * the view model write into these shared states, and the composables that read them recompose when
 * they change.
 */
package app.pinion.ui.views.settings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import br.com.pinion.R

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.Size
import androidx.navigation.NavHostController
import app.pinion.ui.components.DefaultDialog
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
internal class ChangePasswordContent(
    private val lazyListState: LazyListState,
    private val currentPasswordBringIntoViewRequester: BringIntoViewRequester,
    private val scope: CoroutineScope,
    private val bringIntoViewPaddingPx: Float,
    private val viewModel: SettingsViewModel,
    private val newPasswordBringIntoViewRequester: BringIntoViewRequester,
    private val confirmPasswordBringIntoViewRequester: BringIntoViewRequester,
    private val focusManager: FocusManager,
    private val showPass: MutableState<Boolean>,
    private val currentPasswordSize: MutableState<Size>,
    private val keyboardActions: MutableState<KeyboardActions>,
    private val keyboardOptions: MutableState<KeyboardOptions>,
    private val newPasswordSize: MutableState<Size>,
    private val confirmPasswordSize: MutableState<Size>,
    private val microRouterViewModel: MicroRouterViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Modifier order matters here. padding(innerPadding) keeps the list inside the caller's
        // padding. imePadding then shrinks it further while the keyboard is open, so bringIntoView
        // can scroll a focused field above the keyboard. The background comes after both paddings,
        // so it fills only the remaining inner area.
        LazyColumn(
            modifier = Modifier.fillMaxHeight(1f).padding(innerPadding).imePadding().background(MaterialTheme.colors.background,RectangleShape),
            state = lazyListState,
            contentPadding = PaddingValues(8.dp),
        ) {
            // The builder is not composable itself. It only registers items on this LazyListScope,
            // and the list composes each item's content when it lays that item out.
            ChangePasswordListBuilder(
                innerPadding = innerPadding,
                currentPasswordBringIntoViewRequester = currentPasswordBringIntoViewRequester,
                scope = scope,
                bringIntoViewPaddingPx = bringIntoViewPaddingPx,
                viewModel = viewModel,
                showPass = showPass,
                currentPasswordSize = currentPasswordSize,
                keyboardActions = keyboardActions,
                keyboardOptions = keyboardOptions,
                newPasswordBringIntoViewRequester = newPasswordBringIntoViewRequester,
                newPasswordSize = newPasswordSize,
                confirmPasswordBringIntoViewRequester = confirmPasswordBringIntoViewRequester,
                confirmPasswordSize = confirmPasswordSize,
                focusManager = focusManager,
            ).invoke(this)
        }
        // Reading showInfoDialog.value here subscribes this composition to it, so the dialog
        // appears or disappears as soon as the view model flips the flag.
        if(viewModel.showInfoDialog.value) {
            // dialogTitle holds a string resource id, and a null dialogMessage falls back to the
            // generic error text. The dismiss callback is empty, so a dismiss request by itself
            // leaves showInfoDialog set.
            DefaultDialog(
                title = { Text(stringResource(viewModel.dialogTitle.intValue)) },
                text = { Text(stringResource(viewModel.dialogMessage.value ?: R.string.generic_error_message)) },
                buttons = { ChangePasswordDialogButton(viewModel, scope, microRouterViewModel, navController) },
                onDismissRequest = {},
            )
        }
    }
}
