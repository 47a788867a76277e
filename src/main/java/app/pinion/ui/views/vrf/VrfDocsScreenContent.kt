/*
 * Renders the document-verification flow as one full-size column whose body is picked from the
 * view model's current step. It also provides the form's Next button. Each step maps to one
 * screen, and the picture step splits by document type. Both sending steps share one screen, and
 * any other step falls through to the feedback screen.
 */
package app.pinion.ui.views.vrf

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.pinion.ui.components.PrimaryButton
import app.pinion.utils.VrfDocsDocumentType
import app.pinion.utils.VrfDocsSteps
import app.pinion.viewmodel.VrfDocumentsViewModel

import br.com.pinion.R

@Composable
internal fun VrfDocsScreenContent(
    viewModel: VrfDocumentsViewModel,
    padding: PaddingValues
) {
    // Background comes after padding, so it fills only the area inside the padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(MaterialTheme.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Reading step.value here makes this recompose and swap screens whenever the view model
        // changes the step.
        when (viewModel.step.value) {
            VrfDocsSteps.Landing -> VrfDocsLandingScreen(viewModel)
            VrfDocsSteps.UserInfo -> VrfDocsFormScreen(viewModel)
            VrfDocsSteps.ChooseType -> VrfDocsChooseDocTypeScreen(viewModel)
            VrfDocsSteps.TakeDocPictures -> {
                when (viewModel.selectedDocumentType.value) {
                    // Only CNH has its own picture screen; every other type, including an unset
                    // one, uses the CPF screen.
                    VrfDocsDocumentType.CNH -> VrfDocsCnhPictureScreen(viewModel)
                    else -> VrfDocsCpfPictureScreen(viewModel)
                }
            }
            VrfDocsSteps.TakeSelfie -> VrfDocsSelfiePictureScreen(viewModel)
            // Upload and request submission show the same sending screen.
            VrfDocsSteps.SendingPics, VrfDocsSteps.SendingRequest -> VrfDocsSendingScreen(viewModel)
            else -> VrfDocsFeedbackScreen(viewModel)
        }
    }
}

@Composable
internal fun LazyItemScope.VrfDocsFormNextButton(viewModel: VrfDocumentsViewModel) {
    // The spacer keeps 16dp between the last form field and the button within the same list item.
    Spacer(Modifier.height(16.dp))
    // Enabled only when every form field is valid and nothing is loading
    val enabled = !viewModel.isErrorFullName.value &&
        !viewModel.isErrorCpf.value &&
        !viewModel.isErrorCpfConfirmation.value &&
        !viewModel.isErrorBirth.value &&
        !viewModel.loading.value
    // A tap calls nextStep(); while loading, the button shows progress and is also disabled by the
    // check above.
    PrimaryButton(
        text = stringResource(R.string.vrf_docs_button_next),
        onClick = { viewModel.nextStep() },
        modifier = Modifier
            .fillMaxWidth()
            .imePadding(),
        enabled = enabled,
        isLoading = viewModel.loading.value
    )
}
