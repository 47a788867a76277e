/*
 * The ranking screen's top bar and list, written from RankingScreen's calls: the bar shows the
 * screen name (rankingScreenName: primary colour, h5), a back button and the help action for the
 * current route; the list shows the tab selector and the selected board, 100 entries and the
 * user's own row (RankingCard with otherUsers false), or a spinner while it loads.
 */
package app.pinion.ui.views.main

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.pinion.ui.components.TitledTopBar
import app.pinion.ui.components.TopBar
import app.pinion.viewmodel.ProfileViewModel
import br.com.pinion.R

@Composable
fun RankingTopBar(route: String?, model: ProfileViewModel, rootNavController: NavHostController) {
    TitledTopBar(stringResource(R.string.ranking_screen_name), rootNavController, { rootNavController.navigateUp() }, route)
}

@Composable
fun RankingScreenActions(model: ProfileViewModel, context: Context) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item(content = rankingTabSelectorItem(model))
        if (model.loadingRanking.value) {
            item { CircularProgressIndicator() }
        } else if (model.selectedRanking.value == context.getString(R.string.ranking_city_tab)) {
            items(model.cityRanking.size, null, rankingItemContentType(model.cityRanking), rankingItemContentPrimary(model.cityRanking))
        } else {
            items(model.globalRanking.size, null, rankingItemContentType(model.globalRanking), rankingItemContentQuaternary(model.globalRanking))
        }
    }
}
