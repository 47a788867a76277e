/*
 * The mission a redeemed code opened: its name, title and instructions, and the detail's buttons
 * (reserve, start, resume, abort), which start the form as the missions' own detail does. The
 * redeem screen leaves the mission in its back stack entry's saved state (openMissionModal);
 * this screen takes it from there and clears it (MissionDetailFromRedeemCleanup), and without one
 * goes back. The screen is recorded in the tree only through its callers (RootNavGraph's
 * "mission_detail_from_redeem", AuthNavGraphDestination's MissionDetailFromRedeemScreen), its
 * cleanup and its top bar's empty title (ComposableSingletonsMissionDetailFromRedeemKt, the top
 * bar of SignupScreen4, id 4); it is written here from them.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.model.Mission
import app.pinion.ui.components.BottomDetailButtonContainer
import app.pinion.ui.components.TopBar
import app.pinion.ui.theme.getPinionColors
import app.pinion.viewmodel.MissionsViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun MissionDetailsFromRedeem(
    navController: NavHostController,
    scope: CoroutineScope,
    model: MissionsViewModel = hiltViewModel(),
) {
    // The redeem screen's entry holds the mission, read once
    val mission = remember {
        navController.currentBackStack.value
            .lastOrNull { it.destination.route == "redeem" }
            ?.savedStateHandle?.get<Mission>("mission")
    }
    LaunchedEffect(Unit) {
        MissionDetailFromRedeemCleanup(navController, mission)()
    }

    Scaffold(
        topBar = {
            TopBar(
                title = { Text("") },
                backgroundColor = getPinionColors().material.background,
                route = "notification",
                showBackButton = true,
                onBackClick = { navController.popBackStack() },
                navController = navController
            )
        }
    ) { padding ->
        if (mission != null) {
            Column(modifier = Modifier.padding(padding).fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 24.dp)
                ) {
                    Text(mission.name ?: "", color = MaterialTheme.colors.primary, fontWeight = FontWeight.Bold)
                    Text(
                        mission.title ?: "",
                        style = MaterialTheme.typography.h5,
                        modifier = Modifier.padding(top = 8.dp)
                    )
                    Text(
                        mission.instructions ?: "",
                        color = MaterialTheme.colors.onBackground,
                        modifier = Modifier.padding(top = 16.dp).fillMaxWidth()
                    )
                }
                BottomDetailButtonContainer(navController, mission, model, null)
            }
        }
    }
}
