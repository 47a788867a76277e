package app.pinion;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider$Factory;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.media3.common.FlagSet$Builder;

import app.pinion.ui.base.BaseActivity;

import coil.memory.MemoryCacheService;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories$ActivityEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager$ActivityRetainedComponentViewModel;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.internal.LazyClassKeyMap;

import java.util.Objects;

import kotlin.jvm.JvmClassMappingKt;

/**
 * Base for MainActivity. It builds its activity component lazily and supplies the Hilt view-model
 * factory.
 */
public abstract class Hilt_MainActivity extends BaseActivity implements GeneratedComponentManager {
  /**
   * Volatile so that, after the double-checked lock below, other threads see a fully built
   * manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public Hilt_MainActivity() {
    // Injection runs once the context is available
    addOnContextAvailableListener(new Hilt_MainActivity$1(this, 0));
  }

  /**
   * The unlocked read avoids locking once the manager exists. The second check inside the lock
   * stops two threads from each creating one.
   */
  public final ActivityComponentManager componentManager() {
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
  public final ViewModelProvider$Factory getDefaultViewModelProviderFactory() {
    // Kept as the fallback factory for view models the component does not bind.
    ViewModelProvider$Factory delegateFactory = super.getDefaultViewModelProviderFactory();
    DaggerApp_HiltComponents_SingletonC$ActivityCImpl activityComponent = (DaggerApp_HiltComponents_SingletonC$ActivityCImpl) EntryPoints.get(DefaultViewModelFactories$ActivityEntryPoint.class, this);
    LazyClassKeyMap viewModelKeys = activityComponent.getViewModelKeys();
    // Builds view-model components from the singleton and retained component instances.
    MemoryCacheService viewModelComponentBuilder = new MemoryCacheService(4, activityComponent.singletonCImpl, activityComponent.activityRetainedCImpl);
    return new HiltViewModelFactory(viewModelKeys, Objects.requireNonNull(delegateFactory), viewModelComponentBuilder);
  }

  public FlagSet$Builder savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder lives in the retained view model, so it survives configuration changes. Extras
    // are attached only while it has none.
    ActivityComponentManager retainedManager = (ActivityComponentManager) componentManager().activityRetainedComponentManager;
    FlagSet$Builder holder = ((ActivityRetainedComponentManager$ActivityRetainedComponentViewModel) ActivityComponentManager.getViewModelProvider(retainedManager.activity, (ComponentActivity) retainedManager.activityRetainedComponentManager).get(JvmClassMappingKt.getKotlinClass(ActivityRetainedComponentManager$ActivityRetainedComponentViewModel.class))).savedStateHandleHolder;
    savedStateHandleHolder = holder;
    if (holder.flags == null) {
      MutableCreationExtras extras = getDefaultViewModelCreationExtras();
      // Extras may only be attached when the holder belongs to a ComponentActivity
      if (!holder.buildCalled) {
        throw new IllegalStateException("setExtras should only be called for an Activity that extends ComponentActivity");
      }
      holder.flags = extras;
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Null if onCreate never assigned the holder. Clearing flags stops the retained holder from
    // keeping this activity's extras.
    FlagSet$Builder holder = savedStateHandleHolder;
    if (holder != null) {
      holder.flags = null;
    }
  }

  /**
   * Set on the first context-available callback, so fields are injected only once per instance.
   */
  public boolean injected = false;
}
