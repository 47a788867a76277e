/*
 * Builds the onboarding tooltip screen for one screen class from the logged user's onboarding
 * data. It then decides whether to show the welcome component, start the tooltips or mark
 * onboarding as off screen. Invoking the action picks the matching section of the user's
 * onboarding by screen class and reads its "slug" and "welcome" properties by reflection. Every
 * other constructor property holding an OnboardingStatus becomes a numbered OnboardingTooltip. The
 * new screen, parent slug and seen-welcome flag are written to the view model's observable values,
 * which the final branch reads back.
 */
package app.pinion.ui.views.onboarding

import app.pinion.model.ObExplorerDetail
import app.pinion.model.ObGeoDetail
import app.pinion.model.ObMissionsList
import app.pinion.model.ObVirtualDetail
import app.pinion.model.OnboardingScreen
import app.pinion.model.OnboardingStatus
import app.pinion.model.OnboardingTooltip
import app.pinion.utils.lowercaseFirstChar
import app.pinion.viewmodel.OnboardingViewModel
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible

class OnboardingWrapperAction(val viewModel: OnboardingViewModel, val screenClass: Class<*>) {
    operator fun invoke() {
        with(viewModel) {
            val user = authRepository.loggedUser.value

            val rawOnboarding = user?.userOnboarding

            if (rawOnboarding != null) {
                currentRawOnboarding.value = rawOnboarding
                var currentObClass: Any? = null

                // Only these four classes match; any other class leaves currentObClass null, so no
                // screen is built and the final branch works on whatever screen the view model
                // already held.
                when (this@OnboardingWrapperAction.screenClass) {
                    ObMissionsList::class.java -> {
                        currentObClass = rawOnboarding.onboardingMissions.missionsList.copy()
                    }
                    ObVirtualDetail::class.java -> {
                        currentObClass = rawOnboarding.onboardingMissions.virtualMissionDetail
                    }
                    ObGeoDetail::class.java -> {
                        currentObClass = rawOnboarding.onboardingMissions.geoMissionDetail
                    }
                    ObExplorerDetail::class.java -> {
                        currentObClass = rawOnboarding.onboardingMissions.explorerMissionDetail
                    }
                }

                // This is the view model's screen holder itself, not a snapshot, so once a new
                // screen is assigned below it reads that new screen.
                val currentOnboardingScreen = currentScreen

                if (currentObClass != null) {
                    this@with.screenClass.value = this@OnboardingWrapperAction.screenClass

                    val onboardingSteps = mutableListOf<OnboardingTooltip>()

                    val fadedObClassKotlin = currentObClass::class

                    val constructor = fadedObClassKotlin.primaryConstructor
                    val params = constructor?.parameters


                    val slugProperty =
                        fadedObClassKotlin.declaredMemberProperties.find { it.name == "slug" }

                    val welcomeStatus =
                        fadedObClassKotlin.declaredMemberProperties.find { it.name == "welcome" }

                    // Either property being absent throws, so every matched section class must
                    // declare both slug and welcome.
                    if (slugProperty == null || welcomeStatus == null) {
                        throw IllegalArgumentException("Required properties 'slug' or 'welcome' are missing")
                    }

                    slugProperty.apply { isAccessible = true }
                    welcomeStatus.apply { isAccessible = true }

                    // A slug that is not a String becomes an empty string, and a welcome that is
                    // not an OnboardingStatus falls back to Unseen, which leads to the welcome
                    // component below.
                    val slug = slugProperty.getter.call(currentObClass) as? String ?: ""
                    val welcome =
                        welcomeStatus.getter.call(currentObClass) as? OnboardingStatus
                            ?: OnboardingStatus.Unseen

                    // The step number is the one-based constructor position, which also counts
                    // slug, welcome and non-status parameters, so numbers can skip; for example,
                    // constructor (slug, welcome, intro, details) gives intro step 3 and details
                    // step 4.
                    params?.forEachIndexed { index, param ->
                        val positionalIndex = index + 1

                        val property =
                            fadedObClassKotlin.declaredMemberProperties.find { it.name == param.name }

                        if (property != null && property.name != "welcome" && property.name != "slug") {
                            property.apply { isAccessible = true }
                            val stepStatus =
                                property.getter.call(currentObClass) as? OnboardingStatus

                            // Properties whose value is null or not an OnboardingStatus produce no
                            // tooltip.
                            if (stepStatus != null) {
                                // First letter of the property name plus each following capital, lowercased
                                val tagSlug =
                                    if (property.name.isEmpty()) ""
                                    else (property.name.first() + property.name.drop(1).filter { it.isUpperCase() }).lowercase()

                                // Example: property "rewardButtonInfo" with slug "geo" gives
                                // textTag "geo.rbi", and dynamicTitle removes every "Ob" from the
                                // class's simple name (ObGeoDetail becomes GeoDetail) before
                                // applying lowercaseFirstChar.
                                onboardingSteps.add(
                                    OnboardingTooltip(
                                        id = property.name,
                                        stepNumber = positionalIndex,
                                        status = stepStatus,
                                        textTag = "$slug.$tagSlug",
                                        dynamicTitle = "onboarding_${fadedObClassKotlin.simpleName?.replace("Ob", "")?.lowercaseFirstChar()}_${property.name}_text"
                                    )
                                )
                            }
                        }
                    }

                    // totalSteps counts only the collected tooltips, so it can be smaller than the
                    // highest stepNumber.
                    val newOnboardingScreen = OnboardingScreen(
                        totalSteps = onboardingSteps.size,
                        steps = onboardingSteps,
                        welcome = welcome,
                        kClass = currentObClass.javaClass,
                        parentSlug = slug
                    )

                    currentOnboardingScreen.value = newOnboardingScreen

                    parentSlug.value = currentOnboardingScreen.value?.parentSlug

                    // Only a Seen welcome sets the flag to true; Unseen or any other status sets
                    // it to false.
                    hasSeenWelcomeStep.value =
                        currentOnboardingScreen.value?.welcome == OnboardingStatus.Seen

                }

                // An Unseen welcome shows the welcome component and flags onboarding as on screen;
                // the guard skips both when the component is already showing.
                if (currentScreen.value?.welcome == OnboardingStatus.Unseen) {
                    if (!showWelcomeComponent.value) {
                        showWelcomeComponent.value = true
                        onboardingRepository.setIsObOnScreen(true)
                    }
                } else if (currentOnboardingScreen.value != null) {
                    startTooltips()
                } else {
                    onboardingRepository.setIsObOnScreen(false)
                }

            } else {
                // With no logged user or no onboarding data, onboarding is marked off screen and
                // the view model's screen state is left untouched.
                onboardingRepository.setIsObOnScreen(false)
            }
        }
    }
}
