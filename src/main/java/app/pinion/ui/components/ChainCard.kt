/*
 * Renders a chain of missions as a gradient card, with a title, an optional horizontal pager of
 * mission tiles, and a View button. Each clickable element passes the chain's id to openDetails,
 * not a single mission's id. The card colours come from pinionColors.getPaletteGradient keyed by
 * the chain's cardColor, and the same gradient is reused for the card, the tiles and the button.
 * The file also holds two generic helpers for protobuf-lite extendable messages that read
 * extensions as nullable values.
 */
package app.pinion.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.pinion.model.ChainMission
import app.pinion.ui.theme.pinionColors

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

/**
 * Returns the extension's value only when hasExtension reports it set, so callers get null rather
 * than whatever getExtension yields for an absent field.
 */
fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionOrNull(
    extension: GeneratedMessageLite.GeneratedExtension<M, T>
): T? = if (hasExtension(extension)) getExtension(extension) else null

// Element at index of a repeated extension, or null when the index is past its end.
fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionOrNull(
    extension: GeneratedMessageLite.GeneratedExtension<M, List<T>>,
    index: Int
): T? = if (index < getExtensionCount(extension)) getExtension(extension, index) else null

/**
 * Shows one pager page per mission inside a fixed 110 dp tall transparent box, with 15 dp of
 * horizontal padding so neighbouring pages peek in at the edges.
 */
@Composable
@OptIn(ExperimentalPagerApi::class)
fun MissionsCarousel(chainMission: ChainMission, openDetails: (String) -> Unit) {
    Box(
        modifier = Modifier
            .height(110.dp)
            .background(Color.Transparent, RectangleShape)
    ) {
        HorizontalPager(
            count = chainMission.missions.size,
            contentPadding = PaddingValues(start = 15.dp, end = 15.dp)
        ) { index ->
            val gradient = pinionColors.getPaletteGradient(chainMission.cardColor)
            val mission = chainMission.missions[index]

            if (index < (chainMission.missions.size)){
                // Pages are numbered from one for display, so index 0 shows "Mission:\n1".
                val missionNum = index + 1

                Spacer(modifier= Modifier.width(5.dp))
                Box(modifier = Modifier
                    .padding(5.dp)
                    .clickable (onClick = { openDetails(chainMission.id) })
                    .size(if (chainMission.missions.size > 3) 100.dp else 120.dp)
                    .clip(shape = RoundedCornerShape(10.dp), )
                    .background(brush = Brush.linearGradient(colors = gradient?.colors as List<Color>))){
                    Column (
                        modifier = Modifier
                            .fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ){
                        // "Standard" chains (after trimming whitespace) label each tile with its
                        // mission number. Any other card type shows the mission's icon string
                        // instead.
                        if (chainMission.CardType.trim() == "Standard" || chainMission.CardType == null){
                            Text(
                                text = "Mission:\n$missionNum",
                                minLines = 2,
                                color = pinionColors.buttonText,
                                fontSize = 20.sp,
                                style = androidx.compose.ui.text.TextStyle(
                                    shadow = Shadow(
                                        color = Color.Black,
                                        offset = Offset(4f, 4f),
                                        blurRadius = 4f
                                    )
                                )
                            )
                        }else{
                            // The icon is drawn as text, so it is expected to be a glyph or emoji
                            // string. It gets the same drop shadow as the numbered label.
                            Text(
                                text = mission.icon,
                                color = pinionColors.buttonText,
                                fontSize = 20.sp,
                                style = androidx.compose.ui.text.TextStyle(
                                    shadow = Shadow(
                                        color = Color.Black,
                                        offset = Offset(4f, 4f),
                                        blurRadius = 4f
                                    )
                                )
                            )
                        }
                    }

                }

            }

        }
    }
}

/**
 * Builds the full chain card at 92 percent of the available width with an 8 dp rounded shadowed
 * outline. The gradient fills an inner box whose corners are rounded at 6 dp.
 */
@Composable
fun ChainCard(chainMission: ChainMission, openDetails: (String) -> Unit) {
    val gradient = pinionColors.getPaletteGradient(chainMission.cardColor)
    Card(
        modifier = Modifier
            .fillMaxWidth(.92f)
            .padding(vertical = 8.dp)
            .wrapContentHeight()
            .shadow(5.dp, shape = RoundedCornerShape(8.dp), spotColor = Color.Black, ambientColor = Color.Black),
        shape = RoundedCornerShape(8.dp),
        contentColor = Color.Transparent,
        border = null,

    ) {
        Box(modifier = Modifier
            .background(Brush.linearGradient(colors = gradient?.colors as List<Color>), shape = RoundedCornerShape(6.dp))
        ) {

            Column(
                modifier = Modifier

                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceAround
            ) {
                // The title uses the same black offset shadow as the tile labels so it stays
                // readable on light gradients.
                Text(
                    text = chainMission.title,
                    color = pinionColors.buttonText,
                    fontSize = 20.sp,
                    modifier = Modifier.padding(top = 3.dp),
                    style = TextStyle(
                        shadow = Shadow(
                            color = Color.Black,
                            offset = Offset(4f, 4f),
                            blurRadius = 4f
                        )
                    )
                )
                // Only "Standard" chains get the mission carousel. Other card types show just the
                // title and the View button.
                if (chainMission.CardType.trim() == "Standard" || chainMission.CardType == null){

                    MissionsCarousel(chainMission, openDetails)
                }

                // The button's own colours are transparent so the vertical gradient set in its
                // modifier shows through, while its content colour keeps the label in buttonText.
                Button(
                    onClick = {
                        openDetails(chainMission.id)
                    },
                    shape = CircleShape,
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .height(40.dp)
                        .shadow(
                            5.dp,
                            shape = CircleShape,
                            spotColor = Color.Black,
                            ambientColor = Color.Black
                        )
                        .background(brush = Brush.verticalGradient(colors = gradient?.colors as List<Color>)),
                    colors = ButtonDefaults.buttonColors(Color.Transparent, contentColor = pinionColors.buttonText)
                ) {
                    // The label inherits buttonText from the content colour given in the button
                    // colours above.
                    Text("View")
                }
            }

        }
    }
}
