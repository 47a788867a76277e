/*
 * Supplies the Application for dependency injection: it passes the module's applicationContext to
 * UnsignedKt.getApplication and checks the result is not null before returning it.
 */
package app.pinion.viewmodel;

import android.app.Application;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import javax.inject.Provider;

import kotlin.ResultKt;
import kotlin.UnsignedKt;

public abstract class SignupViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {

  public static Application provideApplication(ApplicationContextModule module) {
    Application application = UnsignedKt.getApplication(module.applicationContext);
    // The check runs before the return, so a null result fails here instead of reaching whatever
    // receives the injected Application.
    ResultKt.checkNotNullFromProvides(application);
    return application;
  }
}
