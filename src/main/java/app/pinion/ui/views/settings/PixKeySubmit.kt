/*
 * Sets loading and submits only with a non-blank password, a key and a type; otherwise it clears
 * loading. The password is always wiped.
 */
package app.pinion.ui.views.settings

import app.pinion.viewmodel.PixViewModel

fun submitPixKey(viewModel: PixViewModel) {
    viewModel.loading.value = true
    if (viewModel.password.value.isNotBlank() && viewModel.currentPixKey.value != null && viewModel.keyTypeSelected.value != null)
        viewModel.submit()
    else viewModel.loading.value = false
    viewModel.password.value = ""
}
