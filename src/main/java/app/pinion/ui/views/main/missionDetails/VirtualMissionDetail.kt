/*
 * Renders a virtual mission's detail inside the home bottom sheet: the mission card, a centred
 * instructions heading, a scrolling area with the sponsor logo and instructions, and the shared
 * detail buttons pinned at the bottom. The sheet's settled value drives two side paths: hiding the
 * sheet dismisses the soft keyboard, and full expansion draws this screen's onboarding overlay.
 * The onboarding view model supplies the logged user, observed from its auth repository's
 * LiveData, and the overlay receives that user.
 */
package app.pinion.ui.views.main.missionDetails

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.model.Mission
import app.pinion.model.ObVirtualDetail
import app.pinion.model.Sponsor
import app.pinion.ui.components.BottomDetailButtonContainer
import app.pinion.ui.components.MissionCard
import app.pinion.ui.components.RenderTextWithClickableLinks
import app.pinion.ui.components.SponsorLogo
import app.pinion.ui.theme.getPinionColors
import app.pinion.ui.views.onboarding.OnboardingWrapper
import app.pinion.utils.TooltipPositionManager
import app.pinion.viewmodel.MissionsViewModel
import app.pinion.viewmodel.OnboardingViewModel
import br.com.pinion.R

/**
 * isFAB decides whether a status bar gap is added above the content; the onboarding view model
 * defaults to the one Hilt provides for the current owner.
 */
@Composable
fun VirtualDetailContent(
    mission: Mission,
    modalBottomSheetState: ModalBottomSheetState,
    rootNavController: NavHostController,
    missionsViewModel: MissionsViewModel,
    isFAB: Boolean,
    viewModel: OnboardingViewModel = hiltViewModel<OnboardingViewModel>()
) {
    // Read once per composition and shared by the outer background and the theme-dependent
    // children.
    val customColors = getPinionColors()
    val context = LocalContext.current
    // Null until the LiveData emits, and handed to OnboardingWrapper as it is.
    val loggedUser by viewModel.authRepository.loggedUser.observeAsState();
    val statusBarPadding =
        WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    // Reading currentValue during composition makes this composable recompose when the sheet
    // settles, which also re-evaluates the Expanded check at the end.
    val currentState = modalBottomSheetState.currentValue
    // Keyed on the settled sheet value, so this reruns on every state change but acts only when
    // the sheet becomes hidden.
    LaunchedEffect(currentState) {
        // Dismiss the soft keyboard once the sheet is hidden
        if (modalBottomSheetState.currentValue == ModalBottomSheetValue.Hidden) {
            (context as? Activity)?.currentFocus?.let { view ->
                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Runs only when the context is an Activity with a focused view; otherwise nothing
                // happens. The 0 passes no hide flags.
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }
    // The outer column fills the sheet and paints the modal background, so the area below short
    // content keeps the sheet colour.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(customColors.missionDetailModalBg, shape = RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // Without the FAB the content starts below the status bar, so the sheet is offset by the
        // status bar height.
        if (!isFAB)
            Spacer(Modifier.height(statusBarPadding))

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(40.dp))
            // The card is drawn in its detail form with a no-op click, so tapping it inside the
            // detail does nothing.
            MissionCard(
                position = -1,
                mission = mission,
                isDetail = true,
                onClick = {},
                width = 0.92f,
            )
            Spacer(modifier = Modifier.height(20.dp))

            // weight(1f) makes this column take the leftover height, which keeps the button
            // container at the bottom while instructions scroll inside.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .fillMaxWidth(fraction = 0.95f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                // The bottom padding is 24dp only without a sponsor; with one, the logo follows
                // directly. On every layout pass the heading's coordinates are registered under
                // "m.v.i", so a tooltip can be anchored above it.
                Text(
                    stringResource(R.string.instructions),
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.Medium,
                    fontSize = MaterialTheme.typography.h6.fontSize,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = if (mission.sponsor == null) 24.dp else 0.dp)
                        .onGloballyPositioned { layoutCoordinates ->
                            TooltipPositionManager.anchorAbove("m.v.i", layoutCoordinates)
                        }
                )
                // Only this inner column scrolls, so the heading stays in place while long sponsor
                // content and instructions move under it.
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                ) {
                    // Both the logo and the instructions are optional; a mission with neither
                    // leaves this area empty.
                    mission.sponsor?.let {
                        SponsorLogo(it)
                    }
                    mission.instructions?.let {
                        RenderTextWithClickableLinks(
                            text = it,
                            modifier = Modifier
                                .padding(horizontal = 12.dp)
                                .fillMaxWidth()
                        )
                    }
                }
            }

            // Null goes where the geo detail passes an explorer's polygon, since there is no area
            // to send for a virtual mission.
            BottomDetailButtonContainer(
                rootNavController,
                mission,
                missionsViewModel,
                null
            )
        }
    }
    // The onboarding overlay appears only while the sheet is fully expanded.
    if (modalBottomSheetState.currentValue == ModalBottomSheetValue.Expanded) {
        // Passes ObVirtualDetail's class as the screen key along with the user, who may still be
        // null.
        OnboardingWrapper(
            screenClass = ObVirtualDetail::class.java,
            viewModel = viewModel,
            user = loggedUser
        )
    }
}
