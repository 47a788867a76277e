package app.pinion.viewmodel

import app.pinion.model.Mission
import app.pinion.utils.MissionStatus

// Engaged and featured missions are left out of the first three sections.
private suspend fun rawSectionsFlow(
    all: List<Mission>,
    quests: List<Mission>,
    quizzes: List<Mission>,
    myMissions: List<Any?>,
    actionItems: List<Any?>,
) = MissionsViewModel.MissionsUiState(
    all.filter { mission ->
        mission.missionStatus != MissionStatus.ENGAGED && mission.featured != true
    },
    quests.filter { mission ->
        mission.missionStatus != MissionStatus.ENGAGED && mission.featured != true
    },
    quizzes.filter { mission ->
        mission.missionStatus != MissionStatus.ENGAGED && mission.featured != true
    },
    myMissions,
    actionItems,
    emptyList(),
    emptyList(),
    true,
)
