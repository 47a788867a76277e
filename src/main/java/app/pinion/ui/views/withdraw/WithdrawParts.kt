/*
 * WithdrawScreen's top bar, written from its call after the compiled form's title
 * (ComposableSingletons.kt: the screen name in the primary colour, h5): a back button and the
 * help action for the current route.
 */
package app.pinion.ui.views.withdraw

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavHostController
import app.pinion.ui.components.TitledTopBar
import br.com.pinion.R

// The Poppins face is not among the app's fonts; the regular face stands in for it.
val Poppins = FontFamily(Font(R.font.roboto_regular))

@Composable
fun webviewScreen(route: String?, rootNavController: NavHostController) {
    TitledTopBar(stringResource(R.string.withdraw_screen_name), rootNavController, { rootNavController.navigateUp() }, route)
}
