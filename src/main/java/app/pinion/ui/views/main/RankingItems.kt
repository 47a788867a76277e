/*
 * Builds the ranking rows for a lazy list: a bare tab selector, a header with a title and the
 * selector, and one ranked entry per index. Both selectors use the view model's rankingOptions,
 * show selectedRanking as the current option and pass each choice to onRankingChange.
 * RankingScreen reloads the ranking whenever selectedRanking changes.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.pinion.model.Ranking
import app.pinion.ui.components.RankingCard
import app.pinion.ui.components.RankingSeparator
import app.pinion.ui.components.RankingTabSelector
import app.pinion.ui.theme.pinionColors
import app.pinion.viewmodel.ProfileViewModel
import br.com.pinion.R
import androidx.compose.ui.res.stringResource

@Composable
fun LazyItemScope.RankingTabItem(viewModel: ProfileViewModel) {
    // Holds the same selector as the header, without its title or background.
    RankingTabSelector(
        options = viewModel.rankingOptions,
        rankingSelected = viewModel.selectedRanking.value,
        onRankingChange = viewModel.onRankingChange
    )
}

@Composable
fun LazyItemScope.RankingHeaderItem(viewModel: ProfileViewModel) {
    // The header fills the list width and gets its height from its content, with its items stacked
    // from the top and aligned to the start edge.
    Column(
        modifier = Modifier
            .background(pinionColors.offBackground, RectangleShape)
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padded only on the start side, so the text lines up 16dp in from the start edge.
        Text(
            text = stringResource(id = R.string.profile_label_ranking),
            modifier = Modifier.padding(start = 16.dp),
            color = pinionColors.material.onBackground,
            fontSize = MaterialTheme.typography.h5.fontSize,
            fontWeight = FontWeight.Bold
        )
        // Painted with the header's background, so the 16dp gap between the title and the tabs
        // matches the header.
        Spacer(
            modifier = Modifier
                .background(pinionColors.offBackground, RectangleShape)
                .height(16.dp)
        )
        RankingTabSelector(
            options = viewModel.rankingOptions,
            rankingSelected = viewModel.selectedRanking.value,
            onRankingChange = viewModel.onRankingChange
        )
    }
}

@Composable
fun LazyItemScope.RankingListItem(items: List<Ranking>, index: Int) {
    // The index must be inside the list bounds, or the lookup throws. Reading from a
    // SnapshotStateList lets Compose observe this read for recomposition.
    val ranking = items[index]
    // Gets both the list index and the entry, so the card knows the entry's position.
    RankingCard(position = index, item = ranking)
    // Follows every card, including the last one in the list.
    RankingSeparator()
}
