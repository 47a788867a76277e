/*
 * Fills the lazy list of the missions screen when it is invoked with a LazyListIntervalContent. It
 * adds items in a fixed order: a leading item, a second item built from the screen state, an
 * optional push-permission prompt, and verification cards driven by the user in the view model.
 * After those come one section for each non-empty list in uiState (engaged, featured, chains,
 * groups, virtual, near, explorer) and a closing spacer. It reads uiState.value and
 * model.user.value only while the builder runs, so the list shows the state as it was at that
 * moment. Every mission and chain card routes its tap through openDetail with the same scope,
 * sheetState and selectedItem.
 */
package app.pinion.ui.views.main

import android.content.Context

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.datastore.core.`SimpleActor$1`
import androidx.navigation.NavHostController

import app.pinion.ui.views.auth.`WaitlistKt$WaitlistScreen$3`
import app.pinion.ui.views.form.fields.`SortFieldKt$FormSortField$lambda$19$lambda$18$$inlined$itemsIndexed$default$2`
import app.pinion.viewmodel.MapSnapshotViewModel
import app.pinion.viewmodel.MissionsViewModel
import app.pinion.viewmodel.MissionsViewModel.MissionsUiState

import com.google.accompanist.permissions.MultiplePermissionsState

import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything the builder needs and does no work until invoke. spanCount and spanIndex are
 * only forwarded to GroupsContent, as sortStyle and wholeList.
 */
