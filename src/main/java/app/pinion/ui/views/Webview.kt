package app.pinion.ui.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.pinion.ui.components.TitledTopBar
import app.pinion.ui.components.TopBar
import app.pinion.ui.theme.DarkGray20
import br.com.pinion.R

/**
 * Draws a bar with back, forward and refresh controls above a native WebView for url. The bar's
 * buttons act on whichever WebView the factory or update callback last stored.
 */
@Composable
fun EmbeddedWebView(url: String) {
    // Plain remembered reference, filled in by the AndroidView callbacks
    var webViewReference: WebView? = remember { null }

    Spacer(modifier = Modifier.height(12.dp))

    // BARRA DE BOTÕES
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth()
            .height(40.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.wrapContentWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // BOTÃO DE VOLTAR
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                contentDescription = null,
                modifier = Modifier.clickable { onClickAction(webViewReference, NativeButtonActions.BACK) }
            )

            Spacer(modifier = Modifier.width(8.dp))

            // BOTÃO DE AVANÇAR
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.ArrowForward,
                contentDescription = null,
                modifier = Modifier.clickable { onClickAction(webViewReference, NativeButtonActions.FORWARD) }
            )

            Spacer(modifier = Modifier.width(8.dp))
        }

        // weight(1F) gives the url text only the width left between the two button groups, so a
        // long url is cut to one ellipsized line.
        Text(
            text = url,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1F),
            color = DarkGray20,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // BOTÃO DE RECARREGAR
        Icon(
            imageVector = Icons.Rounded.Refresh,
            contentDescription = null,
            modifier = Modifier
                .wrapContentWidth()
                .clickable { onClickAction(webViewReference, NativeButtonActions.REFRESH) }
        )
    }

    // WEBVIEW NATIVA
    AndroidView(
        factory = {
            webViewFactory(it, url) { webView ->
                webViewReference = webView
            }
        },
        modifier = Modifier.padding(horizontal = 8.dp),
        update = {
            webViewUpdate(it, url) { webView ->
                webViewReference = webView
            }
        }
    )
}

/**
 * url may be null here; it is handed unchanged to the content.
 */
@Composable
fun WebviewScreen(navController: NavHostController, url: String?, screenTitle: String) {
    Scaffold(
        topBar = { webviewScreenTopBar(navController, screenTitle) },
        content = { webviewScreenContent(it, url) }
    )
}

/**
 * The screen's bar: its title in the primary colour, and a back button that pops navController.
 */
@Composable
fun webviewScreenTopBar(navController: NavHostController, screenTitle: String) {
    TitledTopBar(screenTitle, navController, { navController.popBackStack() })
}

/**
 * The embedded web view for url inside the scaffold's padding; nothing while url is null.
 */
@Composable
fun webviewScreenContent(paddingValues: PaddingValues, url: String?) {
    Column(modifier = Modifier.padding(paddingValues)) {
        url?.let { EmbeddedWebView(it) }
    }
}

/**
 * Builds a plain-View error screen with a message and a retry button for url.
 */
fun webViewFallbackLayout(context: Context, url: String): LinearLayout {
    return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        // Converts 16dp to pixels for this screen's density, e.g. 16 × 2.75 = 44 px; toInt() drops
        // any fraction.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)

        addView(
            TextView(context).apply {
                text = context.getString(R.string.webview_error_message)
                // Reuses the outer padding as bottom spacing to separate the message from the
                // button.
                setPadding(0, 0, 0, padding)
            }
        )

        addView(
            Button(context).apply {
                text = context.getString(R.string.webview_error_button)
                // The same url given to this layout is passed on, so the click acts on the page
                // that failed.
                setOnClickListener {
                    fallbackClickListener(context, url)
                }
            }
        )
    }
}

/** The embedded web view's bar buttons. */
enum class NativeButtonActions {
    BACK,
    FORWARD,
    REFRESH,
}

/**
 * Runs a bar button's action on the web view last stored; a no-op while there is none yet.
 */
fun onClickAction(webView: WebView?, action: NativeButtonActions) {
    when (action) {
        NativeButtonActions.BACK -> webView?.goBack()
        NativeButtonActions.FORWARD -> webView?.goForward()
        NativeButtonActions.REFRESH -> webView?.reload()
    }
}

/**
 * Creates the web view for url and hands it to onWebViewCreated once it is set up; any exception
 * during the set-up gives the fallback layout instead, and no web view is handed on.
 */
fun webViewFactory(context: Context, url: String, onWebViewCreated: (WebView) -> Unit): View {
    return try {
        val webView = WebView(context)
        webView.canGoBackOrForward(1)
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Links open inside this web view instead of being handed to another app.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = false
        webView.settings.allowContentAccess = false
        webView.settings.domStorageEnabled = true
        webView.settings.setGeolocationEnabled(true)
        webView.tag = url
        webView.loadUrl(url)
        onWebViewCreated(webView)
        webView
    } catch (e: Exception) {
        webViewFallbackLayout(context, url)
    }
}

/**
 * Loads url in an existing web view when it is not the url the view was given last, so neither
 * the factory's load nor the user's in-page navigation is redone on recomposition, and hands the
 * view on; the fallback layout is left unchanged.
 */
fun webViewUpdate(view: View, url: String, onWebView: (WebView) -> Unit) {
    if (view is WebView) {
        if (view.tag != url) {
            view.tag = url
            view.loadUrl(url)
        }
        onWebView(view)
    }
}

/**
 * The fallback's button opens url in whichever app handles its scheme.
 */
fun fallbackClickListener(context: Context, url: String) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
