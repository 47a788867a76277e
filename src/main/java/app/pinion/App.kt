/*
 * Application class that owns the app-wide component through an ApplicationComponentManager,
 * returns it from generatedComponent() and checks its type once in onCreate.
 */
package app.pinion

import android.app.Application

import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager

open class App : Application(), GeneratedComponentManager<Any> {
    @JvmField
    var injected: Boolean = false
    @JvmField
    val componentManager: ApplicationComponentManager = ApplicationComponentManager(`Hilt_App$1`(this))

    final override fun generatedComponent(): Any {
        return componentManager.generatedComponent()
    }

    final override fun onCreate() {
        // The flag limits the check to the first onCreate call, and the check runs before
        // super.onCreate().
        if (!injected) {
            injected = true
            // Fails if the component does not implement the application injector
            componentManager.generatedComponent() as App_GeneratedInjector
        }
        super.onCreate()
    }
}
