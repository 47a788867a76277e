/*
 * Keeps the arguments for DateComposable so it can be called again with nothing more than a
 * Composer.
 */
package app.pinion.ui.views.main

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import java.util.Date

// Recomposition entry for DateComposable.
class WalletDateLambda(
	private val from: Date,
	private val to: Date,
	private val count: Int,
	private val changed: Int,
) : Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, flags: Int) {
		// The flags argument is ignored; the stored changed value, with its lowest bit set, goes
		// through updateChangedFlags instead.
		DateComposable(from, to, count, composer, updateChangedFlags(changed or 1))
	}
}
