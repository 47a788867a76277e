/*
 * Fills a lazy list with the missions screen in a fixed order: a leading item, a header, an
 * optional permission card, verification and profile cards, one section per mission list in
 * uiState, and a trailing item. All inputs are captured at construction but read only when invoke
 * runs, so each call reflects the states' current values. Besides building items, invoke sets
 * viewModel.hasVrfMission to true whenever it adds a verification or profile card, and it never
 * sets it back to false.
 */
package app.pinion.ui.views.main

import android.content.Context

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.`SwitchKt$$ExternalSyntheticLambda4`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.unit.Density
import androidx.navigation.NavHostController
import androidx.navigation.compose.`NavHostKt$NavHost$32`

import app.pinion.ui.views.auth.`WaitlistKt$WaitlistScreen$3`
import app.pinion.ui.views.form.fields.`SortFieldKt$FormSortField$lambda$20$lambda$19$$inlined$itemsIndexed$default$2`
import app.pinion.utils.`StringUtilsKt$autofill$1`
import app.pinion.viewmodel.MapSnapshotViewModel
import app.pinion.viewmodel.MissionsViewModel
import app.pinion.viewmodel.MissionsViewModel.MissionsUiState

import coil.util.ContinuationCallback

import com.google.accompanist.permissions.MultiplePermissionsState

import kotlinx.coroutines.CoroutineScope

import okhttp3.CacheControl

