/*
 * Shows the ranking screen: a scaffold with a ranking top bar, the ranking content and an optional
 * info dialog, all driven by one ProfileViewModel. On first composition it logs one screen-view
 * analytics event. An effect keyed on the selected tab and the collapsed flag picks the city or
 * global ranking load. The top bar receives the current route, read from the root back stack.
 */
package app.pinion.ui.views.main

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.views.notification.ERROR_TEXT
import app.pinion.viewmodel.ProfileViewModel
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.compose.ui.platform.LocalContext

@Composable
fun RankingScreen(rootNavController: NavHostController, model:ProfileViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()

    // Read as state, so a navigation change recomposes the screen and passes the new route to the
    // top bar.
    val entry = rootNavController.currentBackStackEntryAsState().value
    val route = entry?.destination?.route

    // Keyed on Unit, so the event is logged once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(key1 = Unit) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "ranking_screen")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "profile_screen")
        }
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    // Reloads the ranking whenever the selected tab or the collapsed state changes
    LaunchedEffect(key1 = model.selectedRanking.value, key2 = model.isRankingCollapsed.value) {
        // The collapsed flag is also a key of this effect, so resetting it from true to false
        // starts the effect once more.
        model.isRankingCollapsed.value = false
        // Matched against the localized city tab label, so any other selected value, including one
        // that matches no tab, loads the global ranking.
        if(model.selectedRanking.value == context.getString(R.string.ranking_city_tab)) {
            model.getCityRanking()
        } else {
            model.getGlobalRanking()
        }
    }

    Scaffold(
        modifier = Modifier.background(MaterialTheme.colors.background, RectangleShape),
        scaffoldState = scaffoldState,
        topBar = {
            RankingTopBar(
                route = route,
                model = model,
                rootNavController = rootNavController
            )
        },
        content = { RankingScreenActions(model, context) }
    )
    // Shown only while showInfoDialog is true; its final argument is an empty lambda.
    if(model.showInfoDialog.value) {
        DefaultDialog(
            Modifier.fillMaxWidth(1f),
            ERROR_TEXT,
            { DialogMessageText(model) },
            { OkButton(model) },
            {}
        )
    }
}
