/*
 * Decides which onboarding step to show for a screen and renders it. When the user changes, it
 * reads the logged user's onboarding record and picks the section that matches screenClass. It
 * then reflects over that section's constructor to build an ordered list of tooltips, and stores
 * them in the view model with the section's slug and welcome status. Next it either opens the
 * welcome dialog or starts the tooltips, and it keeps the repository's on-screen flag in step.
 * Nothing is drawn unless the route matches, onboarding is enabled and no onboarding request has
 * failed.
 */
package app.pinion.ui.views.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.pinion.model.ObExplorerDetail
import app.pinion.model.ObGeoDetail
import app.pinion.model.ObMissionsList
import app.pinion.model.ObVirtualDetail
import app.pinion.model.OnboardingScreen
import app.pinion.model.OnboardingStatus
import app.pinion.model.OnboardingTooltip
import app.pinion.model.User
import app.pinion.navigation.BottomTabScreens
import app.pinion.utils.TooltipPositionManager
import app.pinion.utils.lowercaseFirstChar
import app.pinion.viewmodel.OnboardingViewModel
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible

/**
 * An explicit user argument takes precedence over the repository's logged user, and currentRoute
 * must equal the route mapped from screenClass.
 */
@Composable
fun OnboardingWrapper(
    screenClass: Class<*>,
    currentRoute: String? = null,
    viewModel: OnboardingViewModel,
    user: User?,
) {

    // Only ObMissionsList has a route, so for any other screen class the render check below passes
    // only when currentRoute is also null, its default.
    val correctRouteForScreenClass = when (screenClass) {
        ObMissionsList::class.java -> BottomTabScreens.Missions.route
        else -> null
    }

    // Observing loggedUser recomposes on login changes, and a new user value restarts the
    // LaunchedEffect below.
    val currentUser = (user ?: viewModel.authRepository.loggedUser.observeAsState().value)

    // Reruns whenever currentUser changes. The onboarding data comes from the repository's logged
    // user value, not from the user parameter.
    LaunchedEffect(currentUser) {
        val userOnboarding = viewModel.authRepository.loggedUser.value?.userOnboarding

        // Without an onboarding record the flag is cleared and currentScreen keeps whatever value
        // it had before.
        if (userOnboarding == null) {
            viewModel.onboardingRepository.setIsObOnScreen(false)
            return@LaunchedEffect
        }

        viewModel.currentRawOnboarding.value = userOnboarding
        val onboardingElement: Any? = when (screenClass) {

            ObMissionsList::class.java -> userOnboarding.onboardingMissions.missionsList.copy()

            ObVirtualDetail::class.java -> userOnboarding.onboardingMissions.virtualMissionDetail

            ObGeoDetail::class.java -> userOnboarding.onboardingMissions.geoMissionDetail

            ObExplorerDetail::class.java -> userOnboarding.onboardingMissions.explorerMissionDetail

            else -> null
        }

        // For unmatched screen classes this block is skipped, so the branch after it acts on the
        // previously stored currentScreen.
        if (onboardingElement != null) {

            viewModel.screenClass.value = screenClass
            val elementType = onboardingElement::class

            val onboardingTooltips = mutableListOf<OnboardingTooltip>()

            // Tooltip order follows primary constructor order, and position counts every
            // parameter, including skipped ones; with params (slug, welcome, startButton),
            // startButton gets position 3.
            val constructorParams = elementType.primaryConstructor?.parameters

            val slugProperty = elementType.declaredMemberProperties.find { it.name == "slug" }
            val welcomeProperty = elementType.declaredMemberProperties.find { it.name == "welcome" }

            // A missing slug or welcome property throws inside the effect's coroutine, so no
            // screen is built.
            if (slugProperty != null && welcomeProperty != null) {
                slugProperty.isAccessible = true
                welcomeProperty.isAccessible = true
            } else {
                throw IllegalArgumentException("Required properties 'slug' or 'welcome' are missing")
            }

            // A non-String slug becomes an empty string, and a non-status welcome falls back to
            // Unseen, which triggers the welcome dialog.
            val slug = slugProperty.getter.call(onboardingElement) as? String ?: ""
            val welcome = welcomeProperty.getter.call(onboardingElement) as? OnboardingStatus
                ?: OnboardingStatus.Unseen // Fallback

            constructorParams?.forEachIndexed { index, param ->
                val position = index + 1

                val property = elementType.declaredMemberProperties.find { it.name == param.name }
                // Skips slug, welcome and any parameter that has no matching declared property.
                if (property == null || property.name == "welcome" || property.name == "slug" ) return@forEachIndexed
                property.isAccessible = true

                // Only properties holding an OnboardingStatus become tooltips; all others are
                // ignored.
                val status = property.getter.call(onboardingElement) as? OnboardingStatus
                if (status == null) return@forEachIndexed

                val name = property.name
                // First letter plus every upper-case letter, lower-cased (e.g. "startButton" -> "sb")
                val acronym = if (name.isEmpty()) {
                    ""
                } else {
                    buildString {
                        append(name[0])
                        for (i in 1 until name.length) {
                            if (name[i].isUpperCase()) {
                                append(name[i])
                            }
                        }
                    }.lowercase()
                }
                // For example, slug "missions" with property "startButton" gives "missions.sb".
                // Two properties with the same acronym share one ackSlug, and so one stored
                // position.
                val ackSlug = "$slug.$acronym"
                // The replace removes every "Ob" in the simple name, not just the prefix. A null
                // simpleName inserts "null" into the key through the template.
                val textResKey = "onboarding_${
                    elementType.simpleName?.let { lowercaseFirstChar(it.replace("Ob", "")) }
                }_${property.name}_text"

                onboardingTooltips.add(
                    OnboardingTooltip(property.name, position, status, ackSlug, textResKey)
                )
            }

            viewModel.currentScreen.value = OnboardingScreen(
                onboardingTooltips.size,
                onboardingTooltips,
                welcome,
                onboardingElement.javaClass,
                slug
            )
            // parentSlug is read back from the screen just stored rather than passed in directly.
            viewModel.parentSlug.value = viewModel.currentScreen.value?.parentSlug
            // This flag chooses between the welcome dialog and the tooltip branch during
            // rendering.
            viewModel.hasSeenWelcomeStep.value = viewModel.currentScreen.value?.welcome == OnboardingStatus.Seen
        }

        val currentOnboardingScreen = viewModel.currentScreen.value
        if (currentOnboardingScreen != null) {
            // The showWelcomeComponent guard keeps a rerun from setting the on-screen flag again.
            // A screen already marked Seen goes straight to the tooltips.
            if (currentOnboardingScreen.welcome == OnboardingStatus.Unseen) {
                if (!viewModel.showWelcomeComponent.value) {
                    viewModel.showWelcomeComponent.value = true
                    viewModel.onboardingRepository.setIsObOnScreen(true)
                }
            } else {
                viewModel.startTooltips()
            }
        } else {
            viewModel.onboardingRepository.setIsObOnScreen(false)
        }
    }

    // State observers
    val currentTooltip = viewModel.currentTooltip
    val currentScreen = viewModel.currentScreen
    val missionsLoading = viewModel.loading

    // Recomputed only when the current tooltip or the loading state changes, so a request failure
    // takes effect on the next such change.
    val isUserOnboardingDisabled = remember(currentTooltip.value, missionsLoading.value) {
        mutableStateOf(viewModel.hasOnboardingRequestFailed())
    }

    // Only an explicit false disables onboarding. A null isUserOnboardingEnabled does not block
    // rendering. Home's wrappers share the view model: each draws only the screen it set.
    if (currentRoute != correctRouteForScreenClass || viewModel.screenClass.value != screenClass ||
        currentUser?.isUserOnboardingEnabled == false ||
        isUserOnboardingDisabled.value == true) return

    if (!viewModel.hasSeenWelcomeStep.value) {
        OnboardingWelcomeDialog(viewModel)
    } else {
        // Back-press interceptor while the onboarding tooltips are shown
        BackHandler(onBack = {})
        // Clears the on-screen flag when the tooltip branch leaves composition, for example on a
        // route change.
        DisposableEffect(Unit) {
            onDispose {
                viewModel.onboardingRepository.setIsObOnScreen(false)
            }
        }
        if (viewModel.showTooltipOverlay.value) {
            val resolvedResId = remember(currentTooltip.value) {
                // A null tooltip or key yields "@string/null".
                mutableStateOf("@string/" + currentTooltip.value?.stringResKey)
            }
            val resolvedBalloonHeight = viewModel.currentBalloonHeight
                // Keyed on the raw number inside the Dp, so the stored height refreshes only when
                // that number changes.
                val resolvedHeight =
                    remember(resolvedBalloonHeight.value.value) { mutableStateOf(resolvedBalloonHeight.value) }
            // Extra vertical padding of the `tooltip` from the stored position of the current step
            val extraVerticalPadding = remember(currentTooltip.value) {
                mutableStateOf(
                    currentTooltip.value?.ackSlug.let { ackSlug ->
                        if (ackSlug == null) {
                            0.dp
                        } else {
                            TooltipPositionManager.positions[ackSlug]?.relativeHeight
                        }
                    }
                )
            }
            // Start and end paddings of the `tooltip` from the stored position of the current step
            val extraButtonPadding = remember(currentTooltip.value) {
                mutableStateOf(
                    currentTooltip.value?.ackSlug?.let { ackSlug ->
                        Pair(
                            TooltipPositionManager.positions[ackSlug]?.paddingStart,
                            TooltipPositionManager.positions[ackSlug]?.paddingEnd
                        )
                    } ?: Pair(8.dp, 8.dp)
                )
            }
            // verify if the `tooltip` is referring to the last `component` of the screen
            val isLastStepOnScreen = remember(currentTooltip.value) {
                // If there is no tooltip and no screen, both sides are null, which also counts as
                // the last step.
                mutableStateOf(currentTooltip.value?.step == currentScreen.value?.totalSteps)
            }

            // Skip and "got it" ack the tooltip with their own status, and the step total falls
            // back to 0 when no screen is set.
            OnboardingTooltipsOverlay(
                currentTooltip.value,
                resolvedResId.value,
                resolvedHeight.value.value,
                extraVerticalPadding.value,
                extraButtonPadding.value,
                isLastStepOnScreen.value,
                viewModel.isTooltipVisible.value,
                viewModel.currentStepOffset.value,
                viewModel.currentVerticalDirection.value,
                viewModel::updateBalloonHeight,
                missionsLoading.value,
                { viewModel.ackTooltip(OnboardingStatus.Skipped) },
                { viewModel.ackTooltip(OnboardingStatus.Seen) },
                currentScreen.value?.totalSteps ?: 0
            )
        }
    }
}
