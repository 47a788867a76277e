/*
 * Renders the full-screen detail view for one tapped notification, driven by the string map in
 * item.data. NotificationDetailScreen reads the type code from key a, picks an icon colour pair
 * and a content layout by the type's ordinal, and composes the private section helpers (header,
 * date, mission type, amount, details row, message card). Each helper reads its own key and draws
 * nothing when that key is absent. Two types render no content and close the screen from a
 * LaunchedEffect. The mission-offer type has a button that launches the view model's mission
 * navigation in a coroutine, or opens a location error dialog whose visibility is one remembered
 * MutableState flipped by NotificationDetailScreenTogglePushErrorDialog.
 */
package app.pinion.ui.views.notification

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.model.Notification
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.theme.Grey950
import app.pinion.ui.theme.blueLightest
import app.pinion.ui.theme.expiredGold
import app.pinion.ui.theme.expiredGoldBg
import app.pinion.ui.theme.notificationGreenBg
import app.pinion.ui.theme.notificationRedBg
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.NotificationType
import app.pinion.viewmodel.MissionsViewModel
import br.com.pinion.R
import kotlinx.coroutines.launch

@Composable
fun NotificationDetailScreen(
    rootNavController: NavHostController,
    viewModel: MissionsViewModel = hiltViewModel(),
    item: Notification,
    closeScreen: () -> Unit
) {
    // Collected as Compose state so the button handler reads the latest location at click time;
    // location.value may itself be null, which the button treats the same as a missing latitude.
    val location = viewModel.lastKnownLocation.collectAsState()
    val context = LocalContext.current

    // Every branch below keys off this value's ordinal, so the colours and the layout are chosen
    // by enum position, not by entry name.
    val notificationType = NotificationType.getNotificationType(item.data["a"] as String?)

    // Only the mission button uses these three ids; key m is also read as free message text by
    // ordinal 0, so the same entry means different things depending on the type.
    val missionId = item.data["m"] as String?
    val locationId = item.data["l"] as String?
    val explorerId = item.data["e"] as String?

    val openLocationDialog = remember {
        // Visibility of the location error dialog at the bottom of the column; it starts hidden
        // and is only ever inverted, so each toggle call flips whatever the current value is.
        mutableStateOf(false)
    }

    // Scope bound to this composable's lifetime, so a mission lookup still running when the screen
    // leaves composition is cancelled with it.
    val scope = rememberCoroutineScope()

    // Wraps loadMissionDetails in a launch on the remembered scope so a plain click callback can
    // start it; location.value is read when the coroutine runs, and rootNavController is the
    // controller handed to the view model.
    fun openNewMissionDetails(missionId: String, locationId: String?, explorerId: String?) {
        scope.launch {
            viewModel.loadMissionDetails(
                missionId = missionId,
                locationId = locationId,
                explorerId = explorerId,
                latitude = location.value?.latitude,
                longitude = location.value?.longitude,
                rootNavController = rootNavController
            )
        }
    }

    // Branches follow the declaration order of NotificationType
    val iconColor: Color = when (notificationType.ordinal) {
        // Any ordinal above 13 lands in else and throws during composition, so a new
        // NotificationType entry needs a branch here, in the background table and in the content
        // when below; reordering the entries silently swaps colours and layouts.
        0, 1, 2, 7, 12, 13 -> pinionColors.notificationBlueIcon
        3, 6, 9, 11 -> pinionColors.notificationRed
        4, 8, 10 -> pinionColors.notificationGreen
        5 -> expiredGold
        else -> throw NoWhenBranchMatchedException()
    }

    // Uses exactly the same ordinal groups as iconColor, giving the light fill drawn behind the
    // header icon for each group.
    val iconBackGroundColor: Color = when (notificationType.ordinal) {
        0, 1, 2, 7, 12, 13 -> blueLightest
        3, 6, 9, 11 -> notificationRedBg
        4, 8, 10 -> notificationGreenBg
        5 -> expiredGoldBg
        else -> throw NoWhenBranchMatchedException()
    }

    // Keyed on messageId so the check runs when a notification is first shown, not on every
    // recomposition; ordinals 2 and 13 have empty content branches, so without this the user would
    // face a blank page.
    LaunchedEffect(item.messageId) {
        // types without detail content close the screen right away
        when (notificationType.ordinal) {
            2, 13 -> closeScreen()
            else -> {}
        }
    }

    // Scrollable because long reason or pix text can exceed the screen height; all sections are
    // centred horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(pinionColors.missionDetailModalBg),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Selects the content layout by ordinal; each branch reads only the payload keys its type
        // uses.
        when (notificationType.ordinal) {
            // Generic message layout: header titled from key t and a card with the text under key
            // m, each part skipped when its key is missing.
            0 -> {
                item.data["t"]?.let { notificationTitle ->
                    NotificationDetailScreenHeader(
                        notificationType = notificationType,
                        iconColor = iconColor,
                        iconBackGroundColor = iconBackGroundColor,
                        title = item.data["t"] ?: ""
                    )
                }
                item.data["m"]?.let { message ->
                    NotificationDetailScreenMessage(item.data["m"] ?: "")
                }
            }
            // Mission-offer layout, titled from key n rather than t, followed by the date and a
            // button leading into mission details.
            1 -> {
                item.data["n"]?.let { notificationTitle ->
                    NotificationDetailScreenHeader(
                        notificationType = notificationType,
                        iconColor = iconColor,
                        iconBackGroundColor = iconBackGroundColor,
                        title = item.data["n"] ?: ""
                    )
                }
                NotificationDetailScreenDateTime(item = item)

                Spacer(modifier = Modifier.height(50.dp))

                PrimaryButton(
                    text = stringResource(id = R.string.see_mission_details),
                    onClick = {
                        try {
                            // A mission tied to a location or an explorer needs coordinates, so
                            // with no fix the dialog opens and the screen stays (hasClose =
                            // false). Example: latitude null and locationId present gives the
                            // dialog; latitude null with both ids null falls through to the
                            // missionId check.
                            if (location.value?.latitude == null && (locationId != null || explorerId != null)) {
                                NotificationDetailScreenTogglePushErrorDialog(closeScreen = closeScreen, openLocationDialog, hasClose = false)
                                return@PrimaryButton
                            }

                            // Without a mission id there is nothing to open, so the click does
                            // nothing.
                            if (missionId.isNullOrEmpty()) return@PrimaryButton

                            openNewMissionDetails(
                                missionId = missionId,
                                locationId = locationId,
                                explorerId = explorerId
                            )
                        } catch (e: Exception) {
                            // Shows a short generic error toast for exceptions raised while this
                            // handler itself runs.
                            Toast.makeText(context, context.getString(R.string.generic_error_message), Toast.LENGTH_SHORT).show()
                        }
                    },
                    modifier = Modifier
                        .padding(20.dp)
                        .fillMaxWidth(1f)
                )
            }
            // Renders nothing; the LaunchedEffect above closes the screen for this type.
            2 -> {}
            // Mission layout with reasons: header, mission type, date, a Motives section holding
            // the rr text, then a Details row of time, points and pay.
            3 -> {
                item.data["t"]?.let { notificationTitle ->
                    NotificationDetailScreenHeader(
                        notificationType = notificationType,
                        iconColor = iconColor,
                        iconBackGroundColor = iconBackGroundColor,
                        title = item.data["t"] ?: ""
                    )
                }
                NotificationDetailScreenMissionType(item = item)
                NotificationDetailScreenDateTime(item = item)
                Divider(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 20.dp, vertical = 20.dp)
                )
                NotificationDetailScreenMotivesTitle()
                item.data["rr"]?.let { message -> NotificationDetailScreenMessage(item.data["rr"] ?: "") }

                NotificationDetailScreenDetailsTitle()
                NotificationDetailScreenMissionDetailsLine(
                    item = item,
                    notificationTypeDetail = notificationType,
                    iconColor = iconColor
                )
            }
            // Ordinals 4 and 6 share this layout and differ only in their colour group, green
            // versus red, through iconColor.
            4, 6 -> {
                item.data["t"]?.let { notificationTitle ->
                    NotificationDetailScreenHeader(
                        notificationType = notificationType,
                        iconColor = iconColor,
                        iconBackGroundColor = iconBackGroundColor,
                        title = item.data["t"] ?: ""
                    )
                }
                NotificationDetailScreenMissionType(item = item)
                NotificationDetailScreenDateTime(item = item)

                Divider(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 20.dp, vertical = 20.dp)
                )

                NotificationDetailScreenDetailsTitle()
                NotificationDetailScreenMissionDetailsLine(
                    item = item,
                    notificationTypeDetail = notificationType,
                    iconColor = iconColor
                )
            }
            // Same as the 4 and 6 layout minus the mission type line, drawn in the gold colour
            // pair.
            5 -> {
                item.data["t"]?.let { notificationTitle ->
                    NotificationDetailScreenHeader(
                        notificationType = notificationType,
                        iconColor = iconColor,
                        iconBackGroundColor = iconBackGroundColor,
                        title = item.data["t"] ?: ""
                    )
                }

                NotificationDetailScreenDateTime(item = item)

                Divider(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 20.dp, vertical = 20.dp)
                )

                NotificationDetailScreenDetailsTitle()
                NotificationDetailScreenMissionDetailsLine(
                    item = item,
                    notificationTypeDetail = notificationType,
                    iconColor = iconColor
                )
            }
            // Payment layout: amount from c under the date, reasons from rr, and a Details section
            // only when pix is present.
            7 -> {
                item.data["t"]?.let { notificationTitle ->
                    NotificationDetailScreenHeader(
                        notificationType = notificationType,
                        iconColor = iconColor,
                        iconBackGroundColor = iconBackGroundColor,
                        title = item.data["t"] ?: ""
                    )
                }
                NotificationDetailScreenDateTime(item = item)
                NotificationDetailScreenCurrencyValue(item = item, notificationTypeDetail = notificationType, iconColor = iconColor)
                Divider(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 20.dp, vertical = 20.dp)
                )
                NotificationDetailScreenMotivesTitle()
                item.data["rr"]?.let { message -> NotificationDetailScreenMessage(item.data["rr"] ?: "") }
                // Both the Details title and the card sit inside this let, unlike ordinals 10 and
                // 11, where the title is drawn even without a pix entry.
                item.data["pix"]?.let { message ->
                    NotificationDetailScreenDetailsTitle()
                    NotificationDetailScreenMessage(item.data["pix"] ?: "", showTag = true)
                }
            }
            // Ordinals 8 and 9 are titled from n and have no mission type line, so a 5dp spacer
            // separates the header from the date instead.
            8 -> {
                item.data["n"]?.let { notificationTitle ->
                    NotificationDetailScreenHeader(
                        notificationType = notificationType,
                        iconColor = iconColor,
                        iconBackGroundColor = iconBackGroundColor,
                        title = item.data["n"] ?: ""
                    )
                }
                Spacer(modifier = Modifier.height(5.dp))
                NotificationDetailScreenDateTime(item = item)
            }
            // Same as ordinal 8 plus a divider and a Motives section with the rr text.
            9 -> {
                item.data["n"]?.let { notificationTitle ->
                    NotificationDetailScreenHeader(
                        notificationType = notificationType,
                        iconColor = iconColor,
                        iconBackGroundColor = iconBackGroundColor,
                        title = item.data["n"] ?: ""
                    )
                }
                Spacer(modifier = Modifier.height(5.dp))
                NotificationDetailScreenDateTime(item = item)
                Divider(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 20.dp, vertical = 20.dp)
                )

                NotificationDetailScreenMotivesTitle()
                item.data["rr"]?.let { message -> NotificationDetailScreenMessage(item.data["rr"] ?: "") }
            }
            // Payment layout without reasons; the Details title always shows, the pix card only
            // when pix is present.
            10 -> {
                item.data["t"]?.let { notificationTitle ->
                    NotificationDetailScreenHeader(
                        notificationType = notificationType,
                        iconColor = iconColor,
                        iconBackGroundColor = iconBackGroundColor,
                        title = item.data["t"] ?: ""
                    )
                }
                NotificationDetailScreenDateTime(item = item)
                NotificationDetailScreenCurrencyValue(item = item, notificationTypeDetail = notificationType, iconColor = iconColor)
                Divider(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 20.dp, vertical = 20.dp)
                )
                NotificationDetailScreenDetailsTitle()
                item.data["pix"]?.let { pixMessage -> NotificationDetailScreenMessage(item.data["pix"] ?: "", showTag = true) }
            }
            // Combines ordinal 7's reason section with ordinal 10's always-shown Details title.
            11 -> {
                item.data["t"]?.let { notificationTitle ->
                    NotificationDetailScreenHeader(
                        notificationType = notificationType,
                        iconColor = iconColor,
                        iconBackGroundColor = iconBackGroundColor,
                        title = item.data["t"] ?: ""
                    )
                }
                NotificationDetailScreenDateTime(item = item)
                NotificationDetailScreenCurrencyValue(item = item, notificationTypeDetail = notificationType, iconColor = iconColor)
                Divider(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 20.dp, vertical = 20.dp)
                )
                NotificationDetailScreenMotivesTitle()
                item.data["rr"]?.let { message -> NotificationDetailScreenMessage(item.data["rr"] ?: "") }

                NotificationDetailScreenDetailsTitle()
                item.data["pix"]?.let { pixMessage -> NotificationDetailScreenMessage(item.data["pix"] ?: "", showTag = true) }
            }
            // The only type whose title comes from a string resource instead of the payload; its
            // body text comes from rr.
            12 -> {
                NotificationDetailScreenHeader(
                    notificationType = notificationType,
                    iconColor = iconColor,
                    iconBackGroundColor = iconBackGroundColor,
                    title = stringResource(id = R.string.today_is_special_day)
                )
                item.data["rr"]?.let { message -> NotificationDetailScreenMessage(item.data["rr"] ?: "") }
            }
            // Like ordinal 2, closed by the LaunchedEffect, so no content is drawn.
            13 -> {}
            else -> throw NoWhenBranchMatchedException()
        }

        // Drawn inside the same column after the content; only ordinal 1's button sets the flag to
        // true.
        if (openLocationDialog.value) {
            // The positional lambdas are the dialog's title, body, confirm button and a final
            // callback; that callback flips the flag back and closes the whole screen, not just
            // the dialog.
            DefaultDialog(
                modifier = Modifier.fillMaxWidth(1f),
                {
                    Text(text =
                    stringResource(id = R.string.error),
                        modifier = Modifier.fillMaxWidth(1f),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Clip,
                        color = MaterialTheme.colors.onBackground,
                        fontSize = MaterialTheme.typography.subtitle1.fontSize,
                        fontWeight = FontWeight.Bold)
                },
                { Text(text = stringResource(id = R.string.mission_push_location_services_disabled)) },
                {
                    // OK keeps the default hasClose = true, so it hides the dialog and also closes
                    // the notification screen.
                    PrimaryButton(
                        text = stringResource(id = android.R.string.ok),
                        onClick = { NotificationDetailScreenTogglePushErrorDialog(closeScreen = closeScreen, openLocationDialog) }
                    )
                },
                {
                    openLocationDialog.value = !openLocationDialog.value
                    closeScreen()
                }
            )
        }
    }
}

