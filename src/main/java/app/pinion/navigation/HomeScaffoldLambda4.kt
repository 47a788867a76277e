/*
 * A composable callback that calls HomeScaffold again with the root and nested controllers, the
 * boolean state, the view models and the push repository captured at construction. The composer it
 * receives is passed straight through. The classId parameter is accepted but not stored.
 */
package app.pinion.navigation

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.runtime.Stack
import androidx.navigation.NavHostController

import app.pinion.repository.PushLocalRepository
import app.pinion.viewmodel.ConnectivityViewModel
import app.pinion.viewmodel.ConsentViewModel
import app.pinion.viewmodel.OnboardingViewModel
import app.pinion.viewmodel.ProfileDataPointsViewModel

class HomeScaffoldLambda4(
    val controller: NavHostController,
    val state: ParcelableSnapshotMutableState<Boolean>,
    val nestedController: NavHostController,
    val onboardingViewModel: OnboardingViewModel,
    val connectivityViewModel: ConnectivityViewModel,
    val consentViewModel: ConsentViewModel,
    val profileDataPointsViewModel: ProfileDataPointsViewModel,
    val pushLocalRepository: PushLocalRepository,
    classId: Int,
): (GapComposer, Int) -> Unit {
  override fun invoke(composer: GapComposer, changed: Int) {
    // The flags passed on come from Stack.updateChangedFlags(1) rather than from the changed
    // argument.
    val updateChangedFlags = Stack.updateChangedFlags(1)
    HomeScaffold(this.controller, this.state, this.nestedController, this.onboardingViewModel, this.connectivityViewModel, this.consentViewModel, this.profileDataPointsViewModel, this.pushLocalRepository, composer, updateChangedFlags)
  }
}
