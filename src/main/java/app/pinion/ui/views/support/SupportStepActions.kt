package app.pinion.ui.views.support

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.pinion.network.Resource
import app.pinion.utils.SupportStep
import app.pinion.viewmodel.SupportViewModel
import br.com.pinion.R

// The support screen's fetches and the image slot filling, called from LoadContext and the
// camera/gallery result actions; written from the screen's older local versions of them.

/** The articles of the selected category; an error moves the flow to the Error step. */
internal suspend fun getArticles(viewModel: SupportViewModel) = viewModel.getArticles().also { resource ->
    if (resource is Resource.Error) {
        viewModel.currentStep.value = SupportStep.Error
    }
}

/** The categories, with the context's own selected; an error moves the flow to the Error step. */
internal suspend fun getCategories(viewModel: SupportViewModel, supportContext: String?) =
    viewModel.getCategories(supportContext).also { resource ->
        if (resource is Resource.Error) {
            viewModel.currentStep.value = SupportStep.Error
        }
    }

/** Puts the image into its slot, unless the same image was already picked. */
internal suspend fun saveImage(
    viewModel: SupportViewModel,
    context: Context,
    image0: MutableState<Uri>,
    image1: MutableState<Uri>,
    image2: MutableState<Uri>,
    image3: MutableState<Uri>,
    uri: Uri,
    index: Int
) {
    if (viewModel.processImage(uri, index)) {
        viewModel.images[index] = uri
        // An index outside 0..3 still goes into images but updates no slot state, so no preview
        // changes.
        when (index) {
            0 -> image0.value = uri
            1 -> image1.value = uri
            2 -> image2.value = uri
            3 -> image3.value = uri
        }
    } else {
        viewModel.currentDialogMessage.value = context.getString(R.string.error_image_already_selected)
        viewModel.showMessageDialog.value = true
    }
}
