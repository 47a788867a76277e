/*
 * Base class of MainActivity that owns its dependency-injection component and ties that component
 * to the activity lifecycle. The constructor registers the injecting listener. componentManager
 * lazily creates one ActivityComponentManager, which generatedComponent, the view model factory
 * and onCreate all share. getDefaultViewModelProviderFactory wraps the superclass factory, so view
 * models with registered keys are built through a view model component. onCreate sets up the
 * saved-state holder that this component uses, and onDestroy clears it.
 */
package app.pinion;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.pinion.ui.base.BaseActivity;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Map;
import java.util.Objects;

public abstract class Hilt_MainActivity extends BaseActivity implements GeneratedComponentManager {
  /**
   * Volatile so that the double-checked lock in componentManager publishes a fully built manager
   * to other threads.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public Hilt_MainActivity() {
    // Injection runs once the context is available
    addOnContextAvailableListener(new Hilt_MainActivity$1(this, 0));
  }

  public final ActivityComponentManager componentManager() {
    // The first null check avoids taking the lock once the manager is set; the second check,
    // inside the lock, stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory delegateFactory = super.getDefaultViewModelProviderFactory();
    // Looks up the activity component through the entry point and casts it to the concrete
    // implementation, which supplies the view model keys and the parent components.
    DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityComponent = (DaggerApp_HiltComponents_SingletonC$ActivityCImpl) EntryPoints.get(this, DefaultViewModelFactories.ActivityEntryPoint.class);
    Map<Class<?>, Boolean> viewModelKeys = activityComponent.getViewModelKeys();
    DaggerApp_HiltComponents_SingletonC$ViewModelCBuilder viewModelComponentBuilder = new DaggerApp_HiltComponents_SingletonC$ViewModelCBuilder(activityComponent.singletonCImpl, activityComponent.activityRetainedCImpl);
    // requireNonNull throws a NullPointerException at once if the superclass returned no factory.
    return new HiltViewModelFactory(viewModelKeys, Objects.requireNonNull(delegateFactory), viewModelComponentBuilder);
  }

  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
    savedStateHandleHolder = holder;
    // Extras are set only when the holder reports that it is invalid; otherwise the holder is left
    // as it is.
    if (holder.isInvalid()) {
      holder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Null if onCreate never assigned the holder. Clearing it stops the retained holder from
    // keeping this activity's extras.
    SavedStateHandleHolder holder = savedStateHandleHolder;
    if (holder != null) {
      holder.clear();
    }
  }

  /**
   * Set by the injection listener so that fields are injected only once; it is public so that
   * listener can read and write it.
   */
  public boolean injected = false;
}
