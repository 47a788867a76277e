/*
 * Builds or updates the embedded page view and shares the WebView it creates through webViewRef.
 * With classId 0 it takes a Context and returns a configured WebView loading url, or returns the
 * fallback layout if construction or setup throws. With any other classId it takes an existing
 * View and loads url into it again.
 */
package app.pinion.ui.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import kotlin.jvm.internal.Ref

/**
 * classId 0 creates the web view for [url] (or a fallback layout if that fails);
 * any other classId reloads [url] in an existing web view.
 */
class WebviewLambda4(val url: String, val webViewRef: Ref.ObjectRef<WebView?>, val classId: Int) : (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? {
        when (classId) {
            0 -> {
                val context = argument as Context
                val layout: ViewGroup = try {
                    val webView = WebView(context)
                    webView.canGoBackOrForward(1)
                    // -1 is MATCH_PARENT, so the view fills its parent in both directions.
                    webView.layoutParams = ViewGroup.LayoutParams(-1, -1)
                    val webViewClient = WebViewClient()
                    webView.webViewClient = webViewClient
                    val settings = webView.settings
                    settings.javaScriptEnabled = true
                    settings.allowFileAccess = false
                    settings.allowContentAccess = false
                    settings.domStorageEnabled = true
                    settings.setGeolocationEnabled(true)
                    webView.loadUrl(url)
                    // The ref is set only after setup and loadUrl succeed, so after an exception
                    // it keeps its earlier value while the fallback is shown.
                    webViewRef.element = webView
                    webView
                } catch (e: Exception) {
                    WebviewKt.webViewFallbackLayout(context, url)
                }
                return layout
            }
            else -> {
                val view = argument as View
                // A fallback layout is not a WebView, so it is left untouched and the ref does not
                // change.
                if (view is WebView) {
                    view.loadUrl(url)
                    webViewRef.element = view
                }
                return Unit
            }
        }
    }
}
