/*
 * Builds the Compose pieces of a mission card: a header with title, badge, schedule, timer and
 * points plus a pay pill; a status overlay that picks a Lottie animation and message from a
 * Mission's availability and status; and progress bars over a list of missions. StatusFilter
 * chooses the outcome and hands the pieces to StatusCardContent, which places
 * LottieStatusAnimation and a transparent MissionPayPill. Steps chooses between ChainStepProgress
 * and GroupStepProgress. On detail screens, CardHeader and MissionPayPill report their on-screen
 * coordinates to TooltipPositionManager under fixed slugs, so those slugs are only reported while
 * a detail header is composed.
 */
package app.pinion.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pinion.model.Mission
import app.pinion.ui.theme.buttonBlueBase
import app.pinion.ui.theme.getPinionColors
import app.pinion.utils.MissionAvailability
import app.pinion.utils.MissionStatus
import app.pinion.utils.TooltipPositionManager
import br.com.pinion.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Emits two rows straight into the caller's layout, with no wrapping container, so the caller
 * decides how they stack; in a Column the title row sits above the meta row. Optional fields left
 * null drop out of the meta row, and isDetail turns on tooltip anchoring for the three meta icons
 * and the pay pill.
 */
@Composable
fun CardHeader(
    title: String,
    scheduleText: String? = null,
    timerText: String? = null,
    points: Int? = null,
    pay: String,
    engaged: Boolean? = null,
    featured: Boolean? = null,
    isDetail: Boolean = false
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 8.dp, top = 8.dp, bottom = 8.dp)
                .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the title the width left after the 24dp badge, so a long title wraps to
        // two lines and then ends in an ellipsis instead of pushing the badge out of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            color = getPinionColors().cardsText,
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        // Engaged wins over featured. Both are compared with == true, so null and false alike show
        // no badge, and with neither set the title gets the whole row.
        if (engaged == true) EngagedIcon() else if (featured == true) FeaturedIcon()
    }

    // Meta row: icons and texts sit bottom-aligned on the left, and SpaceBetween pushes the pay
    // pill to the right edge.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
                .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        Row(
            Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                // Each of schedule, timer and points appears only when non-null. Schedule and
                // timer carry a 16dp trailing gap, while points comes last and has none; with only
                // timerText and points set, the row reads timer icon, text, 16dp, points icon,
                // number.
                if (scheduleText != null) {
                    // The anchor hook comes before height and padding in the chain, so the bounds
                    // it reports are the icon's outer box, including its 2dp padding.
                    Icon(
                        modifier =
                            Modifier
                                .anchor(isDetail, "m.v.t")
                                .height(14.dp)
                                .padding(end = 2.dp, bottom = 2.dp),
                        imageVector = Icons.Rounded.Schedule,
                        contentDescription = "icon",
                        tint = getPinionColors().cardsText
                    )

                    Text(text = scheduleText, color = getPinionColors().cardsText, fontSize = 12.sp)
                    Spacer(modifier = Modifier.width(16.dp))
                }

                if (timerText != null) {
                    Icon(
                        modifier =
                            Modifier
                                .anchor(isDetail, "m.v.e")
                                .height(14.dp)
                                .padding(end = 2.dp, bottom = 2.dp),
                        imageVector = Icons.Rounded.Timer,
                        contentDescription = "icon",
                        tint = getPinionColors().cardsText
                    )
                    Text(text = timerText, color = getPinionColors().cardsText, fontSize = 12.sp)
                    Spacer(modifier = Modifier.width(16.dp))
                }

                if (points != null) {
                    Icon(
                        modifier =
                            Modifier
                                .anchor(isDetail, "m.v.p")
                                .height(14.dp)
                                .padding(end = 2.dp, bottom = 2.dp),
                        painter = painterResource(id = R.drawable.ic_card_points),
                        contentDescription = "icon",
                        tint = getPinionColors().cardsText
                    )
                    // Points are printed as a plain integer with no digit grouping, so 1500 shows
                    // as 1500.
                    Text(text = points.toString(), color = getPinionColors().cardsText, fontSize = 12.sp)
                }
            }
        }

        // Here the pill is opaque green with a wallet icon. It takes isDetail as its position
        // flag, so it is anchored under its own slug only on detail cards.
        MissionPayPill(pay = pay, transparent = false, id = "m.v.r", position = isDetail, showWallet = true)
    }
}

