/*
 * Supplies one of three pieces of Compose UI as a single callable that takes a Composer and a
 * change mask: a mission detail screen, an onboarding footer with a step indicator and next
 * button, or a column of profile picture choices. Each public constructor fixes classId and stores
 * its arguments in the eight shared fields, reusing one field for unrelated values depending on
 * the kind, and invoke casts them back according to classId. Every branch runs its body unless
 * Compose reports the call as skippable, and otherwise jumps to the end of the group. Click
 * handlers are remembered suspend lambdas that forward the state holders to onOnboardingNextClick,
 * onTakePhotoClick and the other handlers.
 */
package app.pinion.navigation

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.SecondaryButton
import app.pinion.ui.theme.pinionColors
import app.pinion.viewmodel.OnboardingPreLoginViewModel
import app.pinion.viewmodel.SettingsViewModel
import br.com.pinion.R
import com.google.accompanist.permissions.PermissionState
import kotlinx.coroutines.CoroutineScope
import kotlin.Function2

// Shared composable content: [classId] 0 draws the mission detail sheet, 1 the onboarding
// pre-login footer and 2 the profile picture options. The fields hold different values per kind.
class HomeScaffoldSlot private constructor(
    val classId: Int,
    val sheetContent: MutableState<*>,
    val rootNavController: Any,
    val showGeoGroupsDialog: MutableState<*>,
    val isReservationDialog: Any,
    val geoGroupsStep: Any,
    val currentMissionIndex: Any,
    val modalBottomSheetState: Any,
    val showDialog: Any,
) : Function2<Composer, Int, Unit> {
    /**
     * Kind 0: every argument lands in the field of the same name, so invoke casts each field
     * straight back to the type declared here before handing it to MissionDetailScreen.
     */
    constructor(
        sheetContent: MutableState<MissionDetailSheetContent>,
        rootNavController: NavHostController,
        showGeoGroupsDialog: MutableState<Boolean>,
        isReservationDialog: MutableState<Boolean>,
        geoGroupsStep: MutableState<Int>,
        currentMissionIndex: MutableIntState,
        modalBottomSheetState: ModalBottomSheetState,
        showDialog: MutableState<Boolean>,
    ) : this(
        classId = 0,
        sheetContent = sheetContent,
        rootNavController = rootNavController,
        showGeoGroupsDialog = showGeoGroupsDialog,
        isReservationDialog = isReservationDialog,
        geoGroupsStep = geoGroupsStep,
        currentMissionIndex = currentMissionIndex,
        modalBottomSheetState = modalBottomSheetState,
        showDialog = showDialog,
    )

    /**
     * The generic parameters of these casts cannot be checked at runtime. A field holding a value
     * of another type, such as a Context where a MutableState is expected, throws
     * ClassCastException only when that branch runs.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        // The primary constructor is private and the three secondary constructors set 0, 1 and 2,
        // so in practice the else branch only serves kind 2.
        when (classId) {
            0 -> {
                // Compose passes change bits in changed. When its low two bits equal 2 and the
                // composer says it may skip, the body is not re-run. Example: changed = 6 gives 6
                // and 3 = 2, so with skipping true the else branch runs, while changed = 1 always
                // recomposes.
                if ((changed and 0x3) != 0x2 || !composer.skipping) {
                    MissionDetailScreen(
                        missionDetailSheetContentState = sheetContent as MutableState<MissionDetailSheetContent>,
                        rootNavController = rootNavController as NavHostController,
                        showGeoGroupsDialog = showGeoGroupsDialog as MutableState<Boolean>,
                        isReservationDialog = isReservationDialog as MutableState<Boolean>,
                        geoGroupsStep = geoGroupsStep as MutableState<Int>,
                        currentMissionIndex = currentMissionIndex as MutableIntState,
                        modalBottomState = modalBottomSheetState as ModalBottomSheetState,
                        showDialog = showDialog as MutableState<Boolean>,
                    )
                } else {
                    // Skipping still has to close the group so the slot table stays aligned with
                    // the previous composition.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                if ((changed and 0x3) != 0x2 || !composer.skipping) {
                    // In kind 1, currentMissionIndex holds the onboarding step counter. It is read
                    // below both for the indicator and for the button label.
                    val currentStep = currentMissionIndex as MutableIntState
                    // Insets padding keeps the footer clear of the navigation and status bars, and
                    // only the bottom gets an extra 8 dp.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .windowInsetsPadding(WindowInsets.navigationBars)
                            .statusBarsPadding()
                            .padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 0.dp,
                                bottom = 8.dp,
                            ),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The indicator row takes 60 percent of the width. In this kind
                        // modalBottomSheetState holds the list of step values, and one pill is
                        // drawn per entry.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(
                                    0.6f,
                                ),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            (modalBottomSheetState as List<Int>).forEach {
                                // Each pill compares its list value with the current step.
                                // Example: with steps 0 to 4 and intValue 2, the third pill is 59
                                // dp wide in the primary color and the other four are 34 dp wide
                                // in the step background color. All pills are 10 dp high with 5 dp
                                // corner rounding.
                                Box(
                                    modifier = Modifier
                                        .height(height = 10.dp)
                                        .width(
                                            width = if (currentStep.intValue ==
                                                it
                                            ) {
                                                59.dp
                                            } else {
                                                34.dp
                                            },
                                        )
                                        .background(
                                            color = if (currentStep.intValue ==
                                                it
                                            ) {
                                                MaterialTheme.colors.primary
                                            } else {
                                                pinionColors.onboardingPreLoginStepBg
                                            },
                                            shape = RoundedCornerShape(
                                                5.dp,
                                            ),
                                        ),
                                )
                            }
                        }
                        // The gap between the indicator and the button is bounded between 16 and
                        // 24 dp.
                        Spacer(modifier = Modifier.heightIn(min = 16.dp, max = 24.dp))
                        // In kind 1, geoGroupsStep carries the Context and showDialog carries the
                        // OnboardingPreLoginViewModel, as set by the kind 1 constructor.
                        val context = geoGroupsStep as Context
                        val viewModel = showDialog as OnboardingPreLoginViewModel
                        val navController = rootNavController as NavHostController
                        PrimaryButton(
                            modifier = Modifier
                                .padding(16.dp)
                                .fillMaxWidth(),
                            text = if (currentStep.intValue < 4) {
                                // Any step below 4 shows the next label, and step 4 or higher
                                // shows the final label. With steps 0 to 4, only the last step
                                // changes the text.
                                stringResource(R.string.onboarding_prelogin_bt_next)
                            } else {
                                stringResource(R.string.onboarding_prelogin_bt_letsgo)
                            },
                            onClick = remember(context, viewModel, navController) {
                                suspend {
                                    // Here sheetContent, showGeoGroupsDialog and
                                    // isReservationDialog hold the pagerState1, showDialog and
                                    // launchCamera values given to the kind 1 constructor.
                                    onOnboardingNextClick(
                                        currentStep,
                                        sheetContent,
                                        showGeoGroupsDialog,
                                        isReservationDialog as MutableState<*>,
                                        context,
                                        viewModel,
                                        navController,
                                    )
                                }
                            },
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                if ((changed and 0x3) != 0x2 || !composer.skipping) {
                    // Kind 2 reads its values back from the fields the kind 2 constructor chose:
                    // the scope from isReservationDialog, the permission from geoGroupsStep and
                    // the context from showDialog. The camera launcher comes from
                    // rootNavController, the view model from currentMissionIndex and the gallery
                    // launcher from modalBottomSheetState.
                    val scope = isReservationDialog as CoroutineScope
                    val cameraPermission = geoGroupsStep as PermissionState
                    val context = showDialog as Context
                    val cameraLauncher = rootNavController as ManagedActivityResultLauncher<*, *>
                    val viewModel = currentMissionIndex as SettingsViewModel
                    val galleryLauncher = modalBottomSheetState as ManagedActivityResultLauncher<*, *>
                    // All three buttons share 20 dp side padding, full width and 16 sp text. Both
                    // primary buttons also drop their default elevation to zero.
                    PrimaryButton(
                        modifier = Modifier.padding(
                                horizontal = 20.dp,
                            ).fillMaxWidth(),
                        text = stringResource(
                            R.string.profile_picture_alert_take_photo,
                        ),
                        textSize = 16.sp,
                        onClick = remember(scope, cameraPermission, context, cameraLauncher, viewModel) {
                            // The take-photo handler receives the permission state, the camera
                            // launcher and the pickImage and launcher holders, stored in
                            // sheetContent and showGeoGroupsDialog. The lambda is rebuilt whenever
                            // the scope, permission, context, camera launcher or view model
                            // changes.
                            suspend {
                                onTakePhotoClick(
                                    scope,
                                    viewModel,
                                    cameraPermission,
                                    context,
                                    sheetContent,
                                    showGeoGroupsDialog,
                                    cameraLauncher,
                                )
                            }
                        },
                        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    )
                    // A fixed 20 dp gap separates each pair of buttons.
                    Spacer(modifier = Modifier.height(height = 20.dp))
                    PrimaryButton(
                        modifier = Modifier.padding(
                                horizontal = 20.dp,
                            ).fillMaxWidth(),
                        text = stringResource(
                            R.string.profile_picture_alert_choose_from_library,
                        ),
                        textSize = 16.sp,
                        onClick = remember(scope, galleryLauncher, viewModel) {
                            suspend {
                                // Choosing from the library needs only the scope, the gallery
                                // launcher and the view model, which are exactly the remember
                                // keys.
                                onChooseFromLibraryClick(scope, galleryLauncher, viewModel)
                            }
                        },
                        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    )
                    Spacer(modifier = Modifier.height(height = 20.dp))
                    SecondaryButton(
                        modifier = Modifier.padding(
                                horizontal = 20.dp,
                            ).fillMaxWidth(),
                        text = stringResource(
                            R.string.cancel,
                        ),
                        textSize = 16.sp,
                        onClick = remember(viewModel) {
                            suspend {
                                // Cancel depends only on the view model, which is also the lone
                                // remember key.
                                onCancelProfilePictureClick(viewModel)
                            }
                        },
                    )
                    // A trailing 20 dp keeps the cancel button off the bottom edge of the
                    // container.
                    Spacer(modifier = Modifier.height(height = 20.dp))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
    /**
     * Kind 1 maps its arguments onto fields that do not match their names. The step counter goes
     * to currentMissionIndex, the Context to geoGroupsStep, the view model to showDialog and the
     * step list to modalBottomSheetState. The three state holders go to sheetContent,
     * showGeoGroupsDialog and isReservationDialog.
     */
    constructor(
        currentStep: MutableIntState,
        context: Context,
        preLoginViewModel: OnboardingPreLoginViewModel,
        navController: NavHostController,
        pagerState: List<Int>,
        pagerState1: MutableState<*>,
        showDialog: MutableState<*>,
        launchCamera: MutableState<*>,
    ) : this(
        classId = 1,
        sheetContent = pagerState1,
        rootNavController = navController,
        showGeoGroupsDialog = showDialog,
        isReservationDialog = launchCamera,
        geoGroupsStep = context,
        currentMissionIndex = currentStep,
        modalBottomSheetState = pagerState,
        showDialog = preLoginViewModel,
    )
    /**
     * Kind 2 likewise reuses the fields, and invoke's else branch casts each one back to the type
     * passed here. Changing this mapping therefore requires the matching change in that branch, or
     * the casts fail when the sheet is drawn.
     */
    constructor(
        scope: CoroutineScope,
        cameraPermission: PermissionState,
        context: Context,
        cameraLauncher: ManagedActivityResultLauncher<*, *>,
        settingsViewModel: SettingsViewModel,
        galleryLauncher: ManagedActivityResultLauncher<*, *>,
        pickImage: MutableState<*>,
        launcher: MutableState<*>,
    ) : this(
        classId = 2,
        sheetContent = pickImage,
        rootNavController = cameraLauncher,
        showGeoGroupsDialog = launcher,
        isReservationDialog = scope,
        geoGroupsStep = cameraPermission,
        currentMissionIndex = settingsViewModel,
        modalBottomSheetState = galleryLauncher,
        showDialog = context,
    )
}
