/*
 * Draws one password input of the change-password list, picking the current-password or
 * new-password text field by fieldIndex. Both fields get one shared modifier. It records the
 * field's measured size into fieldSize. Whenever the field gains focus, it also launches a scroll
 * on the caller's scope that shows the field with extra padding above and below. The visibility
 * toggle, keyboard options and keyboard actions are states shared with the other fields, so a
 * single change appears in every field that reads them.
 */
package app.pinion.ui.views.settings

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import app.pinion.ui.components.ValidableTextField
import app.pinion.viewmodel.SettingsViewModel
import br.com.pinion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
internal class ChangePasswordFieldItem(
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val scope: CoroutineScope,
    private val bringIntoViewPaddingPx: Float,
    private val viewModel: SettingsViewModel,
    private val keyboardActions: MutableState<KeyboardActions>,
    private val keyboardOptions: MutableState<KeyboardOptions>,
    private val showPass: MutableState<Boolean>,
    private val fieldSize: MutableState<Size>,
    private val fieldIndex: Int,
) {
    // fieldIndex 0 is the current password field, otherwise the new password field
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The requester is attached to this field's node so the scroll helpers move exactly this
        // field. Both branches below reuse the same modifier chain.
        val modifier = Modifier.fillMaxWidth(1f).padding(20.dp,0.dp,20.dp,0.dp).bringIntoViewRequester(bringIntoViewRequester).onGloballyPositioned {
                // Runs after each layout pass and stores the pixel size, for example 1000 x 168,
                // which the scroll helpers later widen by the padding. Before the first layout,
                // the state holds whatever value the caller gave it.
                fieldSize.value = it.size.toSize()
            }.onFocusChanged {
                // onFocusChanged also fires when focus is lost, so only a change into focus starts
                // a scroll.
                if(it.isFocused) {
                    // bringIntoView is a suspend call, so it runs in a coroutine on the shared
                    // scope rather than inside the focus callback.
                    scope.launch {
                        // Index 0 uses the current-password helper. Any other index, not just 1,
                        // uses the new-password helper, which does the same rectangle math on the
                        // requester and size it is given.
                        if(fieldIndex == 0) {
                            ScrollToCurrentPassword(bringIntoViewRequester, bringIntoViewPaddingPx, fieldSize).invoke(this)
                        }
                        else {
                            ScrollToNewPassword(bringIntoViewRequester, bringIntoViewPaddingPx, fieldSize).invoke(this)
                        }
                    }
                }
            }
        if(fieldIndex == 0) {
            // The current-password field masks its own text through visualTransformation,
            // switching between plain text and PasswordVisualTransformation as showPass changes.
            ValidableTextField(
                modifier = modifier,
                value = viewModel.currentPassword.value,
                onValueChange = { viewModel.currentPassword.value = it },
                isError = viewModel.isErrorCurrentPassword.value,
                errorMessage = stringResource(R.string.change_password_password_error),
                labelText = stringResource(R.string.current_password_title),
                trailingIcon = { PasswordVisibilityIcon(showPass) },
                visualTransformation = if(showPass.value) {
                    VisualTransformation.None
                }
                else {
                    PasswordVisualTransformation()
                },
                keyboardOptions = keyboardOptions.value,
                keyboardActions = keyboardActions.value,
            )
        }
        else {
            // The new-password field leaves masking to ValidableTextField through isPassword and
            // passwordVisible, but reads the same showPass state.
            ValidableTextField(
                modifier = modifier,
                isPassword = true,
                passwordVisible = showPass.value,
                value = viewModel.newPassword.value,
                onValueChange = { viewModel.newPassword.value = it },
                isError = viewModel.isErrorNewPassword.value,
                errorMessage = stringResource(R.string.change_password_password_error),
                labelText = stringResource(R.string.new_password_title),
                trailingIcon = { PasswordVisibilityIcon(showPass) },
                keyboardOptions = keyboardOptions.value,
                keyboardActions = keyboardActions.value,
            )
            // Only the new-password branch adds this 15 dp gap, which separates it from the
            // confirm-password item that follows it in the list.
            Spacer(Modifier.height(15.dp))
        }
    }
}
