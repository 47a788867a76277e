/*
 * Builds item-content lambdas for a lazy list of rankings. Each returned lambda looks up the
 * ranking at the given index and draws a RankingCard followed by a RankingSeparator.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import app.pinion.model.Ranking
import app.pinion.ui.components.RankingCard
import app.pinion.ui.components.RankingSeparator

/**
 * Passes isCurrentUser as false, so no row is marked as the current user's. An index outside items
 * makes the lookup throw.
 */
fun rankingItemContentPrimary(items: List<Ranking>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    val isCurrentUser = false

    RankingCard(index, item, isCurrentUser)

    RankingSeparator()
}

/**
 * Leaves out isCurrentUser, so RankingCard uses its own default. The tertiary builder is the same.
 */
fun rankingItemContentSecondary(items: List<Ranking>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]

    RankingCard(index, item)

    RankingSeparator()
}

fun rankingItemContentTertiary(items: List<Ranking>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]

    RankingCard(index, item)

    RankingSeparator()
}

fun rankingItemContentQuaternary(items: List<Ranking>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    val isCurrentUser = false

    RankingCard(index, item, isCurrentUser)

    RankingSeparator()
}
