/*
 * DisposableEffectResult whose dispose does nothing, for effects that need no cleanup.
 */
package app.pinion.ui.views.settings

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposableEffect : DisposableEffectResult {
    override fun dispose() {}
}
