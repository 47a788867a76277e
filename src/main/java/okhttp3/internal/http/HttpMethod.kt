/*
 * Shows the details of one push notification as a scrollable Compose screen, and also holds three
 * standalone checks on device identity and HTTP methods. The screen reads the notification type
 * from the "a" entry of notification.data and maps it to an accent colour and a background colour.
 * It then renders a per-type layout built from the local helper composables, each of which hides
 * itself when its data entry is missing. For NewMission, a button launches
 * MissionsViewModel.openNotificationMission on a composition-bound coroutine, and a failure raises
 * the error dialog that is held in remembered state.
 */
package okhttp3.internal.http

import android.os.Build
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
import androidx.compose.material.Text
import androidx.compose.material.TextButton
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.model.Notification
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.theme.blueLightest
import app.pinion.ui.theme.expiredGold
import app.pinion.ui.theme.expiredGoldBg
import app.pinion.ui.theme.getPinionColors
import app.pinion.ui.theme.notificationGreenBg
import app.pinion.ui.theme.notificationRedBg
import app.pinion.utils.NotificationType
import app.pinion.viewmodel.MissionsViewModel
import br.com.pinion.R
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Every piece of text comes from notification.data, a map looked up by short keys. Each helper
 * below checks its key for null before using !!, so a missing key drops that element instead of
 * throwing.
 */
