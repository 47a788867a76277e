/*
 * Performs field injection for MainActivity once its context becomes available. Hilt_MainActivity
 * registers this listener with classId 0. When the context arrives, the listener reads the
 * activity component and reaches the singleton component through it. It then copies
 * singleton-scoped repositories, the root checker, the root state tracker and the consent manager
 * into MainActivity's fields.
 */
package app.pinion;

import androidx.activity.ComponentActivity;
import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.pinion.repository.LocationRepository;
import app.pinion.repository.PushLocalRepository;
import app.pinion.security.RootBeerRootChecker;
import app.pinion.security.RootStateTracker;
import app.pinion.utils.ConsentManager;


// classId 0 injects MainActivity
public final class Hilt_MainActivity$1 implements OnContextAvailableListener {
  /**
   * Chooses the action taken in onContextAvailable; only the value 0 does any work.
   */
  public final int classId;
  public final ComponentActivity owner;

  public Hilt_MainActivity$1(ComponentActivity owner, int classId) {
    this.classId = classId;
    this.owner = owner;
  }

  @Override
  public final void onContextAvailable(Context context) {
    switch (this.classId) {
      case 0: {
        Hilt_MainActivity activity = (Hilt_MainActivity) this.owner;
        // The injected flag on the activity makes this body run at most once per activity
        // instance, even if the listener is called again.
        if (!activity.injected) {
          activity.injected = true;
          MainActivity_GeneratedInjector injector = (MainActivity_GeneratedInjector) activity.generatedComponent();
          MainActivity mainActivity = (MainActivity) activity;
          // Assumes generatedComponent returns the activity component implementation; its
          // singletonCImpl field holds every provider read below.
          DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = ((DaggerApp_HiltComponents_SingletonC$ActivityCImpl) injector).singletonCImpl;
          mainActivity.locationRepository = (LocationRepository) singletonCImpl.provideLocationRepositoryProvider.get();
          mainActivity.pushLocalRepository = (PushLocalRepository) singletonCImpl.pushLocalRepositoryProvider.get();
          mainActivity.rootStateProvider = (RootBeerRootChecker) singletonCImpl.provideRootStateProvider.get();
          mainActivity.rootStateTracker = (RootStateTracker) singletonCImpl.rootStateTrackerProvider.get();
          singletonCImpl.metaEventsHelperProvider.get();
          mainActivity.consentManager = (ConsentManager) singletonCImpl.consentManagerProvider.get();
        }
        return;
      }
      // Any other classId returns without injecting anything.
      default:
        return;
    }
  }
}