/** The detail card's anchor of the virtual mission's tooltip [slug]; a list's card has none. */
private fun Modifier.anchor(isDetail: Boolean, slug: String) =
    if (isDetail) onGloballyPositioned { TooltipPositionManager.anchorBelow(slug, it) } else this

/**
 * A 24dp filled circle in the card text color with a 16dp icon tinted buttonBlueBase, centred by
 * the Column's arrangement. The null contentDescription marks it as decorative, so accessibility
 * services skip it. FeaturedIcon and PendingIcon use the same frame and differ only in the glyph.
 */
@Composable
fun EngagedIcon() {
    Column(
        modifier =
            Modifier
                .size(24.dp)
                .background(getPinionColors().cardsText, CircleShape),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Icon(
            modifier =
                Modifier
                    .height(16.dp)
                    .width(16.dp),
            painter = painterResource(id = R.drawable.ic_card_engaged),
            contentDescription = null,
            tint = buttonBlueBase
        )
    }
}

@Composable
fun FeaturedIcon() {
    Column(
        modifier =
            Modifier
                .size(24.dp)
                .background(getPinionColors().cardsText, CircleShape),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Icon(
            modifier =
                Modifier
                    .height(16.dp)
                    .width(16.dp),
            painter = painterResource(id = R.drawable.ic_card_featured),
            contentDescription = null,
            tint = buttonBlueBase
        )
    }
}

/**
 * Same badge frame, but with the Material rounded Timer vector instead of a drawable resource.
 */
@Composable
fun PendingIcon() {
    Column(
        modifier =
            Modifier
                .size(24.dp)
                .background(getPinionColors().cardsText, CircleShape),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Icon(
            modifier =
                Modifier
                    .height(16.dp)
                    .width(16.dp),
            imageVector = Icons.Rounded.Timer,
            contentDescription = null,
            tint = buttonBlueBase
        )
    }
}

@Composable
fun LottieStatusAnimation(id: Int) {
    // rememberLottieComposition loads the raw resource once per id and exposes it as state. Until
    // it is parsed the composition is null and LottieAnimation draws nothing; it recomposes when
    // the composition arrives.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(id))

    LottieAnimation(
        composition = composition,
        isPlaying = true
    )
}

/**
 * When position is true, the pill is the anchor of the onboarding tooltip whose slug is id.
 */
@Composable
fun MissionPayPill(modifier: Modifier = Modifier,pay: String, transparent: Boolean, missionAvailability: MissionAvailability? = null, id: String? = "", position: Boolean = false, showWallet: Boolean = false) {
    // transparent lets the pill sit over another background, as it does in StatusCardContent.
    // Otherwise the pill is filled with baseGreen inside a 12dp-radius shape, which at 24dp height
    // gives fully round ends.
    val bgColor = if (transparent) {
        Color.Transparent
    } else {
        getPinionColors().baseGreen
    }

    // Both branches build the same 24dp pill; position only adds the global-position callback.
    // That callback is hooked after wrapContentWidth, so it reports the pill as wrapped to its
    // content, and the caller's modifier stays outermost in either case.
    val modifier = if (position) {
        modifier
            .height(24.dp)
            .background(bgColor, RoundedCornerShape(12.dp))
            .wrapContentWidth()
            .onGloballyPositioned { coordinates -> TooltipPositionManager.anchorBelow(id.toString(), coordinates) }
    } else {
        modifier
            .height(24.dp)
            .background(bgColor, RoundedCornerShape(12.dp))
            .wrapContentWidth()
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 8dp spacers at both ends act as the pill's horizontal padding. With the wallet
        // icon the order is 8dp, icon, 3dp, text, 8dp.
        Spacer(modifier = Modifier.width(8.dp))
        if (showWallet) {
            Icon(modifier = Modifier.height(12.dp), painter = painterResource(id = R.drawable.ic_card_wallet), contentDescription = "icon", tint = getPinionColors().cardsText)
            Spacer(modifier = Modifier.width(3.dp))
        }

        // Missions that expired before becoming ready get their pay struck through. Any other
        // availability, including a null one, shows the amount plainly.
        Text(
            text = pay,
            color = getPinionColors().cardsText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textDecoration = if (missionAvailability == MissionAvailability.NOT_READY_EXPIRED) TextDecoration.LineThrough else TextDecoration.None
        )
        Spacer(modifier = Modifier.width(8.dp))
    }
}

