/*
 * Sets up the SupportViewModel from the route arguments and starts the first data load. It copies
 * the IDs into view-model state and resolves the category from supportContext. It then loads
 * either the category list or that category's articles.
 */
package app.pinion.ui.views.support

import app.pinion.utils.SupportCategory
import app.pinion.utils.SupportStep
import app.pinion.viewmodel.SupportViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

@OptIn(ExperimentalPermissionsApi::class)
internal suspend fun LoadContext(
    viewModel: SupportViewModel,
    supportContext: String,
    missionId: String,
    locId: Int?,
    explorerId: Int?,
    id: String,
    transactionType: String,
    isLocEnabled: String,
    locationPermissionsState: MultiplePermissionsState
) {
    viewModel.currentContext.value = SupportCategory.getCategoryFromRoute(supportContext)
    viewModel.selectedCategory.value =
        SupportCategory.getCategoryFromRoute(supportContext).slug
    viewModel.missionId.value = missionId
    viewModel.locId.value = locId
    viewModel.explorerId.value = explorerId
    viewModel.id.value = id
    viewModel.transactionType.value = transactionType
    viewModel.isLocEnabled.value = isLocEnabled
    // Only the default category starts at the Intro step; a specific category has its step set to
    // Articles below.
    if (viewModel.currentContext.value == SupportCategory.Default) {
        viewModel.currentStep.value = SupportStep.Intro
    }
    // Location info is fetched only when every location permission is already granted; otherwise
    // it is skipped.
    if (locationPermissionsState.allPermissionsGranted) viewModel.getLocationInfo()
    // For example, a route that resolves to SupportCategory.Default keeps the Intro step and loads
    // categories, while any other category goes straight to Articles and loads its articles.
    if (viewModel.selectedCategory.value == SupportCategory.Default.slug) getCategories(
        viewModel,
        supportContext
    )
    else if (viewModel.selectedCategory.value != SupportCategory.Default.slug) {
        viewModel.currentStep.value = SupportStep.Articles
        getArticles(viewModel)
    } else {
        viewModel.currentStep.value = SupportStep.Categories
        getCategories(viewModel, supportContext)
    }
}
