/*
 * Draws one of two fixed rows for a lazy list, chosen by classId, and both rows navigate through
 * the root controller. With 0 it shows a profile verification card that opens Graph.SERVICES,
 * followed by 8 dp of space. With any other value it shows a 70 dp full-width bar labelled with
 * the ranking "show more" text, which opens Graph.RANKING. The LazyItemScope receiver is accepted
 * but never used.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import app.pinion.ui.components.VrfCard
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.VrfType

import br.com.pinion.R

import java.util.Locale

class MissionsScreenItem(
    private val rootNavController: NavHostController,
    private val classId: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        when(classId) {
            0 -> {
                // The click lambda is remembered per controller, so recomposition does not hand
                // the card a new callback unless rootNavController changes.
                VrfCard(
                    vrfType = VrfType.VRFProfile.vrfType,
                    onCardClick = remember(rootNavController) {
                        { rootNavController.navigateAction(Graph.SERVICES) }
                    }
                )

                // This gap belongs to the card branch only, so the ranking bar is drawn with no
                // trailing space.
                Spacer(Modifier.height(8.dp))
            }
            
            else -> {
                // Background comes first in the chain, so it fills the 70 dp by full-width area
                // set after it. Clickable comes last, so the whole bar, not just the text,
                // responds to taps.
                Column(
                    modifier = Modifier
                        .background(pinionColors.offBackground, RectangleShape)
                        .height(70.dp)
                        .fillMaxWidth()
                        .clickable(
                            onClick = remember(rootNavController) {
                                { rootNavController.navigateAction(Graph.RANKING) }
                            }
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The label is uppercased with Locale.ROOT so it reads the same in any device
                    // locale, and it uses the theme's primary colour at 16 sp semibold.
                    Text(
                        text = stringResource(R.string.ranking_show_more).uppercase(Locale.ROOT),
                        color = MaterialTheme.colors.primary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
}