// Builds the content of the missions list.
class MissionsLambda2(
    val viewModel: MissionsViewModel,
    val headerState: MutableState<*>,
    val permissionFlagState: MutableState<*>,
    val uiState: MutableState<*>,
    val extraPermissionFlagState: MutableState<*>,
    val permissionsState: MultiplePermissionsState,
    val context: Context,
    val navController: NavHostController,
    val selectedItemState: MutableState<*>,
    val scope: CoroutineScope,
    val sheetState: ModalBottomSheetState,
    val density: Density,
    val firstGroupValue: Int,
    val secondGroupValue: Int,
    val mapSnapshotViewModel: MapSnapshotViewModel,
    val firstGroupState: MutableState<*>,
    val secondGroupState: MutableState<*>,
    val thirdGroupState: MutableState<*>
) : Function1<LazyListIntervalContent, Unit> {

    /**
     * Item order follows call order, so moving a block moves it on screen. The list sections
     * supply per-item keys, while the single items pass a null key.
     */
    override fun invoke(lazyListScope: LazyListIntervalContent): Unit {
        lazyListScope.item(key = null, contentType = null, content = `ComposableSingletons$MissionsKt`.`lambda$1072374076`)
        val header = `WaitlistKt$WaitlistScreen$3`(headerState, viewModel, permissionFlagState, uiState, 1)
        lazyListScope.item(key = null, contentType = null, content = ComposableLambdaImpl(2002393395, header, true))

        // Permission card
        if (permissionFlagState.value as Boolean || extraPermissionFlagState.value as Boolean) {
            val permissionCard = `StringUtilsKt$autofill$1`(2, permissionsState, context)
            lazyListScope.item(key = null, contentType = null, content = ComposableLambdaImpl(-1993437097, permissionCard, true))
        }

        // Verification and profile cards
        val user = viewModel.user
        // Every verification and profile card depends on vrf being present. With a null user or a
        // null vrf none of them appear, even when birthday or gender is missing.
        if (user.value?.vrf != null) {
            val emailStatus = user.value?.vrf?.vrfEmail?.vrfStatus
            val hasVrfMission = viewModel.hasVrfMission
            val navController = this.navController
            // Each of the email, docs and phone cards needs two checks: shouldShowVrfCard must
            // accept that channel's status, and canVrf must allow that channel. For example, a
            // status the check accepts with canVrf.email false adds no email card and leaves
            // hasVrfMission unchanged.
            if (CacheControl.Companion.`MissionsScreen$shouldShowVrfCard`(emailStatus)) {
                val canVrf = user.value?.canVrf
                if (canVrf != null && canVrf.email) {
                    hasVrfMission.value = true
                    // The same card content serves all three channels, told apart by its last
                    // argument: 0 for email, 1 for docs and 2 for phone.
                    val emailCard = `MissionsKt$MissionsScreen$3$1$1$1$3`(viewModel, navController, 0)
                    lazyListScope.item(key = null, contentType = null, content = ComposableLambdaImpl(-236663767, emailCard, true))
                }
            }
            val docsStatus = user.value?.vrf?.vrfDocs?.vrfStatus
            if (CacheControl.Companion.`MissionsScreen$shouldShowVrfCard`(docsStatus)) {
                val canVrf = user.value?.canVrf
                if (canVrf != null && canVrf.docs) {
                    hasVrfMission.value = true
                    val docsCard = `MissionsKt$MissionsScreen$3$1$1$1$3`(viewModel, navController, 1)
                    lazyListScope.item(key = null, contentType = null, content = ComposableLambdaImpl(-2133373216, docsCard, true))
                }
            }
            val phoneStatus = user.value?.vrf?.vrfPhone?.vrfStatus
            if (CacheControl.Companion.`MissionsScreen$shouldShowVrfCard`(phoneStatus)) {
                val canVrf = user.value?.canVrf
                if (canVrf != null && canVrf.phone) {
                    hasVrfMission.value = true
                    val phoneCard = `MissionsKt$MissionsScreen$3$1$1$1$3`(viewModel, navController, 2)
                    lazyListScope.item(key = null, contentType = null, content = ComposableLambdaImpl(-2101813599, phoneCard, true))
                }
            }
            // Either field being null is enough to add the profile card.
            if (user.value?.birthday == null || user.value?.gender == null) {
                hasVrfMission.value = true
                val profileCard = `MissionsKt$MissionsScreen$3$1$1$1$6`(navController, 0)
                lazyListScope.item(key = null, contentType = null, content = ComposableLambdaImpl(-2070253982, profileCard, true))
            }
        }

        // Mission sections, each shown only when not empty
        val engaged: List<*> = (uiState.value as MissionsUiState).engaged
        if (engaged.isNotEmpty()) {
            // Empty lists add nothing, so no empty section is emitted. Each section pairs a key
            // function built over its own list with item content built over the same list, each
            // given its own selector argument.
            val keyOf = MissionsLambda5(0, engaged)
            val itemContent = `NavHostKt$NavHost$32`(engaged, viewModel, selectedItemState, scope, sheetState, 6)
            lazyListScope.items(count = engaged.size, key = keyOf, itemContent = ComposableLambdaImpl(-2073969536, itemContent, true))
        }
        val featured: List<*> = (uiState.value as MissionsUiState).featured
        if (featured.isNotEmpty()) {
            val keyOf = MissionsLambda5(4, featured)
            val itemContent = `NavHostKt$NavHost$32`(featured, viewModel, selectedItemState, scope, sheetState, 1)
            lazyListScope.items(count = featured.size, key = keyOf, itemContent = ComposableLambdaImpl(2023158647, itemContent, true))
        }
        val chains: List<*> = (uiState.value as MissionsUiState).chains
        if (chains.isNotEmpty()) {
            // Unlike the other sections, the chains key function is built from uiState itself
            // rather than from the chains list.
            val keyOf = `SwitchKt$$ExternalSyntheticLambda4`(uiState, 19)
            val itemContent = `NavHostKt$NavHost$32`(chains, viewModel, selectedItemState, scope, sheetState, 2)
            lazyListScope.items(count = chains.size, key = keyOf, itemContent = ComposableLambdaImpl(-2004263752, itemContent, true))
        }
        val groups: List<*> = (uiState.value as MissionsUiState).groups
        if (groups.isNotEmpty()) {
            // Groups are the only section that also supplies a content type per index. Their
            // content takes the density, the two group values, the map snapshot model and the
            // three group states on top of the shared inputs.
            val groupKey = MissionsLambda8(0)
            val size = groups.size
            val keyOf = ContinuationCallback(7, groupKey, groups)
            val contentTypeOf = `SortFieldKt$FormSortField$lambda$20$lambda$19$$inlined$itemsIndexed$default$2`(1, groups)
            val groupContent = `MissionsKt$MissionsScreen$lambda$59$lambda$56$lambda$55$lambda$54$lambda$44$$inlined$itemsIndexed$default$3`(
                groups,
                density,
                firstGroupValue,
                secondGroupValue,
                mapSnapshotViewModel,
                firstGroupState,
                secondGroupState,
                viewModel,
                selectedItemState,
                scope,
                sheetState,
                context,
                thirdGroupState
            )
            // The arguments are passed by position as count, key, content type and content.
            lazyListScope.items(size, keyOf, contentTypeOf, ComposableLambdaImpl(2039820996, groupContent, true))
        }
        val virtual: List<*> = (uiState.value as MissionsUiState).virtual
        if (virtual.isNotEmpty()) {
            val keyOf = MissionsLambda5(5, virtual)
            val itemContent = `NavHostKt$NavHost$32`(virtual, viewModel, selectedItemState, scope, sheetState, 3)
            lazyListScope.items(count = virtual.size, key = keyOf, itemContent = ComposableLambdaImpl(-1469173958, itemContent, true))
        }
        val near: List<*> = (uiState.value as MissionsUiState).near
        if (near.isNotEmpty()) {
            val keyOf = MissionsLambda5(2, near)
            val itemContent = `NavHostKt$NavHost$32`(near, viewModel, selectedItemState, scope, sheetState, 4)
            lazyListScope.items(count = near.size, key = keyOf, itemContent = ComposableLambdaImpl(-1201629061, itemContent, true))
        }
        val explorer: List<*> = (uiState.value as MissionsUiState).explorer
        if (explorer.isNotEmpty()) {
            val keyOf = MissionsLambda5(3, explorer)
            val itemContent = `NavHostKt$NavHost$32`(explorer, viewModel, selectedItemState, scope, sheetState, 5)
            lazyListScope.items(count = explorer.size, key = keyOf, itemContent = ComposableLambdaImpl(-934084164, itemContent, true))
        }
        // The trailing item is always added, even when every section is empty.
        lazyListScope.item(key = null, contentType = null, content = `ComposableSingletons$MissionsKt`.`_lambda$_2025029004`)
    }
}
