package app.pinion.ui.views.settings

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.viewmodel.ConsentViewModel
import br.com.pinion.R

@Composable
fun DataAndPrivacyScreen(
    navController: NavHostController,
    model: ConsentViewModel = hiltViewModel()
) {
    // Passing the State rather than its value lets the body read it, so new consent emissions
    // recompose it.
    val consentState = model.consentState.collectAsState()

    Scaffold(
        topBar = { SettingsScreenHeader(navController, R.string.data_privacy_screen_title) },
        content = { DataPrivacyPadding(it, consentState, model) }
    )
}