/**
 * Top block of every layout with a title: a status label from the type's statusTitle resource in
 * iconColor, a round type icon, then the large title passed in by the caller.
 */
@Composable
private fun NotificationDetailScreenHeader(
    notificationType: NotificationType,
    iconColor: Color,
    iconBackGroundColor: Color,
    title: String
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(60.dp))
        Text(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp),
            text = stringResource(id = notificationType.statusTitle),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            color = iconColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(20.dp))

        // A 70dp circle with 20dp inner padding leaves a 30dp icon (70 − 2 × 20); background comes
        // before padding in the chain, so the fill covers the full 70dp.
        Icon(
            modifier = Modifier
                .size(70.dp)
                .background(color = iconBackGroundColor, shape = CircleShape)
                .padding(20.dp),
            painter = painterResource(id = notificationType.icon),
            contentDescription = null,
            tint = iconColor
        )

        Spacer(modifier = Modifier.height(20.dp))

        Text(
            modifier = Modifier
                .padding(start = 26.dp, end = 26.dp),
            text = title,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            color = pinionColors.material.onSurface,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Large amount text from key c, drawn only when present; it is struck through only for
 * PixRejected, so the figure stays visible but is marked as not paid.
 */
@Composable
private fun NotificationDetailScreenCurrencyValue(
    item: Notification,
    notificationTypeDetail: NotificationType,
    iconColor: Color
) {
    item.data["c"]?.let { currencyValue ->
        Text(
            modifier = Modifier
                .padding(top = 10.dp),
            text = currencyValue,
            overflow = TextOverflow.Clip,
            style = TextStyle(
                textDecoration = if (notificationTypeDetail == NotificationType.PixRejected) TextDecoration.LineThrough else null
            ),
            color = iconColor,
            fontSize = 40.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Small date and time line from key z; an absent key draws nothing, so every layout still works
 * for payloads without it.
 */
@Composable
private fun NotificationDetailScreenDateTime(item: Notification) {
    item.data["z"]?.let { dateTime ->
        Text(
            modifier = Modifier
                .padding(horizontal = 20.dp),
            text = dateTime,
            overflow = TextOverflow.Clip,
            color = pinionColors.notificationMessageText,
            fontSize = 12.sp
        )
    }
}

/**
 * Mission type label from key ll in the grey text colour, with extra vertical padding to separate
 * it from the header and the date.
 */
@Composable
private fun NotificationDetailScreenMissionType(item: Notification) {
    item.data["ll"]?.let { missionType ->
        Text(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 10.dp),
            text = missionType,
            overflow = TextOverflow.Clip,
            color = pinionColors.loginGrayText,
            fontSize = 12.sp
        )
    }
}

/**
 * Fixed bold Motives heading; callers place the rr card after it, and the heading shows even when
 * rr is absent.
 */
@Composable
private fun NotificationDetailScreenMotivesTitle() {
    Text(
        modifier = Modifier
            .padding(top = 10.dp),
        text = stringResource(id = R.string.motives),
        overflow = TextOverflow.Clip,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Row of up to three columns: remaining time from ttl, points from g and pay from c, each skipped
 * when its key is missing, with SpaceEvenly spreading whichever remain. Key c also feeds
 * NotificationDetailScreenCurrencyValue, but no layout calls both.
 */
@Composable
private fun NotificationDetailScreenMissionDetailsLine(
    item: Notification,
    notificationTypeDetail: NotificationType? = null,
    iconColor: Color
) {
    Spacer(modifier = Modifier.height(10.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth(1f),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        item.data["ttl"]?.let { time ->
            NotificationDetailScreenMissionDetailsLineDetailsColumn(
                notificationTypeDetail = notificationTypeDetail,
                iconColor = iconColor,
                detailName = stringResource(id = R.string.remaining_time),
                detailValue = time
            )
        }
        item.data["g"]?.let { pointsValue ->
            NotificationDetailScreenMissionDetailsLineDetailsColumn(
                notificationTypeDetail = notificationTypeDetail,
                iconColor = iconColor,
                detailName = stringResource(id = R.string.points),
                detailValue = pointsValue
            )
        }
        item.data["c"]?.let { currencyValue ->
            NotificationDetailScreenMissionDetailsLineDetailsColumn(
                notificationTypeDetail = notificationTypeDetail,
                iconColor = iconColor,
                detailName = stringResource(id = R.string.pay),
                detailValue = currencyValue
            )
        }
    }
}

/**
 * One label and value pair of the details row. ExpiringMission draws the value in the neutral
 * detail colour, ExpiredMission and RejectedMission strike it through, and every other type uses
 * plain iconColor.
 */
@Composable
private fun NotificationDetailScreenMissionDetailsLineDetailsColumn(
    notificationTypeDetail: NotificationType?,
    iconColor: Color,
    detailName: String,
    detailValue: String
) {
    Column(
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = detailName,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Clip,
            fontWeight = FontWeight.Bold,
            color = pinionColors.material.onSurface,
            fontSize = 14.sp
        )

        Spacer(modifier = Modifier.height(5.dp))

        Text(
            text = detailValue,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Clip,
            color = if (notificationTypeDetail == NotificationType.ExpiringMission) pinionColors.notificationDetailValues else iconColor,
            fontSize = 12.sp,
            style = TextStyle(
                textDecoration = if (notificationTypeDetail == NotificationType.ExpiredMission || notificationTypeDetail == NotificationType.RejectedMission) TextDecoration.LineThrough else null
            )
        )
    }
}

/**
 * Fixed bold Details heading, used both before the mission details row and before the pix card.
 */
@Composable
private fun NotificationDetailScreenDetailsTitle() {
    Text(
        modifier = Modifier
            .padding(top = 10.dp),
        text = stringResource(id = R.string.details),
        overflow = TextOverflow.Clip,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Message card; with showTag, the bold pix key label is placed ahead of the text inside one
 * annotated string.
 */
@Composable
private fun NotificationDetailScreenMessage(
    item: String,
    showTag: Boolean = false
) {
    val builder = buildAnnotatedString {
        if (showTag) {
            // The annotation tagged chavePix covers only the label; the Text below renders it
            // without reading any annotations.
            pushStringAnnotation(tag = "chavePix", annotation = "")
            withStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(stringResource(id = R.string.pix_key))
            }
            // Closes the annotation; withStyle already popped its own style, so without this pop
            // the annotation would also cover the appended message.
            pop()
        }
        // Appended directly after the label, with no separator added here.
        append(item)
    }

    Spacer(modifier = Modifier.height(10.dp))

    // Full-width rounded card with 20dp outer padding; the text inside gets another 10dp.
    Card(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(20.dp),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = pinionColors.notificationMessageBg
    ) {
        Text(
            modifier = Modifier
                .padding(10.dp),
            text = builder,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Clip,
            color = Grey950,
            fontSize = 14.sp
        )
    }
}

/**
 * A plain, non-composable helper, so click callbacks can call it directly. It flips visibility
 * instead of setting it: from ordinal 1's button (false to true) it opens the dialog and keeps the
 * screen, and from OK (true to false) it hides the dialog and, since hasClose defaults to true,
 * also calls closeScreen.
 */
private fun NotificationDetailScreenTogglePushErrorDialog(
    closeScreen: () -> Unit,
    openLocationDialog: MutableState<Boolean>,
    hasClose: Boolean = true
) {
    openLocationDialog.value = !openLocationDialog.value
    if (hasClose) {
        closeScreen()
    }
}
