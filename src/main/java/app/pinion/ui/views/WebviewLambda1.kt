/*
 * Runs back, forward or reload on whatever WebView the shared ref holds when it is called: classId
 * 0 goes back, 1 goes forward and any other id reloads. Because the ref is read at call time, the
 * action reaches a view created after this object, and an empty ref makes the call do nothing.
 */
package app.pinion.ui.views

import android.webkit.WebView

import kotlin.jvm.internal.Ref

/** Navigation action on the current web view: back, forward or reload, chosen by [classId]. */
class WebviewLambda1(val webViewRef: Ref.ObjectRef<WebView?>, val classId: Int) : () -> Unit {

    override fun invoke() {
        when (classId) {
            0 -> {
                val webView = webViewRef.element
                if (webView != null) {
                    webView.goBack()
                }
            }
            1 -> {
                val webView = webViewRef.element
                if (webView != null) {
                    webView.goForward()
                }
            }
            else -> {
                val webView = webViewRef.element
                if (webView != null) {
                    webView.reload()
                }
            }
        }
    }
}