/**
 * Lays out a 42dp-high box holding the status animation at its top-left and the pay pill at its
 * bottom centre, drawn in the same box so they can overlap, with the status message below. id is a
 * raw Lottie resource and status is a string resource id, resolved here with stringResource.
 */
@Composable
fun StatusCardContent(
    id: Int,
    status: Int,
    pay: String,
    missionAvailability: MissionAvailability,
    missionStatus: MissionStatus,
    max: String? = null
) {
    // True exactly for the cases StatusFilter pairs with the error animation: expired before
    // ready, or done but aborted or rejected. Those get a small 20dp animation slot pushed 8dp in
    // from the top and start; every other case uses a 42dp-high slot 2dp from the left edge.
    val needsTopAlignment = missionAvailability == MissionAvailability.NOT_READY_EXPIRED || (missionAvailability == MissionAvailability.DONE && (missionStatus == MissionStatus.ABORTED || missionStatus == MissionStatus.REJECTED))
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier
            .height(42.dp)
            .fillMaxWidth()
            .align(Alignment.Start), contentAlignment = Alignment.TopStart) {

            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(
                        start = if (needsTopAlignment) 8.dp else 2.dp,
                        top = if (needsTopAlignment) 8.dp else 0.dp
                    )
                    .then(when {
                        needsTopAlignment -> Modifier.size(20.dp)
                        // Not-ready with a countdown fixes only the height, so the row grows to
                        // fit the 42dp animation plus the text. Otherwise the slot is a 42dp
                        // square.
                        missionAvailability == MissionAvailability.NOT_READY && max != null -> Modifier.height(42.dp)
                        else -> Modifier.height(42.dp).width(42.dp)
                    })
                    .background(Color.Transparent),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The animation box is 42dp wide in every case, and its height follows the row.
                Box(modifier = Modifier
                    .background(Color.Transparent)
                    .width(42.dp)) {
                    LottieStatusAnimation(id)
                }

                // A countdown of exactly "0s" is hidden the same way as a null one, so a zero
                // remaining value shows only the animation.
                if (max != null && max != "0s") {
                    Box(modifier = Modifier.background(Color.Transparent)) {
                        Text(
                            text = max,
                            color = getPinionColors().cardsText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Light,
                            textAlign = TextAlign.Start
                        )
                    }
                }
            }

            // Aligned to the bottom centre of the same 42dp box, so the 24dp pill fills the box's
            // lower 24dp and overlaps the lower part of the animation slot.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Bottom
            ) {
                // transparent keeps the card's own background visible behind the pill, and passing
                // missionAvailability turns on the strike-through for expired missions. No id or
                // position is given, so this pill never reports tooltip coordinates.
                MissionPayPill(
                    pay = pay,
                    transparent = true,
                    missionAvailability = missionAvailability,
                    showWallet = true
                )
            }
        }

        // stringResource resolves status here, so callers pass R.string ids. The message is
        // limited to two lines and clipped after that.
        Text(
            modifier = Modifier.padding(
                start = 10.dp,
                end = 10.dp,
                bottom = 16.dp
            ),
            text = stringResource(status),
            color = getPinionColors().cardsText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center,
            maxLines = 2
        )
    }
}


/**
 * Renders a mission as a fixed-height card whose content depends on where it is shown. In geo
 * groups only DONE missions get content; elsewhere DONE, NOT_READY_EXPIRED and NOT_READY do. Any
 * other availability, READY included, leaves the card empty.
 */
