/*
 * Holds an enum-set selection helper and the frame drawn around modal screens. ModalScaffold
 * stacks the caller's title content under a TopBarModal inside one Box with rounded top corners,
 * and can wrap that Box in a dimmed backdrop column. TopBarModal puts the left and right slot
 * composables at the two ends of a bar of fixed height. Each slot receives a Modifier, so the bar
 * decides where the slot sits. select is independent of the composables and reads only the set it
 * is called on.
 */
package app.pinion.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsIgnoringVisibility
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.zIndex
import androidx.compose.ui.unit.dp

import app.pinion.ui.theme.Transparent

import br.com.pinion.R

// In multi mode returns the explicit choice, or else current or left if found in the set;
// otherwise returns the single selected option (with the choice added), if there is exactly one.
fun <T : Enum<T>> Set<T>.select(
    current: T,
    left: T,
    right: T?,
    isMulti: Boolean,
): T? {
    // In single mode, right is added to the set and a result comes back only when exactly one
    // element remains. For example, {A} with right A gives A, {A} with right B gives null, and an
    // empty set with right null gives null.
    return if (isMulti) {
        val activeOption = if (contains(current)) current else if (contains(left)) left else null
        when {
            // activeOption equals current only when current is in the set. So passing right equal
            // to left while current is present clears the selection: {A, B} with current A, left B
            // and right B gives null.
            activeOption == current && right == left -> null
            // For example, {B} with current A, left B and right null falls back to B.
            right == null -> activeOption
            else -> right
        }
    } else (if (right != null) (this + right).toSet() else this).singleOrNull()
}

/**
 * The default slots capture onClickLeft and onClickRight. A caller that passes its own slot must
 * call these itself, because the scaffold never calls them directly.
 */
@Composable
fun ModalScaffold(
    onClickLeft: () -> Unit,
    onClickRight: () -> Unit,
    isReceivedPayoutDrawer: Boolean = false,
    isTransparent: Boolean,
    leftSlottable: @Composable (Modifier) -> Unit = {
        IconButton(
            onClick = { onClickLeft() },
            modifier = it
        ) {
            // isTransparent swaps the filled icon for the outlined one. The close icon below is
            // swapped the same way.
            Icon(
                if (isTransparent) Icons.AutoMirrored.Filled.Help
                else Icons.AutoMirrored.Outlined.HelpOutline,
                contentDescription = "Help",
                tint = MaterialTheme.colors.primary
            )
        }
    },
    rightSlottable: @Composable (Modifier) -> Unit = {
        IconButton(
            onClick = { onClickRight() },
            modifier = it
        ) {
            Icon(
                if (isTransparent) painterResource(R.drawable.ic_modal_close_filled) else painterResource(R.drawable.ic_close),
                contentDescription = "Close",
                tint = MaterialTheme.colors.primary
            )
        }
    },
    titleSlottable: @Composable () -> Unit,
) {
    // Both branches draw the same Box content. The payout drawer branch leaves out the dimmed
    // backdrop and the spacer.
    if (isReceivedPayoutDrawer) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // Box draws its children in order, so the bar is painted over the top of the title
            // content. Content placed at the top edge will be covered by the slots.
            titleSlottable()
            TopBarModal(
                leftSlotable = leftSlottable,
                rightSlottable = rightSlottable
            )
        }

    } else {
        // The backdrop is black at 70% alpha. Arrangement.Bottom pushes the sheet to the bottom of
        // the column.
        Column(
            modifier = Modifier
                .background(color = Color.Black.copy(alpha = 0.7f), RectangleShape),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,

        ) {
            // The spacer takes 0.1% of the height, which leaves a thin dimmed strip above the
            // sheet. The Box below then fills the remaining height.
            Spacer(
                Modifier.fillMaxHeight(0.001f)
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                        )
                    )
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                titleSlottable()
                TopBarModal(
                    leftSlotable = leftSlottable,
                    rightSlottable = rightSlottable
                )
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TopBarModal(
    leftSlotable:  @Composable ((modifier: Modifier) -> Unit),
    rightSlottable: @Composable ((modifier: Modifier) -> Unit),
) {
    // The inset is read ignoring visibility, so the bar keeps the same height whether the
    // navigation bar is shown or hidden.
    val navBarInset = WindowInsets.navigationBarsIgnoringVisibility.asPaddingValues().calculateBottomPadding()
    // The status-bar padding comes after height(), so it is taken out of the 60dp plus inset
    // rather than added to it. zIndex 50 keeps the bar above its sibling title content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .zIndex(50f)
            .height(60.dp + navBarInset)
            .windowInsetsPadding(WindowInsets.statusBars)
            .background(
                color = Transparent,
                RectangleShape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .zIndex(100f)
                .fillMaxWidth()
                .height(50.dp)
                .background(
                    color = Transparent,
                    RectangleShape
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // align comes from BoxScope. A slot that ignores the Modifier it receives ends up at
            // TopStart instead of at its edge.
            leftSlotable(
                Modifier.align(
                    Alignment.CenterStart
                )
            )
            rightSlottable(
                Modifier.align(
                    Alignment.CenterEnd
                )
            )
        }
    }
}