@Composable
fun NotificationDetailScreen(
    rootNavController: NavHostController,
    model: MissionsViewModel = hiltViewModel(),
    notification: Notification,
    closeScreen: () -> Unit
) {
    // The title is passed in by the caller, because types take it from "t", from "n" or from a
    // string resource. The status line and the icon come from the type's own statusTitle and icon
    // resources.
    @Composable
    fun Header(type: NotificationType, color: Color, backgroundColor: Color, title: String) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(60.dp))
            Text(
                text = stringResource(type.statusTitle),
                modifier = Modifier.padding(horizontal = 20.dp),
                color = color,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The order of the modifiers matters. The size is 70dp, the circle background fills
            // all of it, and the 20dp padding applied after it shrinks only the drawn icon, so the
            // tinted glyph gets 70 − 2×20 = 30dp inside the circle.
            Icon(
                painter = painterResource(type.icon),
                contentDescription = null,
                modifier = Modifier
                    .size(70.dp)
                    .background(backgroundColor, CircleShape)
                    .padding(20.dp),
                tint = color
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 26.dp),
                color = getPinionColors().material.onSurface,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }

    // Renders the "z" entry as plain small text, or nothing at all when that key is absent.
    @Composable
    fun DateTime(notification: Notification) {
        if (notification.data["z"] != null) {
            Text(
                text = notification.data["z"]!!,
                modifier = Modifier.padding(horizontal = 20.dp),
                color = getPinionColors().notificationMessageText,
                fontSize = 12.sp
            )
        }
    }

    // Same pattern for the "ll" entry, with vertical padding added so it sits apart from the date
    // line.
    @Composable
    fun MissionType(notification: Notification) {
        if (notification.data["ll"] != null) {
            Text(
                text = notification.data["ll"]!!,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                color = getPinionColors().loginGrayText,
                fontSize = 12.sp
            )
        }
    }

    // Shows the "c" entry large and in the type's accent colour. Only PixRejected gets a
    // strike-through; every other type uses a default TextStyle.
    @Composable
    fun CurrencyValue(notification: Notification, type: NotificationType, color: Color) {
        if (notification.data["c"] != null) {
            Text(
                text = notification.data["c"]!!,
                modifier = Modifier.padding(top = 10.dp),
                color = color,
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold,
                style = if (type == NotificationType.PixRejected) {
                    TextStyle(textDecoration = TextDecoration.LineThrough)
                } else {
                    TextStyle()
                }
            )
        }
    }

    // MotivesTitle and DetailsTitle are fixed section labels. The calling branches decide whether
    // they appear, even when the section under them ends up empty.
    @Composable
    fun MotivesTitle() {
        Text(
            text = stringResource(R.string.motives),
            modifier = Modifier.padding(top = 10.dp),
            fontWeight = FontWeight.Bold
        )
    }

    @Composable
    fun DetailsTitle() {
        Text(
            text = stringResource(R.string.details),
            modifier = Modifier.padding(top = 10.dp),
            fontWeight = FontWeight.Bold
        )
    }

    // The text is placed in a rounded card whose colour comes from the theme. When isPixKey is
    // true, the bold pix_key label is prepended.
    @Composable
    fun Message(text: String, isPixKey: Boolean = false) {
        val annotatedText = buildAnnotatedString {
            if (isPixKey) {
                // Tagged so the Pix key label can be found in the text
                pushStringAnnotation(tag = "chavePix", annotation = "")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(stringResource(R.string.pix_key))
                }
                pop()
            }
            // The body is appended right after the label, with no separator added here, so any
            // spacing between them must come from the resource or from the data.
            append(text)
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The padding comes after fillMaxWidth, so it works as a 20dp outer margin around the card
        // rather than as inner spacing for the text.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            shape = RoundedCornerShape(10.dp),
            backgroundColor = getPinionColors().notificationMessageBg
        ) {
            Text(text = annotatedText)
        }
    }

    // Builds a row of up to three label/value columns, taken from "ttl", "g" and "c", and paired
    // with the remaining_time, points and pay labels in that order.
    @Composable
    fun MissionDetailsLine(notification: Notification, type: NotificationType, color: Color) {
        // The value colour and the strike-through follow separate rules. ExpiringMission uses the
        // theme's notificationDetailValues colour instead of the accent colour. ExpiredMission and
        // RejectedMission strike the value through.
        @Composable
        fun DetailsColumn(type: NotificationType, color: Color, title: String, value: String) {
            Column {
                Text(
                    text = title,
                    color = getPinionColors().material.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = value,
                    color = if (type == NotificationType.ExpiringMission) {
                        getPinionColors().notificationDetailValues
                    } else {
                        color
                    },
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start,
                    style = if (type != NotificationType.ExpiredMission && type != NotificationType.RejectedMission) {
                        TextStyle()
                    } else {
                        TextStyle(textDecoration = TextDecoration.LineThrough)
                    }
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))
        // SpaceEvenly spreads out whichever columns are present. With only "g" and "c" set, those
        // two share the width with equal gaps, and no empty slot is left for "ttl".
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            if (notification.data["ttl"] != null) {
                DetailsColumn(type, color, stringResource(R.string.remaining_time), notification.data["ttl"]!!)
            }
            if (notification.data["g"] != null) {
                DetailsColumn(type, color, stringResource(R.string.points), notification.data["g"]!!)
            }
            if (notification.data["c"] != null) {
                DetailsColumn(type, color, stringResource(R.string.pay), notification.data["c"]!!)
            }
        }
    }

    // Flips the dialog and, when asked to, also leaves the screen
    fun togglePushErrorDialog(closeScreen: () -> Unit, showDialog: MutableState<Boolean>, close: Boolean) {
        // The boolean is inverted rather than set, so each call must match the dialog's current
        // state. Calling it while the dialog is hidden would show it.
        showDialog.value = !showDialog.value
        if (close) {
            closeScreen()
        }
    }

    // The collected location is read through uiState.value when the button is clicked, so the
    // newest known value at that moment is sent, not the value from the first composition.
    val uiState = model.lastKnownLocation.collectAsState()
    val context = LocalContext.current
    // A missing "a" passes null to getNotificationType, and the type it returns decides the whole
    // layout below.
    val notificationId = notification.data["a"] as String?
    val notificationType: NotificationType = NotificationType.getNotificationType(notificationId)
    // The same "m" key is also shown as the message body in the InformativeMessage branch.
    val notificationEntityId = notification.data["m"] as String?
    val notificationLoginType = notification.data["l"] as String?
    val notificationEntityValue = notification.data["e"] as String?

    val showPushErrorDialog: MutableState<Boolean> = remember { mutableStateOf(false) }
    // This scope belongs to the composition, so a pending openNotificationMission coroutine is
    // cancelled when this screen leaves the composition.
    val scope = rememberCoroutineScope()

    // The when has no else branch, so a new NotificationType value will not compile until it is
    // given a colour here and in the background mapping below.
    val notificationColor: Color = when(notificationType) {
        NotificationType.InformativeMessage,
        NotificationType.NewMission,
        NotificationType.TestDeviceValidation,
        NotificationType.PixRefunds,
        NotificationType.Welcome,
        NotificationType.MissionExpired -> getPinionColors().notificationBlueIcon

        NotificationType.RejectedMission,
        NotificationType.ExpiredMission,
        NotificationType.CanceledMission,
        NotificationType.PixRejected -> getPinionColors().notificationRed

        NotificationType.FinishedMission,
        NotificationType.GoodDeedValidated,
        NotificationType.PixValidated -> getPinionColors().notificationGreen

        NotificationType.ExpiringMission -> expiredGold
    }

    // Each group pairs with the accent colour above: the blue types with blueLightest, red with
    // notificationRedBg, green with notificationGreenBg, and the expiring type with expiredGoldBg.
    val notificationBackgroundColor: Color = when(notificationType) {
        NotificationType.InformativeMessage,
        NotificationType.NewMission,
        NotificationType.TestDeviceValidation,
        NotificationType.PixRefunds,
        NotificationType.Welcome,
        NotificationType.MissionExpired -> blueLightest

        NotificationType.RejectedMission,
        NotificationType.ExpiredMission,
        NotificationType.CanceledMission,
        NotificationType.PixRejected -> notificationRedBg

        NotificationType.FinishedMission,
        NotificationType.GoodDeedValidated,
        NotificationType.PixValidated -> notificationGreenBg

        NotificationType.ExpiringMission -> expiredGoldBg
    }

    // Keyed on messageId, so the effect runs once per notification and restarts only if a
    // notification with a different messageId is shown. Ordinary recompositions do not rerun it.
    LaunchedEffect(notification.messageId) {
        notificationDetailScreenEffect(notificationType, closeScreen)
    }

    // verticalScroll comes before background, so the colour is painted on the scrolled content,
    // and long messages can scroll past the screen height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(getPinionColors().missionDetailModalBg, RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each branch picks its own set of sections. Header, MissionType, DateTime and
        // CurrencyValue each skip themselves when their key is missing, so one layout works with
        // partial data.
        when (notificationType) {
            NotificationType.InformativeMessage -> {
                // The header, including the status line and the icon, shows only when "t" is
                // present. Without it, the screen begins directly with the message card.
                if (notification.data["t"] != null) {
                    Header(notificationType, notificationColor, notificationBackgroundColor, notification.data["t"]!!)
                }
                if (notification.data["m"] != null) {
                    Message(notification.data["m"]!!)
                }
            }

            // This branch takes its title from "n" instead of "t" and is the only one that offers
            // an action button.
            NotificationType.NewMission -> {
                if (notification.data["n"] != null) {
                    Header(notificationType, notificationColor, notificationBackgroundColor, notification.data["n"]!!)
                }
                DateTime(notification)
                Spacer(modifier = Modifier.height(50.dp))
                // showLoading is handed to PrimaryButton. The click passes the entity id "m", the
                // value "l" and the value "e", which may be null, together with the current
                // location.
                PrimaryButton(
                    text = stringResource(R.string.see_mission_details),
                    onClick = {
                        scope.launch {
                            // On success the screen closes at once. On error the dialog is flipped
                            // with close=false, so the user stays on this screen until they
                            // dismiss it.
                            model.openNotificationMission(
                                context,
                                rootNavController,
                                notificationEntityId,
                                notificationLoginType,
                                notificationEntityValue,
                                uiState.value,
                                onSuccess = closeScreen,
                                onError = { togglePushErrorDialog(closeScreen, showPushErrorDialog, false) }
                            )
                        }
                    },
                    modifier = Modifier
                        .padding(20.dp)
                        .fillMaxWidth(),
                    showLoading = true
                )
            }

            NotificationType.TestDeviceValidation -> {
            }

            // This branch is the only mission layout that adds a reasons section from "rr" before
            // the details row.
            NotificationType.RejectedMission -> {
                if (notification.data["t"] != null) {
                    Header(notificationType, notificationColor, notificationBackgroundColor, notification.data["t"]!!)
                }
                MissionType(notification)
                DateTime(notification)
                Divider(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp))
                MotivesTitle()
                if (notification.data["rr"] != null) {
                    Message(notification.data["rr"]!!)
                }
                DetailsTitle()
                MissionDetailsLine(notification, notificationType, notificationColor)
            }

            NotificationType.FinishedMission -> {
                if (notification.data["t"] != null) {
                    Header(notificationType, notificationColor, notificationBackgroundColor, notification.data["t"]!!)
                }
                MissionType(notification)
                DateTime(notification)
                Divider(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp))
                DetailsTitle()
                MissionDetailsLine(notification, notificationType, notificationColor)
            }

            // This branch has no MissionType line, unlike the other mission layouts, so "ll" is
            // ignored for this type.
            NotificationType.ExpiringMission -> {
                if (notification.data["t"] != null) {
                    Header(notificationType, notificationColor, notificationBackgroundColor, notification.data["t"]!!)
                }
                DateTime(notification)
                Divider(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp))
                DetailsTitle()
                MissionDetailsLine(notification, notificationType, notificationColor)
            }

            NotificationType.ExpiredMission -> {
                if (notification.data["t"] != null) {
                    Header(notificationType, notificationColor, notificationBackgroundColor, notification.data["t"]!!)
                }
                MissionType(notification)
                DateTime(notification)
                Divider(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp))
                DetailsTitle()
                MissionDetailsLine(notification, notificationType, notificationColor)
            }

            // DetailsTitle is inside the "pix" check here, so without a Pix key there is no empty
            // details heading. PixRejected below shows its heading regardless.
            NotificationType.PixRefunds -> {
                if (notification.data["t"] != null) {
                    Header(notificationType, notificationColor, notificationBackgroundColor, notification.data["t"]!!)
                }
                DateTime(notification)
                CurrencyValue(notification, notificationType, notificationColor)
                Divider(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp))
                MotivesTitle()
                if (notification.data["rr"] != null) {
                    Message(notification.data["rr"]!!)
                }
                if (notification.data["pix"] != null) {
                    DetailsTitle()
                    Message(notification.data["pix"]!!, true)
                }
            }

            // This is the only layout besides NewMission that takes its title from "n", and it
            // shows just the header and the date.
            NotificationType.GoodDeedValidated -> {
                if (notification.data["n"] != null) {
                    Header(notificationType, notificationColor, notificationBackgroundColor, notification.data["n"]!!)
                }
                Spacer(modifier = Modifier.height(5.dp))
                DateTime(notification)
            }

            // The header and the date come from "n" and "z", followed by reasons from "rr". There
            // is no details row for this type.
            NotificationType.CanceledMission -> {
                if (notification.data["n"] != null) {
                    Header(notificationType, notificationColor, notificationBackgroundColor, notification.data["n"]!!)
                }
                Spacer(modifier = Modifier.height(5.dp))
                DateTime(notification)
                Divider(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp))
                MotivesTitle()
                if (notification.data["rr"] != null) {
                    Message(notification.data["rr"]!!)
                }
            }

            // Unlike PixRejected, this branch has no reasons section, and the amount is drawn in
            // green without a strike-through.
            NotificationType.PixValidated -> {
                if (notification.data["t"] != null) {
                    Header(notificationType, notificationColor, notificationBackgroundColor, notification.data["t"]!!)
                }
                DateTime(notification)
                CurrencyValue(notification, notificationType, notificationColor)
                Divider(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp))
                DetailsTitle()
                if (notification.data["pix"] != null) {
                    Message(notification.data["pix"]!!, true)
                }
            }

            // The amount is struck through here by the PixRejected check in CurrencyValue, and
            // both headings appear even if "rr" or "pix" is missing.
            NotificationType.PixRejected -> {
                if (notification.data["t"] != null) {
                    Header(notificationType, notificationColor, notificationBackgroundColor, notification.data["t"]!!)
                }
                DateTime(notification)
                CurrencyValue(notification, notificationType, notificationColor)
                Divider(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp))
                MotivesTitle()
                if (notification.data["rr"] != null) {
                    Message(notification.data["rr"]!!)
                }
                DetailsTitle()
                if (notification.data["pix"] != null) {
                    Message(notification.data["pix"]!!, true)
                }
            }

            // The header here is unconditional and uses a fixed string resource instead of data,
            // so this type always shows a title.
            NotificationType.Welcome -> {
                Header(
                    notificationType,
                    notificationColor,
                    notificationBackgroundColor,
                    stringResource(R.string.today_is_special_day)
                )
                if (notification.data["rr"] != null) {
                    Message(notification.data["rr"]!!)
                }
            }

            NotificationType.MissionExpired -> {
            }
        }

        // The dialog sits inside the scrolling column, after the per-type content. The OK button
        // only hides it, while dismissing it by other means also closes the screen through
        // close=true.
        if (showPushErrorDialog.value) {
            DefaultDialog(
                modifier = Modifier.fillMaxWidth(),
                dialogTitle = {
                    Text(
                        text = stringResource(id = R.string.push_request_error_title),
                        modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                },
                dialogText = {
                    Text(
                        text = stringResource(id = R.string.push_request_error_text),
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 8.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        ),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                },
                confirmButton = {
                    TextButton(onClick = { togglePushErrorDialog(closeScreen, showPushErrorDialog, false) }) {
                        // Uses the platform's own OK string instead of an app resource.
                        Text(text = stringResource(id = android.R.string.ok))
                    }
                },
                onDismissRequest = {
                    togglePushErrorDialog(closeScreen, showPushErrorDialog, true)
                }
            )
        }
    }
}

