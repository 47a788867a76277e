/*
 * Renders the single key text field and the gap below it. The modifier chain connects the field to
 * the shared scroll state: it attaches the requester, stores the measured size into inputSize on
 * every layout, and passes focus changes to a PixKeyFocusListener built from those same objects.
 * The text is read from and written to currentPixKey. The selected type chooses a display mask for
 * PHONE and CPF, while the stored text stays unmasked.
 */
package app.pinion.ui.views.settings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import app.pinion.utils.form.MaskVisualTransformation
import app.pinion.ui.components.DefaultOutlinedTextField
import app.pinion.utils.PixKeyType
import app.pinion.utils.TextMasks
import app.pinion.viewmodel.PixViewModel
import br.com.pinion.R
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PixKeyInputFields(
    bringIntoViewRequester: BringIntoViewRequester,
    scope: CoroutineScope,
    bringIntoViewPaddingPx: Float,
    viewModel: PixViewModel,
    inputSize: MutableState<Size>,
    keyboardOptions: MutableState<KeyboardOptions>,
    keyboardActions: MutableState<KeyboardActions>,
) {
    DefaultOutlinedTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 0.dp, 16.dp, 0.dp)
            .bringIntoViewRequester(bringIntoViewRequester)
            .onGloballyPositioned { inputSize.value = it.size.toSize() }
            .onFocusChanged(
                PixKeyFocusListener(
                    scope,
                    inputSize,
                    bringIntoViewRequester,
                    bringIntoViewPaddingPx
                )
            ),
        label = stringResource(R.string.pix_key_label),
        textValue = viewModel.currentPixKey.value ?: "",
        placeholder = stringResource(R.string.pix_key_label),
        textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.Start),
        maxLines = 1,
        onValueChange = { viewModel.currentPixKey.value = it },
        visualTransformation = when (viewModel.keyTypeSelected.value) {
            PixKeyType.PHONE -> MaskVisualTransformation(TextMasks.Phone)
            PixKeyType.CPF -> MaskVisualTransformation(TextMasks.CPF)
            else -> VisualTransformation.None
        },
        keyboardOpts = keyboardOptions.value,
        keyboardActions = keyboardActions.value
    )

    Spacer(modifier = Modifier.height(30.dp))
}
