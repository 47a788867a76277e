/*
 * Holds the view-model part of the graph: one provider per view model, 26 in all, kept in fields
 * and handed to the view-model factory as a map keyed by class name. The init block fills every
 * field with a SwitchingProvider built from the singleton component, an index and a third argument
 * of 1. getHiltViewModelMap then reads those same fields, so it relies on init having run. Unlike
 * the singleton bindings, these providers are not wrapped in DoubleCheck, so this class adds no
 * caching of its own. No view model here takes assisted arguments, so the assisted map is always
 * empty.
 */
package app.pinion

import androidx.lifecycle.ViewModel
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.internal.LazyClassKeyMap
import javax.inject.Provider
import dagger.hilt.internal.GeneratedComponent

/**
 * Only the singleton component is passed in, unlike ActivityCImpl, which also takes a retained
 * component. The constructor parameter is used in init and is not stored.
 */
class `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl`(
    singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`
) : ViewModelComponent, ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * The fields start as null and are set in init. Kotlin runs initializers and init blocks in
     * source order, so these declarations must stay above init, or their null would overwrite the
     * assigned providers.
     */
    @JvmField
    var connectivityViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var consentViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    /**
     * DevSettingsEntryViewModel is in the ui.views.dev package, but its provider still takes the
     * third place, index 2, in both the field list and the map.
     */
    @JvmField
    var devSettingsEntryViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var forgotPassViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var formViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var inAppPlayStoreReviewViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var loginViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var mapSnapshotViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var mapviewViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var microRouterViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var missionsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var onboardingPreLoginViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var onboardingSettingsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var onboardingViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var pixViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var profileDataPointsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var profileViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var redeemViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var settingsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var signupViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var supportViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var vrfDocumentsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var vrfEmailViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var vrfPhoneViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    @JvmField
    var waitlistViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    /**
     * This is the last of the 26 provider fields. Each field is named after the simple class name
     * in its map key, as walletViewModelProvider is for WalletViewModel.
     */
    @JvmField
    var walletViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<ViewModel>? = null

    /**
     * The indexes run 0 to 25 in the same order as the keys of the view-model map below, one per
     * view model (the view-model branch of SwitchingProvider).
     */
    init {
        // Each assignment creates a new SwitchingProvider, so every ViewModelCImpl instance holds
        // its own 26 provider objects rather than sharing them with other instances.
        connectivityViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 0, 1)
        consentViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 1, 1)
        devSettingsEntryViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 2, 1)
        forgotPassViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 3, 1)
        formViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 4, 1)
        inAppPlayStoreReviewViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 5, 1)
        // LoginViewModel is the seventh key in the map, so its provider holds index 6.
        loginViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 6, 1)
        mapSnapshotViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 7, 1)
        mapviewViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 8, 1)
        microRouterViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 9, 1)
        missionsViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 10, 1)
        onboardingPreLoginViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 11, 1)
        onboardingSettingsViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 12, 1)
        onboardingViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 13, 1)
        pixViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 14, 1)
        profileDataPointsViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 15, 1)
        profileViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 16, 1)
        redeemViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 17, 1)
        settingsViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 18, 1)
        signupViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 19, 1)
        supportViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 20, 1)
        vrfDocumentsViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 21, 1)
        vrfEmailViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 22, 1)
        vrfPhoneViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 23, 1)
        waitlistViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 24, 1)
        // Index 25 ends the range, and every index from 0 to 25 is used once, each by a single
        // field.
        walletViewModelProvider = `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 25, 1)
    }

    /** The view models' providers keyed by class name, looked up by class. */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
        // The builder is sized for the 26 entries put below, one per provider field.
        val builder = ImmutableMap.builderWithExpectedSize<String, Provider<ViewModel>>(26)
        // The fields are public mutable vars, so if any of them is set back to null after
        // construction, its !! here throws NullPointerException and no map is returned.
        builder.put("app.pinion.viewmodel.ConnectivityViewModel", connectivityViewModelProvider!!)
        builder.put("app.pinion.viewmodel.ConsentViewModel", consentViewModelProvider!!)
        // The key must be the class's full name in its real package, or a lookup by that class
        // finds no provider.
        builder.put("app.pinion.ui.views.dev.DevSettingsEntryViewModel", devSettingsEntryViewModelProvider!!)
        builder.put("app.pinion.viewmodel.ForgotPassViewModel", forgotPassViewModelProvider!!)
        builder.put("app.pinion.viewmodel.FormViewModel", formViewModelProvider!!)
        builder.put("app.pinion.viewmodel.InAppPlayStoreReviewViewModel", inAppPlayStoreReviewViewModelProvider!!)
        builder.put("app.pinion.viewmodel.LoginViewModel", loginViewModelProvider!!)
        builder.put("app.pinion.viewmodel.MapSnapshotViewModel", mapSnapshotViewModelProvider!!)
        builder.put("app.pinion.viewmodel.MapviewViewModel", mapviewViewModelProvider!!)
        builder.put("app.pinion.viewmodel.MicroRouterViewModel", microRouterViewModelProvider!!)
        builder.put("app.pinion.viewmodel.MissionsViewModel", missionsViewModelProvider!!)
        builder.put("app.pinion.viewmodel.OnboardingPreLoginViewModel", onboardingPreLoginViewModelProvider!!)
        builder.put("app.pinion.viewmodel.OnboardingSettingsViewModel", onboardingSettingsViewModelProvider!!)
        builder.put("app.pinion.viewmodel.OnboardingViewModel", onboardingViewModelProvider!!)
        builder.put("app.pinion.viewmodel.PixViewModel", pixViewModelProvider!!)
        builder.put("app.pinion.viewmodel.ProfileDataPointsViewModel", profileDataPointsViewModelProvider!!)
        builder.put("app.pinion.viewmodel.ProfileViewModel", profileViewModelProvider!!)
        builder.put("app.pinion.viewmodel.RedeemViewModel", redeemViewModelProvider!!)
        builder.put("app.pinion.viewmodel.SettingsViewModel", settingsViewModelProvider!!)
        builder.put("app.pinion.viewmodel.SignupViewModel", signupViewModelProvider!!)
        builder.put("app.pinion.viewmodel.SupportViewModel", supportViewModelProvider!!)
        builder.put("app.pinion.viewmodel.VrfDocumentsViewModel", vrfDocumentsViewModelProvider!!)
        builder.put("app.pinion.viewmodel.VrfEmailViewModel", vrfEmailViewModelProvider!!)
        builder.put("app.pinion.viewmodel.VrfPhoneViewModel", vrfPhoneViewModelProvider!!)
        builder.put("app.pinion.viewmodel.WaitlistViewModel", waitlistViewModelProvider!!)
        builder.put("app.pinion.viewmodel.WalletViewModel", walletViewModelProvider!!)
        // The map is rebuilt on every call, but its values are the provider objects held in the
        // fields, so two calls map each class to the identical provider. buildOrThrow throws if a
        // name is put twice.
        return LazyClassKeyMap.of(builder.buildOrThrow())
    }

    // No view model is built with @AssistedInject.
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
}
