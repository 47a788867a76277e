/*
 * Gives a DisposableEffectResult whose dispose does nothing, for effects without cleanup.
 */
package app.pinion.ui.components

import androidx.compose.runtime.DisposableEffectResult

class EmptyDisposableEffectResult: DisposableEffectResult {
    override fun dispose() {
    }

}
