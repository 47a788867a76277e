/*
 * The profile's header: avatar, name, e-mail, the answer statistics grid and, for the BR server,
 * the level section with its mascots and score bar. Written where ProfileScreen calls it, after
 * the compiled form's profile item and statistics cell (utils/AutofillLambda.kt kinds 4 and 3).
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import app.pinion.model.User
import app.pinion.model.UserAnswerStatistics
import app.pinion.network.ApiSettings
import app.pinion.ui.components.AvatarContent
import app.pinion.ui.components.ScoreProgressBar
import app.pinion.ui.theme.DarkGray60
import app.pinion.ui.theme.DarkGray80
import app.pinion.ui.theme.LightGray20
import app.pinion.ui.theme.pinionColors
import app.pinion.viewmodel.ProfileViewModel
import br.com.pinion.R
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import app.pinion.utils.ProfileAnswerStats
import app.pinion.utils.UserLevels

/**
 * Draws one statistics cell for a single property of UserAnswerStatistics. The property's name is
 * the key into ProfileAnswerStats.getProfileStat, which supplies the title resource and the
 * colour. So every property listed by the grid in ProfileHeader needs an entry there under that
 * exact name.
 */
@Composable
private fun ProfileStatItem(
    property: KProperty1<UserAnswerStatistics, *>,
    viewModel: ProfileViewModel
) {
    // A fixed 96 by 80 dp cell. Background and border share the same 8 dp rounded shape, so the
    // border follows the filled corners.
    Column(
        modifier = Modifier
            .height(80.dp)
            .width(96.dp)
            .background(pinionColors.offBackground, RoundedCornerShape(8.dp))
            .border(1.dp, pinionColors.profileBoxBorder, RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is shown whether or not the profile has loaded; only the value below it waits
        // for data.
        Text(
            text = stringResource(ProfileAnswerStats.getProfileStat(property.name).statusTitle),
            modifier = Modifier.padding(top = 16.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = MaterialTheme.typography.caption.fontSize,
        )

        // The number comes from the view model's loaded profile, not from the User passed to
        // ProfileHeader. While that profile is null, the cell shows a spinner instead.
        if (viewModel.userProfile.value != null) {
            // The reflected property is read from the profile's answerStatistics and printed with
            // toString, so an integer count of 12 shows as "12".
            Text(
                text = property.get(viewModel.userProfile.value?.answerStatistics!!).toString(),
                modifier = Modifier.padding(top = 4.dp),
                color = ProfileAnswerStats.getProfileStat(property.name).color,
                fontSize = MaterialTheme.typography.h5.fontSize,
                fontWeight = FontWeight.Bold
            )
        } else {
            // The spinner is tinted with the same stat colour the number will use once it arrives.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp).padding(top = 8.dp),
                color = ProfileAnswerStats.getProfileStat(property.name).color
            )
        }
    }
}

/**
 * Emits two top-level nodes: the header Box, then the rounded level sheet. How they are placed
 * against each other depends on the layout the caller puts ProfileHeader in. The level sheet's
 * contents appear only for the BR server.
 */
@Composable
fun ProfileHeader(user: User, viewModel: ProfileViewModel) {
    // The Box stacks its children, so the watermark drawn first sits behind the avatar, texts and
    // grid, all aligned to the top centre.
    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .wrapContentHeight(),
        contentAlignment = Alignment.TopCenter
    ) {
        Image(
            painter = painterResource(R.drawable.pinion_watermark),
            contentDescription = "",
            alpha = 0.9f
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(24.dp))
            // Coil loads user.pic into an 80 dp tall box that aspectRatio(1f) makes square and
            // clip makes circular. ContentScale.Crop fills the circle. The trailing block is the
            // content composed inside those bounds, sized to the same 80 dp.
            SubcomposeAsyncImage(
                model = user.pic,
                contentDescription = "selected image",
                modifier = Modifier
                    .clip(CircleShape)
                    .height(80.dp)
                    .background(LightGray20)
                    .aspectRatio(1f),
                contentScale = ContentScale.Crop
            ) {
                AvatarContent(80.dp, pinionColors.offBackground, 40.dp, DarkGray60.copy(alpha = 0.6f))
            }
            Spacer(Modifier.height(12.dp))
            Text(
                text = user.name,
                color = MaterialTheme.colors.onBackground,
                fontSize = MaterialTheme.typography.h6.fontSize,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = user.email,
                color = MaterialTheme.colors.onBackground,
                fontSize = MaterialTheme.typography.caption.fontSize,
                fontWeight = FontWeight.Normal
            )
            Spacer(Modifier.height(24.dp))
            // Three fixed columns in a box 200 dp high. For example, six stat properties give two
            // rows of 80 dp plus one 16 dp gap, or 176 dp, which fits without scrolling.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(200.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Every member property of UserAnswerStatistics found by reflection becomes one
                // grid item. Adding a property to that class adds a cell.
                UserAnswerStatistics::class.memberProperties.forEach { property ->
                    item { ProfileStatItem(property, viewModel) }
                }
            }
            Spacer(Modifier.height(24.dp))
        }
    }

    // The rounded top sheet. shadow comes before background so the 8 dp shadow is cast around the
    // rounded top shape, and the 12 dp side padding insets everything inside it.
    Column(
        modifier = Modifier
            .shadow(
                elevation = 8.dp,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                clip = true,
                ambientColor = DarkGray80,
                spotColor = DarkGray80
            )
            .background(pinionColors.offBackground, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(start = 12.dp, end = 12.dp)
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        Spacer(Modifier.height(24.dp))
        // A null API_SERVER makes the safe call yield null, which is not equal to "BR". In that
        // case only the 24 dp top spacer is drawn.
        if (ApiSettings.API_SERVER?.countryCode == "BR") {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(pinionColors.offBackground),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Left mascot: the image of the current level, the first value of the pair that
                // getUserLevels returns for the score.
                Column(modifier = Modifier.padding(end = 5.dp)) {
                    Image(
                        painter = painterResource(UserLevels.getUserLevels(user.score).first.mascotImage),
                        contentDescription = "mascot",
                        modifier = Modifier.height(65.dp)
                    )
                }
                // The middle column takes three quarters of the width it is offered, leaving room
                // for the right-hand mascot.
                Column(modifier = Modifier.fillMaxWidth(0.75f)) {
                    // PHOENIX is treated as the final level. Instead of current and next titles,
                    // it shows one centred last-level caption.
                    if (UserLevels.getUserLevels(user.score).first == UserLevels.PHOENIX) {
                        Text(
                            text = stringResource(R.string.profile_last_level),
                            modifier = Modifier.fillMaxWidth(),
                            color = pinionColors.material.onBackground,
                            fontSize = MaterialTheme.typography.caption.fontSize,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    } else {
                        // The weighted Spacer between the two columns pushes the next-level titles
                        // to the row's end, with the current level staying at the start.
                        Row(horizontalArrangement = Arrangement.SpaceBetween) {
                            Column {
                                Text(
                                    text = stringResource(UserLevels.getUserLevels(user.score).first.levelTitle),
                                    color = MaterialTheme.colors.primary,
                                    fontSize = MaterialTheme.typography.subtitle2.fontSize,
                                    fontWeight = FontWeight.Bold
                                )
                                Text(
                                    text = stringResource(R.string.profile_label_current_level),
                                    color = MaterialTheme.colors.onBackground,
                                    fontSize = MaterialTheme.typography.caption.fontSize
                                )
                            }
                            Spacer(Modifier.weight(1f))
                            Column(horizontalAlignment = Alignment.End) {
                                // Only reached when the current level is not PHOENIX. It shows the
                                // next level's title, the second value of the pair.
                                Text(
                                    text = stringResource(UserLevels.getUserLevels(user.score).second?.levelTitle!!),
                                    color = MaterialTheme.colors.primary,
                                    fontSize = MaterialTheme.typography.subtitle2.fontSize,
                                    fontWeight = FontWeight.Bold
                                )
                                Text(
                                    text = stringResource(R.string.profile_label_next_level),
                                    color = MaterialTheme.colors.onBackground,
                                    fontSize = MaterialTheme.typography.caption.fontSize
                                )
                            }
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    // The same PHOENIX test as above. Here it chooses the bar colour and the
                    // styling of the score line.
                    val isLastLevel = UserLevels.getUserLevels(user.score).first == UserLevels.PHOENIX
                    // The bar receives the view model rather than the score, so its fill comes
                    // from the view model's data. Only its colour comes from the level: primary at
                    // the last level, baseGreen otherwise.
                    ScoreProgressBar(
                        viewModel,
                        if (isLastLevel) pinionColors.material.primary else pinionColors.baseGreen
                    )
                    Spacer(Modifier.height(8.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        val baseGreen = pinionColors.baseGreen
                        val textProfileRanking = pinionColors.textProfileRanking
                        // The score is truncated by toInt. A score of 1234.9 reads "1234 / " in
                        // green below the last level, and a bold "1234" in primary at it.
                        Text(
                            text = if (isLastLevel) user.score.toInt().toString() else "${user.score.toInt()} / ",
                            color = if (isLastLevel) pinionColors.material.primary else baseGreen,
                            fontSize = MaterialTheme.typography.subtitle2.fontSize,
                            fontWeight = if (isLastLevel) FontWeight.Bold else FontWeight.Normal
                        )
                        // Completes the fraction with the current level's nextLevelPoints. For
                        // example, 2000.0 gives "1234 / 2000". At the last level the text is
                        // empty, leaving only the bold score.
                        Text(
                            text = if (isLastLevel) "" else UserLevels.getUserLevels(user.score).first
                                .nextLevelPoints.toInt().toString(),
                            color = if (isLastLevel) pinionColors.material.primary else textProfileRanking,
                            fontSize = MaterialTheme.typography.subtitle2.fontSize,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
                // Right mascot: the next level's image, the second value of the pair.
                Column(modifier = Modifier.padding(start = 5.dp)) {
                    Image(
                        painter = painterResource(UserLevels.getUserLevels(user.score).second?.mascotImage!!),
                        contentDescription = "mascot",
                        modifier = Modifier.height(65.dp)
                    )
                }
            }
            // This bottom gap is part of the BR branch, so the sheet only gets its 32 dp bottom
            // margin when the level section is shown.
            Spacer(Modifier.height(32.dp))
        }
    }
}

