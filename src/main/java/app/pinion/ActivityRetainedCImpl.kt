/*
 * Holds the component that lasts across an activity's recreation. It keeps the singleton component
 * and builds activity components that share itself and that singleton. It also exposes one
 * retained lifecycle object, which comes from a DoubleCheck-wrapped provider: the first
 * getActivityRetainedLifecycle call creates it, and later calls return that same instance.
 */
package app.pinion

import android.app.Activity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider

class `DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl`(singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`) : ActivityRetainedComponent,
    ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
    @JvmField
    val activityRetainedCImpl: `DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl` = this

    @JvmField
    val singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl` =
        singletonCImpl

    @JvmField
    val provideActivityRetainedLifecycleProvider: Provider<*> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider`())

    /** Builds the component of one activity, which reaches the retained and singleton ones. */
    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        // The activity is not stored, since the component built below takes none; returning this
        // builder lets the calls chain.
        override fun activity(activity: Activity) = this

        override fun build() = `DaggerApp_HiltComponents_SingletonC$ActivityCImpl`(singletonCImpl, activityRetainedCImpl)
    }

    /**
     * The provider yields a RetainedLifecycleImpl, and the cast treats it as
     * ActivityRetainedLifecycle; a value of any other type would throw ClassCastException.
     */
    override fun getActivityRetainedLifecycle() =
        provideActivityRetainedLifecycleProvider.get() as ActivityRetainedLifecycle
}
