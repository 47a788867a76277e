/*
 * Recomposition callback that holds one string. With classId 0 it re-renders the embedded web view
 * for that text, and with any other id it renders a section title from it.
 */
package app.pinion.ui.views

import androidx.camera.core.Logger
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack

/** Recomposes either the embedded web view or a section title for [text], chosen by [classId]. */
class WebviewLambda6(val text: String, changed: Int, val classId: Int) : (Any?, Any?) -> Unit {

    override fun invoke(composerObject: Any?, changed: Any?) {
        val composer = composerObject as GapComposer
        when (classId) {
            0 -> {
                // The flags come from the constant 1, not from the changed value passed in.
                val updateChangedFlags = Stack.updateChangedFlags(1)
                WebviewKt.EmbeddedWebView(text, composer, updateChangedFlags)
            }
            else -> {
                val updateChangedFlags = Stack.updateChangedFlags(1)
                Logger.SectionTitleItem(text, composer, updateChangedFlags)
            }
        }
    }
}