@Composable
fun StatusFilter(modifier: Modifier, mission: Mission, isGeoGroup: Boolean, onMissionSelected: ((Mission) -> Unit)?) {
    val cardShape = RoundedCornerShape(10.dp)

    // 116dp minus 8dp of vertical padding on each side leaves 100dp for the card. The padding
    // comes before clickable, so the tap area is the card itself and not the padding.
    val baseModifier = modifier
        .height(116.dp)
        .padding(vertical = 8.dp)
        .then(
            if (mission.missionAvailability == MissionAvailability.READY && onMissionSelected != null) {
                Modifier.clickable(onClick = { onMissionSelected(mission) })
            } else {
                Modifier
            }
        )

    Card(
        modifier = baseModifier,
        backgroundColor = if (mission.missionAvailability != MissionAvailability.READY) Color.Black.copy(alpha = 0.9f) else Color.Transparent,
        shape = cardShape
    ) {
        // Geo groups show outcomes only: DONE picks the error or done animation by status, and
        // every other availability falls to the empty else branch.
        if (isGeoGroup) {
            when (mission.missionAvailability) {
                MissionAvailability.DONE -> {
                    // Any status other than ABORTED and REJECTED counts as a normal completion
                    // here.
                    when (mission.missionStatus) {
                        MissionStatus.ABORTED -> {
                            // Every branch dereferences pay, missionAvailability and missionStatus
                            // with !!, so all three must be non-null whenever a branch is reached,
                            // or composition throws NullPointerException.
                            StatusCardContent(
                                id = R.raw.lottie_error,
                                status = R.string.mission_status_aborted,
                                pay = mission.pay!!,
                                missionAvailability = mission.missionAvailability!!,
                                missionStatus = mission.missionStatus!!,
                                max = null
                            )
                        }
                        MissionStatus.REJECTED -> {
                            StatusCardContent(
                                id = R.raw.lottie_error,
                                status = R.string.mission_status_rejected,
                                pay = mission.pay!!,
                                missionAvailability = mission.missionAvailability!!,
                                missionStatus = mission.missionStatus!!,
                                max = null
                            )
                        }
                        else -> {
                            StatusCardContent(
                                id = R.raw.lottie_done,
                                status = R.string.mission_status_done,
                                pay = mission.pay!!,
                                missionAvailability = mission.missionAvailability!!,
                                missionStatus = mission.missionStatus!!,
                                max = null
                            )
                        }
                    }
                }
                else -> {}
            }
        } else {
            // Outside geo groups, ABORTED and REJECTED get the error animation under DONE, as they
            // do in geo groups.
            when (mission.missionAvailability) {
                MissionAvailability.DONE -> {
                    if (mission.missionStatus == MissionStatus.ABORTED) {
                        StatusCardContent(
                            id = R.raw.lottie_error,
                            status = R.string.mission_status_aborted,
                            pay = mission.pay!!,
                            missionAvailability = mission.missionAvailability!!,
                            missionStatus = mission.missionStatus!!,
                            max = null
                        )
                    } else if (mission.missionStatus == MissionStatus.REJECTED) {
                        StatusCardContent(
                            id = R.raw.lottie_error,
                            status = R.string.mission_status_rejected,
                            pay = mission.pay!!,
                            missionAvailability = mission.missionAvailability!!,
                            missionStatus = mission.missionStatus!!,
                            max = null
                        )
                    } else {
                        StatusCardContent(
                            id = R.raw.lottie_done,
                            status = R.string.mission_status_done,
                            pay = mission.pay!!,
                            missionAvailability = mission.missionAvailability!!,
                            missionStatus = mission.missionStatus!!,
                            max = null
                        )
                    }
                }
                // A mission that expired before becoming ready shows the error animation with no
                // countdown, and StatusCardContent also strikes through its pay.
                MissionAvailability.NOT_READY_EXPIRED -> {
                    StatusCardContent(
                        id = R.raw.lottie_error,
                        status = R.string.mission_status_not_ready_expired,
                        pay = mission.pay!!,
                        missionAvailability = mission.missionAvailability!!,
                        missionStatus = mission.missionStatus!!,
                        max = null
                    )
                }
                MissionAvailability.NOT_READY -> {
                    // The formatted remaining warm-up becomes max. It is shown beside the lock
                    // animation unless it is null or "0s", and when it is non-null it also lets
                    // StatusCardContent widen the animation slot.
                    val warmUp = mission.warmUpRemainingFormatted

                    StatusCardContent(
                        id = R.raw.lottie_locked,
                        status = R.string.mission_status_not_ready,
                        pay = mission.pay!!,
                        missionAvailability = mission.missionAvailability!!,
                        missionStatus = mission.missionStatus!!,
                        max = warmUp
                    )
                }
                else -> {}
            }
        }
    }
}