/**
 * Matches when either Build.MANUFACTURER or Build.BRAND equals the argument, ignoring case. For
 * example, "Itel" matches a device that reports "ITEL" in either field.
 */
fun isDeviceFrom(manufacturer: String): Boolean {
    return Build.MANUFACTURER.equals(manufacturer, ignoreCase = true) ||
        Build.BRAND.equals(manufacturer, ignoreCase = true)
}

fun isUniSocChipsetDevice(): Boolean {
    // Build.SOC_MANUFACTURER exists only from API 31, so the SDK check must come first. On older
    // devices the expression stops before reading that field.
    if (Build.VERSION.SDK_INT >= 31 && "Spreadtrum".equals(Build.SOC_MANUFACTURER, ignoreCase = true)) {
        return true
    }
    // Build.HARDWARE is lowercased with Locale.ROOT, so the prefix tests do not depend on the
    // user's locale. For example, "UMS512" becomes "ums512" and returns true here.
    val hardware = Build.HARDWARE
    if (hardware.lowercase(Locale.ROOT).startsWith("ums")) {
        return true
    }
    // The shorter "sp" prefix counts only on devices where isDeviceFrom("Itel") is true. The same
    // "spxxx" hardware on another brand returns false.
    return isDeviceFrom("Itel") && hardware.lowercase(Locale.ROOT).startsWith("sp")
}

/**
 * The comparison is exact and case-sensitive: "POST" gives true, "GET" and "HEAD" give false, and
 * a lowercase "get" gives true.
 */
fun permitsRequestBody(method: String): Boolean = !(method == "GET" || method == "HEAD")
