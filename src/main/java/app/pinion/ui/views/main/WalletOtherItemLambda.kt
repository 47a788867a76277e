/*
 * Click handler for a wallet transaction row that launches, in the given scope, the navigation
 * effect matching kind.
 */
package app.pinion.ui.views.main

import android.os.Parcelable
import androidx.navigation.NavHostController
import app.pinion.model.OtherWalletTransaction
import app.pinion.model.SuccessfulWalletTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WalletOtherItemLambda(
	private val localScope: CoroutineScope,
	private val item: Parcelable,
	private val nav: NavHostController,
	private val kind: Int,
) : Function0<Unit> {
	override fun invoke() {
		// A kind of 0 expects a SuccessfulWalletTransaction and any other kind an
		// OtherWalletTransaction; a mismatched item fails the cast inside the launched coroutine.
		if (kind == 0) {
			localScope.launch { WalletSuccessItemEffect(item as SuccessfulWalletTransaction, nav) }
		} else {
			localScope.launch { WalletOtherItemEffect(item as OtherWalletTransaction, nav) }
		}
	}
}
