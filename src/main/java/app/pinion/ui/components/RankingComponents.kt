/*
 * Composables for a ranking screen: a user row with a medal or numbered circle, name, level title
 * and score; a thin divider; a tab strip for choosing a ranking; and a bar showing the signed-in
 * user's score toward the next level. None of them holds state. They read theme colours, their
 * parameters and, for the bar, the view model's user value. The tab strip only reports clicks
 * through its callback, so the caller must pass the new selection back in to move the highlight.
 * Both the level title and the level threshold come from UserLevels.getUserLevels applied to a
 * score.
 */
package app.pinion.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.pinion.model.Ranking
import app.pinion.ui.theme.Transparent
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.UserLevels
import app.pinion.viewmodel.ProfileViewModel

import br.com.pinion.R

/**
 * Renders one ranked user in a fixed 72dp row, highlighted in the user colours when item.itsMe is
 * set. The position is zero-based and is shown as position + 1, so position 4 displays "5". The
 * label becomes "..." only for the current user at position 10 when otherUsers is true, or at
 * position 100 when it is false.
 */
@Composable
fun RankingCard(position: Int, item: Ranking, otherUsers: Boolean = true) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (item.itsMe) pinionColors.rankingUserBackground else pinionColors.offBackground)
            .height(72.dp)
            .padding(top = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Transparent),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The current user's own row appended after the listed ones shows "..." instead of a position
            val positionLabel = if ((item.itsMe && position == 10 && otherUsers) || (item.itsMe && position == 100 && !otherUsers)) "..." else (position + 1).toString()
            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {

                // Positions 0, 1 and 2 get medal drawables instead of the plain circle. Any other
                // value, including a negative one, takes the circle branch.
                if (position < 3) {
                    Image(
                        painter = when (position) {
                            0 -> {
                                painterResource(id = R.drawable.ic_ranking_1st)
                            }
                            1 -> {
                                painterResource(id = R.drawable.ic_ranking_2nd)
                            }
                            else -> {
                                painterResource(id = R.drawable.ic_ranking_3rd)
                            }
                        },
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(40.dp)
                    )

                } else {
                    Column(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(40.dp)
                            .background(
                                color = pinionColors.rankingCircleBackground,
                                shape = CircleShape
                            )
                            .border(
                                width = 1.dp,
                                color = pinionColors.rankingCircleBorder,
                                shape = CircleShape
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                    }
                }
                // This is declared after the image or circle inside the Box, so it is drawn on top
                // of them and centred. The number therefore also appears over the medals, in the
                // theme's background colour.
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = positionLabel,
                    color = MaterialTheme.colors.background,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )

            }
            // The weight with fill = true makes this column take all the width left after the
            // position box and the score column. That pushes the score column to the right edge
            // however long the name is.
            Column(
                modifier = Modifier.weight(1f, true),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.name,
                    color = if (item.itsMe) pinionColors.rankingUserForeground else MaterialTheme.colors.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
                // The first element of the pair returned for this score supplies a string resource
                // id for the level title.
                Text(
                    text = stringResource(
                        id = UserLevels.getUserLevels(item.score).first.levelTitle
                    ),
                    color = pinionColors.offText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .wrapContentWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The score is truncated toward zero by toInt, so 1234.9 is shown as 1234.
                Text(
                    text = item.score.toInt().toString(),
                    color = if (item.itsMe) pinionColors.rankingUserForeground else MaterialTheme.colors.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = stringResource(id = R.string.label_ranking_points),
                    color = pinionColors.offText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}

@Composable
fun RankingSeparator() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(pinionColors.offBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes before background in the chain, so the 1dp line is inset 16dp on each
        // side. The parent column's offBackground shows in those margins.
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(pinionColors.rankingSeparator)
        )
    }
}

/**
 * Draws one clickable label per option. The selected tab is found by plain string equality with
 * rankingSelected, so duplicate options would all appear selected. A click only calls
 * onRankingChange with that option.
 */
@Composable
fun RankingTabSelector(
    options: List<String>,
    rankingSelected: String,
    onRankingChange: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .height(30.dp)
            .padding(start = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With IntrinsicSize.Min each column is as wide as its label, so the fillMaxWidth
        // underline below matches the text width. SpaceBetween places the label at the top and the
        // underline at the bottom of the 30dp row.
        options.forEach { aOption ->
            Column(
                modifier = Modifier
                    .width(intrinsicSize = IntrinsicSize.Min)
                    .fillMaxHeight(fraction = 1.0f),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .clickable { onRankingChange(aOption) },
                    text = aOption.uppercase(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    color = if (aOption == rankingSelected) pinionColors.rankingTabSelected else pinionColors.rankingTabUnselected,
                    textAlign = TextAlign.Center
                )
                // Every tab has this 2dp underline, and unselected tabs draw it transparent. Their
                // height and label position therefore stay the same as the selected tab's.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .background(if (rankingSelected == aOption) MaterialTheme.colors.primary else Transparent),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {}
            }
            // A 24dp gap follows every tab, including the last one.
            Spacer(modifier = Modifier.width(24.dp))
        }
    }
}

/**
 * Shows the current user's score as a fraction of the next level's point threshold. For example, a
 * score of 150 with nextLevelPoints 300 gives progress 0.5. When model.user.value is null, the run
 * block yields null and nothing is drawn.
 */
@Composable
fun ScoreProgressBar(
    model: ProfileViewModel,
    color: Color
) {
    val progress: Double? = model.user.value?.run {
        score / UserLevels.getUserLevels(model.user.value?.score!!).first.nextLevelPoints
    }

    // The bar is emitted only when a progress value exists, so no empty track appears without a
    // user. The Double is narrowed to the Float that LinearProgressIndicator expects.
    progress?.run {
        LinearProgressIndicator(
            progress = this.toFloat(),
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .height(8.dp),
            color = color,
            backgroundColor = pinionColors.lightGray70
        )
    }
}
