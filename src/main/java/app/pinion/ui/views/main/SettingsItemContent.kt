/*
 * Draws one row of the settings list. Given an index into the entry list, it may first draw a
 * section heading, then draws a rounded card with the entry's icon, title and a trailing chevron.
 * A tap on the card is sent, by entry, to a navigation call, a dialog flag or an action helper.
 * The constructor holds everything a tap may need: the coroutine scope, the view model, the
 * context, the root navigation controller and two dialog flags. Each row then only passes its item
 * scope and index. The two dialog flags are only ever set to true here, never reset.
 */
package app.pinion.ui.views.main

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import app.pinion.ui.theme.pinionColors
import app.pinion.utils.SettingsEntries
import app.pinion.viewmodel.SettingsViewModel

import br.com.pinion.R

import kotlinx.coroutines.CoroutineScope

/**
 * One instance serves every row; it is called like a function once per lazy-list item, so its
 * constructor values stay shared across all rows.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:max-line-length")
internal class SettingsItemContent(
    private val items: ArrayList<SettingsEntries>,
    private val scope: CoroutineScope,
    private val settingsViewModel: SettingsViewModel,
    private val context: Context,
    private val rootNavController: NavHostController,
    private val showForgotPasswordDialog: MutableState<Boolean>,
    private val showNotificationsDialog: MutableState<Boolean>,
) {
    /**
     * Composable operator, so a LazyColumn items block can call the instance directly with the
     * row's scope and index.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Throws IndexOutOfBoundsException when index falls outside items, so the list's item
        // count has to come from items.size.
        val item = items[index]

        // A section header is shown above the first entry of each section.
        when (item.title) {
            // Only these three titles can carry a heading; every other entry falls through the
            // when and draws just its card.
            R.string.settings_my_data -> {
                // The short-circuit on index 0 skips the lookup, so values()[-1] is never
                // evaluated. The previous-entry check reads SettingsEntries.values() in enum
                // declaration order, not the items list.
                if (index == 0 || SettingsEntries.values()[index - 1].title != R.string.settings_title_account) {
                    // The account heading has no top padding, while the preferences and support
                    // headings add 32dp above themselves to space the sections apart.
                    Text(
                        text = stringResource(R.string.my_account),
                        style = MaterialTheme.typography.subtitle2,
                        color = MaterialTheme.colors.onBackground,
                        textAlign = TextAlign.Start,
                        modifier =
                            Modifier
                                .padding(
                                    start = 16.dp,
                                    top = 0.dp,
                                    bottom = 8.dp,
                                ).fillMaxWidth(),
                    )
                }
            }
            // Uses the same index check as the account heading, compared against the settings
            // title instead.
            R.string.settings_notifications -> {
                if (index == 0 || SettingsEntries.values()[index - 1].title != R.string.settings_title_settings) {
                    Text(
                        text = stringResource(R.string.settings_preferences),
                        style = MaterialTheme.typography.subtitle2,
                        color = MaterialTheme.colors.onBackground,
                        textAlign = TextAlign.Start,
                        modifier =
                            Modifier
                                .padding(
                                    start = 16.dp,
                                    top = 32.dp,
                                    bottom = 8.dp,
                                ).fillMaxWidth(),
                    )
                }
            }
            // Uses the same index check again, compared against the support title.
            R.string.settings_help_and_support -> {
                if (index == 0 || SettingsEntries.values()[index - 1].title != R.string.settings_title_support) {
                    Text(
                        text = stringResource(R.string.support),
                        style = MaterialTheme.typography.subtitle2,
                        color = MaterialTheme.colors.onBackground,
                        textAlign = TextAlign.Start,
                        modifier =
                            Modifier
                                .padding(
                                    start = 16.dp,
                                    top = 32.dp,
                                    bottom = 8.dp,
                                ).fillMaxWidth(),
                    )
                }
            }
        }
        // The outer row is 58dp tall, and padding comes before background, so the rounded card is
        // drawn inside the padding. For example, 58 minus 8dp of bottom padding gives a 50dp card,
        // inset 16dp on each side, with the 8dp gap left below as spacing between rows.
        Row(
            modifier =
                Modifier
                    .height(58.dp)
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 8.dp,
                    ).background(
                        color = pinionColors.settingsRowBackground,
                        shape = RoundedCornerShape(10.dp),
                    ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 48dp inner row is centred in the 50dp card, leaving 1dp above and below. Its
            // clickable area, and so the touch ripple, is this inner row, not the whole card.
            Row(
                modifier =
                    Modifier
                        .height(48.dp)
                        .fillMaxWidth()
                        .clickable {
                            // The action is chosen by the entry itself, not by its title. Any
                            // entry not listed reaches else and the tap does nothing.
                            when (item) {
                                SettingsEntries.PROFILE -> {
                                    rootNavController.navigate(ProfileScreen())
                                }

                                SettingsEntries.MY_ASSIGNMENTS -> {
                                    rootNavController.navigate(AssignmentsFilterScreen())
                                }

                                SettingsEntries.MY_SUBJECTS -> {
                                    rootNavController.navigate(MySubjectsScreen())
                                }

                                SettingsEntries.NOTIFICATIONS -> {
                                    // Flips the shared flag; this composable never sets it back to
                                    // false.
                                    showNotificationsDialog.value = true
                                }

                                SettingsEntries.PERSONAL_DATA -> {
                                    rootNavController.navigate(PersonalDataScreen())
                                }

                                SettingsEntries.PRIVACY -> {
                                    rootNavController.navigate(PrivacyPolicyScreen())
                                }

                                SettingsEntries.FAQ -> {
                                    rootNavController.navigate(FAQScreen())
                                }

                                SettingsEntries.HELP_CENTER -> {
                                    rootNavController.navigate(HelpCenterScreen())
                                }

                                SettingsEntries.RATE_APP -> {
                                    // The helper gets the scope's coroutine context rather than
                                    // the scope, together with the context captured at
                                    // construction.
                                    rateApp(scope.coroutineContext, context)
                                }

                                SettingsEntries.SHARE_APP -> {
                                    // The chooser title is read from resources at tap time, not at
                                    // composition.
                                    shareApp(scope.coroutineContext, context, chooserTitle = context.getString(R.string.chooser_share))
                                }

                                SettingsEntries.LOGOUT -> {
                                    // The cast requires the captured context to be an Activity;
                                    // any other Context throws ClassCastException on tap.
                                    settingsViewModel.logout(context as Activity)
                                }

                                SettingsEntries.DELETE_ACCOUNT -> {
                                    // Receives the same coroutine context and Context pair as
                                    // rateApp.
                                    deleteAccount(scope.coroutineContext, context)
                                }

                                SettingsEntries.SEND_FEEDBACK -> {
                                    // Both the recipient address and the chooser title come from
                                    // string resources.
                                    sendEmail(context, context.getString(R.string.my_email), context.getString(R.string.chooser_send_feedback))
                                }

                                else -> {}
                            }
                        },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 12dp leading gap plus the 16dp card inset places the icon 28dp from the screen
                // edge.
                Spacer(modifier = Modifier.width(12.dp))
                // contentDescription is null, so screen readers announce the row only by its title
                // text.
                Icon(
                    painter = painterResource(id = item.icon),
                    contentDescription = null,
                    tint = MaterialTheme.colors.onBackground,
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = stringResource(id = item.title),
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // The weight takes all remaining width, pushing the chevron to the row's far end
                // whatever the title's length.
                Spacer(modifier = Modifier.weight(1f))
                // The chevron's 16dp end padding mirrors the 16dp card inset, so it sits 32dp from
                // the screen edge.
                Icon(
                    painter = painterResource(id = R.drawable.angle_small_right),
                    contentDescription = null,
                    tint = pinionColors.material.primary,
                    modifier =
                        Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = 16.dp),
                )
            }
        }
    }
}
