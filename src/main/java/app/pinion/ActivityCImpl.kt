/*
 * Holds the per-activity part of the dependency graph and supplies what the view-model factory
 * needs. It keeps the singleton and activity-retained components it was built from.
 * getViewModelKeys lists every view model the factory may create, by fully qualified class name,
 * and getViewModelComponentBuilder makes a builder tied to the same two parent components.
 * getHiltInternalFactoryFactory calls both and passes the results to the factory's newInstance.
 * Nothing is cached, so each call builds a new key map and a new builder.
 */
package app.pinion

import com.google.common.collect.ImmutableMap
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap


class `DaggerApp_HiltComponents_SingletonC$ActivityCImpl`(
    @JvmField val singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`,
    @JvmField val activityRetainedCImpl: `DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl`
) : ActivityComponent, MainActivity_GeneratedInjector, ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {

    // Class names of all Hilt view models, keyed lazily by name
    override fun getViewModelKeys(): Map<Class<*>, Boolean> {
        // 26 must stay equal to the number of puts below and to the 26 provider fields in
        // ViewModelCImpl; update all three when a view model is added or removed.
        val builder = ImmutableMap.builderWithExpectedSize<String, Boolean>(26)
        // Each key is a class name string and each value is true. A lookup by
        // ProfileViewModel::class.java matches "app.pinion.viewmodel.ProfileViewModel" and gives
        // true, while a class that is not listed gives null.
        builder.put("app.pinion.viewmodel.ConnectivityViewModel", true)
        builder.put("app.pinion.viewmodel.ConsentViewModel", true)
        // This key is in a different package from the rest, so the string must name the class's
        // real package, or lookups for it miss.
        builder.put("app.pinion.ui.views.dev.DevSettingsEntryViewModel", true)
        builder.put("app.pinion.viewmodel.ForgotPassViewModel", true)
        builder.put("app.pinion.viewmodel.FormViewModel", true)
        builder.put("app.pinion.viewmodel.InAppPlayStoreReviewViewModel", true)
        builder.put("app.pinion.viewmodel.LoginViewModel", true)
        builder.put("app.pinion.viewmodel.MapSnapshotViewModel", true)
        builder.put("app.pinion.viewmodel.MapviewViewModel", true)
        builder.put("app.pinion.viewmodel.MicroRouterViewModel", true)
        builder.put("app.pinion.viewmodel.MissionsViewModel", true)
        builder.put("app.pinion.viewmodel.OnboardingPreLoginViewModel", true)
        builder.put("app.pinion.viewmodel.OnboardingSettingsViewModel", true)
        builder.put("app.pinion.viewmodel.OnboardingViewModel", true)
        builder.put("app.pinion.viewmodel.PixViewModel", true)
        builder.put("app.pinion.viewmodel.ProfileDataPointsViewModel", true)
        builder.put("app.pinion.viewmodel.ProfileViewModel", true)
        builder.put("app.pinion.viewmodel.RedeemViewModel", true)
        builder.put("app.pinion.viewmodel.SettingsViewModel", true)
        builder.put("app.pinion.viewmodel.SignupViewModel", true)
        builder.put("app.pinion.viewmodel.SupportViewModel", true)
        builder.put("app.pinion.viewmodel.VrfDocumentsViewModel", true)
        builder.put("app.pinion.viewmodel.VrfEmailViewModel", true)
        builder.put("app.pinion.viewmodel.VrfPhoneViewModel", true)
        builder.put("app.pinion.viewmodel.WaitlistViewModel", true)
        builder.put("app.pinion.viewmodel.WalletViewModel", true)
        // buildOrThrow throws when a key repeats, so listing one class twice makes every call fail
        // instead of keeping one entry.
        val map = builder.buildOrThrow()
        return LazyClassKeyMap.of(map)
    }

    /**
     * A new builder is made on every call, and it gets the same singleton and retained components
     * that this activity component holds.
     */
    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder =
        `DaggerApp_HiltComponents_SingletonC$ViewModelCBuilder`(singletonCImpl, activityRetainedCImpl)

    /**
     * getViewModelKeys and getViewModelComponentBuilder are both called here, so each factory gets
     * its own newly built map and builder.
     */
    override fun getHiltInternalFactoryFactory() =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder())
}
