package app.pinion

import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * Component that lives across activity recreation and is built from, and keeps a link to, the
 * singleton component.
 */
class `DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl`(singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`) : ActivityComponentBuilderEntryPoint,
    ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @JvmField
    val activityRetainedCImpl: `DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl` = this

    @JvmField
    val singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl` =
        singletonCImpl

    /**
     * DoubleCheck memoizes the first get(), so every caller in this component shares one retained
     * lifecycle.
     */
    @JvmField
    val provideActivityRetainedLifecycleProvider: Provider<*> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider`())
}
