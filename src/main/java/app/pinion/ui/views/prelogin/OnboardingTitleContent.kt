/*
 * Renders one onboarding title and message, centred, by looking up each given name as a string
 * resource in the app's package during composition. The gap above the title shrinks on short
 * screens. The title and message differ in size, weight and theme colour.
 */
package app.pinion.ui.views.prelogin

import android.content.Context

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.pinion.ui.theme.getPinionColors

class OnboardingTitleContent(
  private val screenHeight: Dp,
  val context: Context
) {

  // The pair holds the resource names of the title and message strings
  @Composable
  operator fun invoke(
    texts: Pair<String, String>
  ) {
    val (titleString, messageString) = texts
    Column(modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally) {
      // Screens below 600 dp get a 24 dp top gap and others get 36 dp, e.g. 560 dp gives 24 dp and
      // exactly 600 dp gives 36 dp.
      Spacer(
          modifier = Modifier.height(if (screenHeight < 600.dp) 24.dp else 36.dp)
      )
      // getIdentifier returns 0 when no string resource has that name, and stringResource cannot
      // resolve id 0, so both names must match existing string resources.
      Text(modifier = Modifier,
          text = stringResource(id = context.resources.getIdentifier(titleString, "string",
              context.packageName)),
          color = MaterialTheme.colors.onBackground,
          fontSize = 24.sp,
          fontWeight = FontWeight.ExtraBold,
          textAlign = TextAlign.Center)

      Spacer(
          modifier = Modifier.height(16.dp)
      )
      // The message is inset 16 dp on each side, so it wraps narrower than the title.
      Text(modifier = Modifier.padding(horizontal = 16.dp), text = stringResource(
          id = context.resources.getIdentifier(messageString, "string",
              context.packageName)),
          color = getPinionColors().onboardingPreLoginText,
          fontSize = 16.sp, fontWeight = FontWeight.Normal,
          textAlign = TextAlign.Center)
    }
  }
}