class MissionsLazyContent(
    private val model: MissionsViewModel,
    private val detailState: MutableState<MissionEntity?>,
    private val permissionsGranted: MutableState<Boolean>,
    private val uiState: MutableState<MissionsUiState>,
    private val cameraGranted: MutableState<Boolean>,
    private val permissions: MultiplePermissionsState,
    private val context: Context,
    private val controller: NavHostController,
    private val selectedItem: MutableState<MissionEntity?>,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val density: Density,
    private val spanCount: Int,
    private val spanIndex: Int,
    private val mapViewModel: MapSnapshotViewModel,
    private val selectedGroup: MutableState<MainGroup?>,
    private val expandState: MutableState<Boolean>,
    private val dialogState: MutableState<Pair<GroupData?, MainGroup?>?>
) : (LazyListIntervalContent) -> Unit {

    override fun invoke(p1: LazyListIntervalContent) {
        // The first item has no key and is always emitted, so the list is never empty, even when
        // every uiState list is empty.
        p1.item(content = `ComposableSingletons$MissionsKt`.`lambda$1072374076`)

        // The second item is also always emitted; it wraps a lambda that captures detailState,
        // model, permissionsGranted, uiState and 1.
        p1.item(
            content = ComposableLambdaImpl(
                2002393395,
                `WaitlistKt$WaitlistScreen$3`(detailState, model, permissionsGranted, uiState, 1),
                true
            )
        )

        // The push-permission prompt is added when either flag is true and left out when both are
        // false, which moves every later item up by one position.
        if (permissionsGranted.value || cameraGranted.value) {
            p1.item {
                AskPushPermission(
                    permissions,
                    context
                )
            }
        }

        // This snapshot is used only for the outer null check; the checks below read
        // model.user.value again.
        val user = model.user.value

        // When the user or its vrf is null, no verification card is added and hasVrfMission is not
        // touched here, so it keeps whatever value it already had.
        if (user?.vrf != null) {
            // Email card: the status may be null and is passed to shouldShowVrfCard unchanged; the
            // card also needs canVrf to be non-null with email set.
            if (shouldShowVrfCard(model.user.value?.vrf?.vrfEmail?.vrfStatus)) {
                val currentUser = model.user.value
                if (currentUser != null && currentUser.canVrf != null && currentUser.canVrf.email) {
                    // The flag is only ever set to true in this builder and never cleared. Each of
                    // the four checks can add its own card, so up to four VrfCard items can
                    // appear.
                    model.hasVrfMission.value = true
                    p1.item {
                        VrfCard(
                            showVrfDialog = true,
                            verifyPhone = controller::navigateToVerifyPhone,
                            verifyEmail = controller::navigateToVerifyEmail,
                            verifyIdentity = controller::navigateToVerifyDocs,
                            vrfDocs = null,
                            vrfEmail = currentUser.vrf?.vrfEmail,
                            vrfPhone = null
                        )
                    }
                }
            }
            // Documents card: the same pattern as the email card, gated on the docs status and
            // canVrf.docs.
            if (shouldShowVrfCard(model.user.value?.vrf?.vrfDocs?.vrfStatus)) {
                val currentUser = model.user.value
                if (currentUser != null && currentUser.canVrf != null && currentUser.canVrf.docs) {
                    model.hasVrfMission.value = true
                    p1.item {
                        VrfCard(
                            showVrfDialog = true,
                            verifyPhone = controller::navigateToVerifyPhone,
                            verifyEmail = controller::navigateToVerifyEmail,
                            verifyIdentity = controller::navigateToVerifyDocs,
                            vrfDocs = currentUser.vrf?.vrfDocs,
                            vrfEmail = null,
                            vrfPhone = null
                        )
                    }
                }
            }
            // Phone card: the same pattern, gated on the phone status and canVrf.phone.
            if (shouldShowVrfCard(model.user.value?.vrf?.vrfPhone?.vrfStatus)) {
                val currentUser = model.user.value
                if (currentUser != null && currentUser.canVrf != null && currentUser.canVrf.phone) {
                    model.hasVrfMission.value = true
                    p1.item {
                        VrfCard(
                            showVrfDialog = true,
                            verifyPhone = controller::navigateToVerifyPhone,
                            verifyEmail = controller::navigateToVerifyEmail,
                            verifyIdentity = controller::navigateToVerifyDocs,
                            vrfPhone = currentUser.vrf?.vrfPhone,
                            vrfEmail = null,
                            vrfDocs = null
                        )
                    }
                }
            }
            // The missing-profile card does not depend on canVrf; it is added when birthday or
            // gender is null, but only inside the vrf-not-null block.
            if (model.user.value?.birthday == null || model.user.value?.gender == null) {
                model.hasVrfMission.value = true
                p1.item {
                    VrfCard(
                        showVrfDialog = true,
                        verifyPhone = controller::navigateToVerifyPhone,
                        verifyEmail = controller::navigateToVerifyEmail,
                        verifyIdentity = controller::navigateToVerifyDocs,
                        vrfDocs = null,
                        vrfEmail = null,
                        vrfPhone = null
                    )
                }
            }
        }

        // takeIf turns an empty list into null, so an empty section emits no items at all. Compose
        // needs keys to be unique across the whole list, and each mission section passes a
        // different first argument to MissionsKeyLambda (engaged 0, near 1, explorer 2, featured
        // 3, virtual 4). Example: three engaged missions add three items, at indices 0 to 2 of
        // this section.
        uiState.value.engaged.takeIf { it.isNotEmpty() }?.let { engaged ->
            p1.items(engaged.size, key = MissionsKeyLambda(0, list = engaged)) { index ->
                val mission = engaged[index]
                // Tapping opens the detail through the shared scope, sheetState and selectedItem,
                // not through detailState.
                MissionCard(mission, onClick = {
                    openDetail(
                        scope,
                        sheetState,
                        selectedItem,
                        mission
                    )
                })
            }
        }

        // Featured missions use section argument 3 for their keys and otherwise behave like the
        // engaged section.
        uiState.value.featured.takeIf { it.isNotEmpty() }?.let { featured ->
            p1.items(featured.size, key = MissionsKeyLambda(3, list = featured)) { index ->
                val mission = featured[index]
                MissionCard(mission, onClick = {
                    openDetail(
                        scope,
                        sheetState,
                        selectedItem,
                        mission
                    )
                })
            }
        }

        // Chain keys come from ChainsKeyLambda, which is given uiState rather than the captured
        // chains list, while the content reads from the captured list.
        uiState.value.chains.takeIf { it.isNotEmpty() }?.let { chains ->
            p1.items(chains.size, key = ChainsKeyLambda(uiState, 0)) { index ->
                val chain = chains[index]
                    // A chain goes to the same openDetail as the mission cards.
                    ChainCard(chain, onClick = {
                        openDetail(
                            scope,
                            sheetState,
                            selectedItem,
                            chain
                        )
                    })
            }
        }

        // Groups are the only section that also supplies a contentType, built from the groups
        // list; the key combines 27, GroupKeyLambda(0) and groups.
        uiState.value.groups.takeIf { it.isNotEmpty() }?.let { groups ->
            p1.items(
                groups.size,
                key = `SimpleActor$1`(27, GroupKeyLambda(0), groups),
                contentType = `SortFieldKt$FormSortField$lambda$19$lambda$18$$inlined$itemsIndexed$default$2`(
                    1,
                    groups
                )
            ) { index ->
                val group = groups[index]
                // GroupsContent receives selectedItem as its detailState, so detail selection
                // inside a group shares the state that the mission cards set.
                GroupsContent(
                    group = group,
                    compactDensity = density,
                    sortStyle = spanCount,
                    wholeList = spanIndex,
                    mapViewModel = mapViewModel,
                    selectedGroup = selectedGroup,
                    expandState = expandState,
                    detailState = selectedItem,
                    scope = scope,
                    sheetState = sheetState,
                    context = context,
                    dialogState = dialogState
                )
            }
        }

        // The virtual, near and explorer sections follow in that order, after the groups, using
        // key arguments 4, 1 and 2.
        uiState.value.virtual.takeIf { it.isNotEmpty() }?.let { virtual ->
            p1.items(virtual.size, key = MissionsKeyLambda(4, list = virtual)) { index ->
                val mission = virtual[index]
                MissionCard(mission, onClick = {
                    openDetail(
                        scope,
                        sheetState,
                        selectedItem,
                        mission
                    )
                })
            }
        }

        uiState.value.near.takeIf { it.isNotEmpty() }?.let { near ->
            p1.items(near.size, key = MissionsKeyLambda(1, list = near)) { index ->
                val mission = near[index]
                MissionCard(mission, onClick = {
                    openDetail(
                        scope,
                        sheetState,
                        selectedItem,
                        mission
                    )
                })
            }
        }

        uiState.value.explorer.takeIf { it.isNotEmpty() }?.let { explorer ->
            p1.items(explorer.size, key = MissionsKeyLambda(2, list = explorer)) { index ->
                val mission = explorer[index]
                MissionCard(mission, onClick = {
                    openDetail(
                        scope,
                        sheetState,
                        selectedItem,
                        mission
                    )
                })
            }
        }

        // A 50dp spacer is always the last item, so the final card is never flush with the bottom
        // of the list.
        p1.item {
            Spacer(modifier = Modifier.height(50.dp))
        }
    }
}
