/*
 * Runs a consent action chosen by classId: ids 0 and 2 grant consent, while 1 and every other id
 * revoke it.
 */
package app.pinion.navigation

import app.pinion.viewmodel.ConsentViewModel

class HomeScaffoldLambda2(
    val consentViewModel: ConsentViewModel,
    val classId: Int,
): Function0<Any> {
  override fun invoke(): Any {
    when(this.classId) {
      0 -> { this.consentViewModel.grant() }
      1 -> { this.consentViewModel.revoke() }
      2 -> { this.consentViewModel.grant() }
      else -> { this.consentViewModel.revoke() }
    }
    return Unit
  }
}
