package app.pinion.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.pinion.model.Mission
import app.pinion.ui.views.auth.TosScreen
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import app.pinion.ui.views.main.MapViewScreen
import app.pinion.ui.views.main.missionDetails.MissionDetailScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun NavGraphBuilder.modalNavGraph(
    navController: NavHostController,
    rootNavController: NavHostController
) {
    // Created once per graph build, so every destination in this graph shares one scope and one
    // cooldown flag; a click on one screen also blocks clicks on another for 800 ms.
    val scope = CoroutineScope(Dispatchers.Main)
    val cooldown = mutableStateOf(false)

    // runs the action only if no other click is still cooling down (800 ms)
    fun cooldownClick(action: () -> Unit) {
        // The flag is set before anything is launched, so a second click in the same frame is
        // dropped.
        if (!cooldown.value) {
            cooldown.value = true
            scope.launch {
                action()
            }
            // The reset timer runs on its own, so the cooldown always lasts 800 ms, however long
            // the action takes.
            scope.launch {
                delay(800)
                cooldown.value = false
            }
        }
    }

    navigation(
        startDestination = BottomTabScreens.Missions.route,
        route = "modal",
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up) },
        exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down) }
    ) {
        // Terms of service page
        composable(
            route = ModalScreens.TosSignup.route) {
            // action of the back button
            val onBackClick: () -> Unit = remember(navController) {
                {
                    navController.popBackStack()
                }
            }

            // action of the close button, guarded by the cooldown
            val onCooldownClick = remember(cooldown, scope, navController) {
                {
                    cooldownClick {
                        navController.popBackStack()
                    }
                }
            }

            // As the mission detail's entry below: the scaffold takes no padding and the terms no modifier.
            ModalScaffold(
                onBackClick,
                onCooldownClick,
                isTransparent = true
            ) {
                TosScreen(
                    navController = navController,
                )
            }
        }

        // The map of nearby missions, opened from the missions tab's top bar
        composable("mapview") {
            MapViewScreen(navController = navController)
        }
        composable("mission_detail/{mission}"){
            // The mission comes from the previous entry's saved state under "mission"; without it
            // this screen renders nothing.
            val mission = navController.previousBackStackEntry?.savedStateHandle?.get<Mission>("mission")
            if (mission != null) {
                val onEmptyClick = remember { {} }
                val onBackClick: () -> Unit = remember(navController) {
                    {
                        navController.popBackStack()
                    }
                }
                // Same argument order as the terms scaffold: the first action is a no-op, and the
                // second pops without any cooldown.
                // The detail shows as in an open sheet: an expanded sheet state stands for it.
                val expandedSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded)
                ModalScaffold(onEmptyClick, onBackClick, isTransparent = true
                ) {
                    MissionDetailScreen(
                        content = mission,
                        rootNavController = rootNavController,
                        bottomSheetState = expandedSheet
                    )
                }
            }
        }
    }
}
