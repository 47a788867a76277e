/*
 * Supplies two lazy-list item lambdas for the ranking section. Both take the ranking options, the
 * current selection and the change handler from ProfileViewModel. One draws a bold heading, a 16dp
 * gap and the tab selector on the offBackground color. The other draws the tab selector alone. The
 * selection is read through selectedRanking.value each time the item composes.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.pinion.ui.components.RankingTabSelector
import app.pinion.ui.theme.pinionColors
import app.pinion.viewmodel.ProfileViewModel

import br.com.pinion.R

/**
 * The header Column fills the width and wraps its content height. It stacks its children from the
 * top-left, so the heading sits above the selector.
 */
fun rankingHeaderItem(viewModel: ProfileViewModel): @Composable (LazyItemScope.() -> Unit) =
    {
        Column(
            modifier = Modifier
                .background(pinionColors.offBackground, RectangleShape)
                .wrapContentHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The heading is indented 16dp from the start edge. It takes only its font size from
            // the h5 style, and its weight is set to bold.
            Text(
                modifier = Modifier.padding(start = 16.dp),
                text = stringResource(R.string.profile_label_ranking),
                fontSize = MaterialTheme.typography.h5.fontSize,
                color = pinionColors.material.onBackground,
                fontWeight = FontWeight.Bold
            )
            // Paints the same background as the Column, so the 16dp gap between heading and
            // selector keeps the header's color.
            Spacer(
                modifier = Modifier
                    .background(pinionColors.offBackground, RectangleShape)
                    .height(16.dp)
            )
            // Hands the selector the option list, the selected value and the handler to call when
            // a tab is chosen.
            RankingTabSelector(
                viewModel.rankingOptions,
                viewModel.selectedRanking.value,
                viewModel.onRankingChange
            )
        }
    }

/**
 * Draws the same selector as the header, without the heading or background, as its own list item.
 */
fun rankingTabSelectorItem(viewModel: ProfileViewModel): @Composable (LazyItemScope.() -> Unit) =
    {
        RankingTabSelector(
            viewModel.rankingOptions,
            viewModel.selectedRanking.value,
            viewModel.onRankingChange
        )
    }