/**
 * Shows a heading row with a done/total count, then a progress bar, then trailing spacing. chain
 * selects one segment per mission; otherwise a single continuous bar is drawn.
 */
@Composable
fun Steps(
    missions: List<Mission>, chain: Boolean
) {
    Row(
        modifier =
            Modifier
                .padding(top = 12.dp)
                .wrapContentHeight()
                .fillMaxWidth()
                .background(Color.Transparent),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.padding(start = 16.dp),
            text = stringResource(R.string.mission_card_current_progress),
            color = getPinionColors().cardsText,
            fontWeight = FontWeight.Medium,
            fontSize = 12.sp,
            textAlign = TextAlign.Start
        )

        // Counts only DONE missions, whatever their status, so aborted and rejected ones count as
        // completed. With 5 missions of which 2 are DONE the label reads 2/5, and an empty list
        // reads 0/0.
        val completed = missions.filter { it.missionAvailability == MissionAvailability.DONE }.size
        Text(
            modifier = Modifier.padding(end = 16.dp),
            text = "$completed/${missions.size}",
            color = getPinionColors().cardsText,
            fontWeight = FontWeight.Medium,
            fontSize = 12.sp,
            textAlign = TextAlign.End
        )
    }

    Spacer(modifier = Modifier.height(6.dp))

    if (chain) {
        ChainStepProgress(missions)
    } else {
        GroupStepProgress(missions)
    }

    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * Draws one 8dp rounded segment per mission in list order, green when DONE and in the card text
 * color otherwise, so the bar shows which steps are finished and not just how many.
 */
@Composable
fun ChainStepProgress(missions: List<Mission>) {
    Row(
        modifier =
            Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(Color.Transparent),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        missions.forEachIndexed { index, mission ->
            val missionColor =
                if (mission.missionAvailability == MissionAvailability.DONE) {
                    getPinionColors().baseGreen
                } else {
                    getPinionColors().cardsText
                }

            // weight(1f) gives every segment an equal share of the width left after the 2dp gaps.
            // With 4 missions across 300dp, each segment is (300 - 3*2)/4 = 73.5dp.
            Column(
                modifier =
                    Modifier
                        .height(8.dp)
                        .fillMaxWidth()
                        .weight(1F)
                        .background(missionColor, RoundedCornerShape(4.dp))
                        .padding(horizontal = 4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {}

            // The gap is skipped after the last segment, so n missions produce n - 1 gaps.
            if (index != missions.size - 1) {
                Spacer(modifier = Modifier.width(2.dp))
            }
        }
    }
}

/**
 * Shows only the fraction of DONE missions, ignoring their order. With 3 of 4 done the progress is
 * 0.75f: a green fill over a track in the card text color, clipped to 4dp rounded ends.
 */
@Composable
fun GroupStepProgress(missions: List<Mission>) {
    val completed = missions.filter { it.missionAvailability == MissionAvailability.DONE }.size
    LinearProgressIndicator(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(8.dp)
            .clip(RoundedCornerShape(4.dp)),
        progress = completed.toFloat() / missions.size.toFloat(),
        color = getPinionColors().baseGreen,
        backgroundColor = getPinionColors().cardsText
    )
}
