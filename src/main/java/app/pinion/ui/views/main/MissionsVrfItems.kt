/*
 * Three lazy-list items each show a verification card for email, documents or phone, followed by
 * an 8dp spacer. Each card takes its status from the current user's vrf data. Tapping a card
 * navigates the root controller to the matching vrf route.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.pinion.navigation.safeNavigate
import app.pinion.ui.components.VrfCard
import app.pinion.utils.VrfType
import app.pinion.viewmodel.MissionsViewModel

@Composable
internal fun LazyItemScope.missionsVrfEmailItem(
    viewModel: MissionsViewModel,
    rootNavController: NavHostController
) {
    // The status is null when the user, its vrf data or the email entry is absent, and the card
    // receives that null unchanged.
    VrfCard(
        vrfType = VrfType.VRFEmail.vrfType,
        status = viewModel.user.value?.vrf?.vrfEmail?.vrfStatus,
        onNavigateVrf = remember(rootNavController) { { rootNavController.safeNavigate("vrf_email") } }
    )
    // The spacer separates this card from the next list item.
    Spacer(modifier = Modifier.height(8.dp))
}

@Composable
internal fun LazyItemScope.missionsVrfDocsItem(
    viewModel: MissionsViewModel,
    rootNavController: NavHostController
) {
    // The navigation lambda is remembered per controller, so recompositions reuse it until
    // rootNavController changes.
    VrfCard(
        vrfType = VrfType.VRFDocs.vrfType,
        status = viewModel.user.value?.vrf?.vrfDocs?.vrfStatus,
        onNavigateVrf = remember(rootNavController) { { rootNavController.safeNavigate("vrf_docs") } }
    )
    Spacer(modifier = Modifier.height(8.dp))
}

@Composable
internal fun LazyItemScope.missionsVrfPhoneItem(
    viewModel: MissionsViewModel,
    rootNavController: NavHostController
) {
    // Because user.value is read during composition, a change to it recomposes this card with the
    // new phone status.
    VrfCard(
        vrfType = VrfType.VRFPhone.vrfType,
        status = viewModel.user.value?.vrf?.vrfPhone?.vrfStatus,
        onNavigateVrf = remember(rootNavController) { { rootNavController.safeNavigate("vrf_phone") } }
    )
    // This spacer matches the other items, so every card gets the same spacing.
    Spacer(modifier = Modifier.height(8.dp))
}
