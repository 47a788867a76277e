/*
 * Supplies the LazyColumn content as a callable object. Invoking it on the list scope adds four
 * items in this order: header, disclaimer with the type picker, key field, and save button. It
 * only forwards the state it was built with to those composables. The save button does not submit
 * anything; it clears focus and raises showPwdDialog, so PixKeyScreen asks for the password and
 * submitPixKey does the rest.
 */
package app.pinion.ui.views.settings

import app.pinion.ui.components.PrimaryButton

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pinion.viewmodel.PixViewModel
import br.com.pinion.R
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
class PixKeyLazyContent(
    val padding: PaddingValues,
    val viewModel: PixViewModel,
    val bringIntoViewRequester: BringIntoViewRequester,
    val scope: CoroutineScope,
    val bringIntoViewPaddingPx: Float,
    val inputSize: MutableState<Size>,
    val keyboardOptions: MutableState<KeyboardOptions>,
    val keyboardActions: MutableState<KeyboardActions>,
    val focusManager: FocusManager,
) : (LazyListScope) -> Unit {
    /**
     * Each call adds separate lazy items, and the order of the item calls here is the order on
     * screen.
     */
    override fun invoke(listScope: LazyListScope) {
        with(listScope) {
            item {
                PixKeyHeaderItem(padding)
            }

            item {
                PixKeyDisclaimerItem(viewModel)
            }

            item {
                PixKeyInputFields(
                    bringIntoViewRequester,
                    scope,
                    bringIntoViewPaddingPx,
                    viewModel,
                    inputSize,
                    keyboardOptions,
                    keyboardActions
                )
            }

            // The button is enabled only when nothing is loading, a type is selected and the key
            // is not blank. For example, a key of three spaces keeps it disabled.
            item {
                // Whether the button can be pressed is controlled only by the view model's
                // isButtonEnabled.
                // The password that confirms the key is asked in a dialog (PixKeyScreen).
                PrimaryButton(
                    text = stringResource(R.string.pix_key_button_save),
                    onClick = {
                        focusManager.clearFocus()
                        viewModel.showPwdDialog.value = true
                    },
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth(),
                    enabled = !viewModel.loading.value &&
                        viewModel.keyTypeSelected.value != null &&
                        !viewModel.currentPixKey.value.isNullOrBlank()
                )
            }
        }
    }
}
