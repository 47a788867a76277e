/*
 * Builds the edit-profile list content as a function object over LazyListScope, so one instance
 * can be passed as the list's content. Each call to invoke adds rows in a fixed order: top bar,
 * full-name field, e-mail field, a measured item, the birth-date field when a date exists, then
 * two AutofillLambda rows. The constructor holds the view model and the mutable states that the
 * rows share, such as the keyboard, size and position states.
 */
package app.pinion.ui.views.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import app.pinion.ui.components.TopBarContent
import app.pinion.utils.AutofillLambda
import app.pinion.viewmodel.SettingsViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Lambda para LazyColumn content
 */
class EditProfileLazyContent(
    private val viewModel: SettingsViewModel,
    private val title: String,
    private val titleState: MutableState<String>,
    private val topBarState: MutableState<*>,
    private val topBarActionState: MutableState<*>,
    private val focusState: MutableState<*>,
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val scope: CoroutineScope,
    private val bringIntoViewPaddingPx: Float,
    private val fullNameState: MutableState<*>,
    private val keyboardOptionsState: MutableState<KeyboardOptions>,
    private val keyboardActionsState: MutableState<KeyboardActions>,
    private val fieldPaddingPx: Float,
    private val offsetXState: MutableIntState,
    private val offsetYState: MutableIntState,
    private val itemSpacingPx: Float,
    private val widthState: MutableIntState,
    private val heightState: MutableIntState
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // item: barra de topo
        lazyListScope.item {
            TopBarContent(viewModel, title, titleState, topBarState, topBarActionState, focusState)
        }

        // item: campo de nome completo
        lazyListScope.item {
            PixKeyContent(bringIntoViewRequester, scope, bringIntoViewPaddingPx, viewModel, fullNameState, keyboardOptionsState, keyboardActionsState, 2)
        }

        // item: campo de e-mail
        lazyListScope.item {
            // Class id 0 selects the e-mail branch.
            EditProfileFieldItems(viewModel, keyboardOptionsState, keyboardActionsState, 0)
        }

        lazyListScope.item {
            EditProfileMeasuredItem(viewModel, fieldPaddingPx, offsetXState, offsetYState, itemSpacingPx, widthState, keyboardOptionsState, keyboardActionsState)
        }

        // item: campo de data de nascimento (só quando há data)
        if (viewModel.birthDate.value != null) {
            // This check is needed because any class id other than 0 reads birthDate with !!,
            // which throws on null. The check runs each time invoke runs.
            lazyListScope.item {
                // The options and actions states are passed in swapped order. The non-zero branch
                // casts its actions parameter as KeyboardOptions and its options parameter as
                // KeyboardActions, so passing them in the usual order would make both casts fail.
                EditProfileFieldItems(viewModel, keyboardActionsState, keyboardOptionsState, 1)
            }
        }

        lazyListScope.item {
            AutofillLambda(7, keyboardOptionsState, keyboardActionsState)
        }

        lazyListScope.item {
            AutofillLambda(8, viewModel, heightState)
        }
    }
}
