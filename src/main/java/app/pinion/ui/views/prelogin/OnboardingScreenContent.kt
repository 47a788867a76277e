/*
 * Lays out the pre-login onboarding page as a height-bounded image area followed by a fading title
 * and message block. The image area shows images in WebViews and crossfades between them. The
 * three MutableState fields are read during composition, so whoever owns them drives the page by
 * assigning new values. A change to the image, or to the title or text, starts its own 300 ms
 * transition. Title and text are passed as a pair to OnboardingTitleContent, which turns them into
 * on-screen strings.
 */
package app.pinion.ui.views.prelogin

import android.content.Context
import android.util.Base64
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

class OnboardingScreenContent(
  private val screenHeight: Dp,
  private val currentTitle: MutableState<String>,
  private val currentText: MutableState<String>,
  private val currentImage: MutableState<String>,
  private val context: Context
) {

  @OptIn(ExperimentalAnimationApi::class)
  @Composable
  operator fun invoke(paddingValues: PaddingValues) {
    // The outer column fills the space left inside the given padding and centres both sections on
    // both axes.
    Column(modifier = Modifier.fillMaxSize().padding(paddingValues),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center) {
      // The image area takes 85% of the width and stays between 30% and 40% of screenHeight, e.g.
      // 240 to 320 dp on an 800 dp screen; animateContentSize smooths size changes within that
      // band.
      Column(modifier = Modifier.fillMaxWidth(0.85f).animateContentSize()
          .heightIn(min = screenHeight * 0.3f, max = screenHeight * 0.4f).padding(
              top = 36.dp, bottom = 36.dp
          ), horizontalAlignment = Alignment.CenterHorizontally,
          verticalArrangement = Arrangement.Center
      ) {
        // This spacer and the 36 dp top and bottom padding come out of that band before the image
        // gets the remaining height.
        Spacer(
            modifier = Modifier.height(36.dp)
        )

        // Crossfade composes a separate child for each image value it animates between, so each
        // value gets its own WebView from the factory, with image fixed to that value.
        Crossfade(targetState = currentImage.value, modifier = Modifier.fillMaxSize(),
            animationSpec = tween(300, easing = LinearEasing),
            label = "",
            content = { image ->
              AndroidView(factory = {
                WebView(context).apply {
                  loadData("", "image/svg+xml", "utf-8")
                  settings.apply {
                    // JavaScript must be enabled for the javascript: URL in onPageFinished to run.
                    javaScriptEnabled = true
                    // Overview mode together with a wide viewport fits the page content to the
                    // view's width.
                    loadWithOverviewMode = true
                    useWideViewPort = true
                  }
                  webViewClient = object : WebViewClient() {
                    // Once a load finishes, a script encodes the image string's bytes as base64
                    // into an svg+xml data URL and sets it as the src of the element with id
                    // whyPinion.
                    override fun onPageFinished(view: WebView?, url: String?) {
                      loadUrl(
                          "javascript:(function() { var dataUrl='data:image/svg+xml;base64," +
                              Base64.encodeToString(image.toByteArray(),
                                  Base64.DEFAULT) +
                              "'; var image=document.getElementById('whyPinion');" +
                              " image.setAttribute('src',dataUrl);})()"
                      )
                      super.onPageFinished(view, url)
                    }
                  }
                }
              })
            })
      }
      // Keying on the pair means a change to either the title or the text fades the whole text
      // block over 300 ms, with old and new content fading together.
      AnimatedContent(
          targetState = Pair(currentTitle.value, currentText.value),
          modifier = Modifier.wrapContentHeight(), transitionSpec = {
        fadeIn(animationSpec = tween(300)) with
            fadeOut(animationSpec = tween(300))
      }, label = "", content = { texts -> OnboardingTitleContent(screenHeight, context)(texts) }
      )
    }
  }
}
