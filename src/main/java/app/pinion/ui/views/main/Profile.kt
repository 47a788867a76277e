/*
 * Renders the signed-in user's profile: a header, ranking tabs and the selected ranking list,
 * followed by a row that opens the full ranking screen. Every branch reads observable values from
 * ProfileViewModel, so the screen recomposes when user, loadingRanking, selectedRanking or
 * showInfoDialog change. On first composition it logs a screen-view analytics event and sends the
 * user to the terms screen if acceptance is pending. When it leaves composition it calls the view
 * model's onDispose. The info dialog and PdpModal are drawn whether or not a user has been loaded.
 */
package app.pinion.ui.views.main

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.theme.pinionColors
import app.pinion.ui.views.pdp.PdpModal
import app.pinion.ui.views.notification.ERROR_TEXT
import app.pinion.viewmodel.ProfileDataPointsViewModel
import app.pinion.viewmodel.ProfileViewModel
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics

@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel = hiltViewModel(),
    rootNavController: NavHostController,
    pdpViewModel: ProfileDataPointsViewModel,
    snackbarHostState: SnackbarHostState
) {

    val context = LocalContext.current

    // The ranking loads' network errors, each shown in the home scaffold's snackbar.
    LaunchedEffect(Unit) {
        collectNetworkErrors(viewModel, snackbarHostState)
    }

    // Keyed on Unit, so this runs once each time the screen enters composition and not on
    // recomposition; pendingTos is checked only at that moment, and a later change to it does not
    // trigger navigation from here.
    LaunchedEffect(key1 = Unit) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "profile_screen")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "profile_screen")
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        if (viewModel.authRepository.pendingTos.value) {
            rootNavController.navigate("tos")
        }
    }

    // Keyed on the view model instance, so onDispose runs when the screen leaves composition or
    // when a different view model is passed in.
    DisposableEffect(viewModel) {
        onDispose {
            viewModel.onDispose()
        }
    }

    val user = viewModel.user.value

    // While user is null the screen draws no profile content and no placeholder; only the dialog
    // and modal below can appear.
    if (user != null) {
        Column(
            modifier = Modifier
                .fillMaxHeight(1f)
                .background(pinionColors.material.background, RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the list the Column's remaining height, so the header, tabs and
            // rankings scroll together inside it.
            LazyColumn(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                content = {

                    item {
                        ProfileHeader(user = user, viewModel = viewModel)
                    }

                    item {
                        RankingHeaderItem(viewModel)
                    }

                    if (viewModel.loadingRanking.value) {
                        item {
                            CircularProgressIndicator()
                        }
                    } else {
                        if (viewModel.selectedRanking.value == context.getString(R.string.ranking_city_tab)) {
                            viewModel.cityRanking.size
                        } else {
                            viewModel.globalRanking.size
                        }

                        // The tab is chosen by comparing selectedRanking with the localized
                        // city-tab string, so it must hold that exact resource text; any other
                        // value, including another language's label, shows the global ranking.
                        if (viewModel.selectedRanking.value == context.getString(R.string.ranking_city_tab)) {
                            // itemsIndexed passes each entry's zero-based position, so the first
                            // entry reaches RankingItem with index 0.
                            itemsIndexed(viewModel.cityRanking) { index, ranking ->
                                RankingListItem(viewModel.cityRanking, index)
                            }
                        } else {
                            itemsIndexed(viewModel.globalRanking) { index, ranking ->
                                RankingListItem(viewModel.globalRanking, index)
                            }
                        }

                        item {
                            Column(
                                modifier = Modifier
                                    .background(pinionColors.offBackground, RectangleShape)
                                    .height(70.dp)
                                    .fillMaxWidth(1f)
                                    .clickable {
                                        // Uses the root controller, so the full ranking screen
                                        // opens in the app's top-level navigation rather than
                                        // inside the main tabs.
                                        rootNavController.navigate("ranking")
                                    },
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    stringResource(id = R.string.ranking_show_more).uppercase(),
                                    color = MaterialTheme.colors.primary,
                                    fontWeight = FontWeight.SemiBold,
                                    fontSize = 16.sp
                                )
                            }
                        }

                        item {
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                })
        }
    }

    // dialogMessageError is read with !!, so it has to be set before showInfoDialog becomes true.
    if (viewModel.showInfoDialog.value) {
        DefaultDialog(
            modifier = Modifier
                .fillMaxWidth(1f),
            title = ERROR_TEXT, text = {
                Text(text = viewModel.dialogMessageError.value!!)
            }, buttons = {
                Column(
                    modifier = Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Only this button clears showInfoDialog; onDismissRequest is empty, so
                    // tapping outside or pressing back leaves the dialog open.
                    PrimaryButton(
                        text = stringResource(id = R.string.ok).uppercase(),
                        onClick = {
                            viewModel.showInfoDialog.value = false
                        },
                        modifier = Modifier.fillMaxWidth(1f)
                    )
                }
            },
            onDismissRequest = {}
        )
    }
    // Composed on every pass, regardless of user or loading state, using the pdpViewModel supplied
    // by the caller.
    PdpModal(pdpViewModel)
}
