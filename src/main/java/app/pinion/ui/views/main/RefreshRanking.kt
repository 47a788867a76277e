/*
 * Expands the ranking section, then reloads the ranking for the selected tab.
 */
package app.pinion.ui.views.main

import android.content.Context

import app.pinion.viewmodel.ProfileViewModel

import br.com.pinion.R

fun refreshRanking(model: ProfileViewModel, context: Context) {
    model.isRankingCollapsed.value = false
    // Matches the selection against the city tab label; any other value, null included, loads the
    // global ranking.
    val isCityTab = model.selectedRanking.value == context.getString(R.string.ranking_city_tab)
    when {
        isCityTab -> model.getCityRanking()
        else -> model.getGlobalRanking()
    }
}
