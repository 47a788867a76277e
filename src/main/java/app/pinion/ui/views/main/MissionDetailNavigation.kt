package app.pinion.ui.views.main

import androidx.navigation.NavHostController
import app.pinion.model.Mission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Hands the mission to the detail screen through the current back stack entry
fun openMissionDetail(scope: CoroutineScope, navController: NavHostController, mission: Mission) {
    scope.launch {
        // Stored before navigate, while the current entry is still the screen that opened the
        // mission. With no current entry, nothing is stored but navigation still runs.
        navController.currentBackStackEntry?.savedStateHandle?.set("mission", mission)
        navController.navigate("mission_detail/{mission}")
    }
}
