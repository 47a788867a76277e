package app.pinion

import app.pinion.di.ExternalModule
import app.pinion.di.FormModule
import app.pinion.di.MissionsModule
import app.pinion.di.OnboardingModule
import app.pinion.di.PixModule
import app.pinion.di.PushModule
import app.pinion.di.ReportModule
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule

/**
 * Builds the application's singleton component the first time App's component manager is asked
 * for it, with the application as its context and one instance of each module.
 */
class `Hilt_App$1`(private val app: App) : ComponentSupplier {
    override fun get(): Any = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`(
        ApplicationContextModule(app), ExternalModule(), PushModule(), FormModule(), ReportModule(),
        MissionsModule(), OnboardingModule(), PixModule(), ExternalModule(), PushModule(), FormModule(),
        ReportModule(), MissionsModule(), OnboardingModule(), PixModule()
    )
}
