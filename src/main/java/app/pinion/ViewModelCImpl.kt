package app.pinion

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.hilt.internal.GeneratedComponent

/**
 * Holds one provider slot per view model, 26 in all, matching the 26 class names listed in
 * getViewModelKeys.
 */
class `DaggerApp_HiltComponents_SingletonC$ViewModelCImpl` : ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * Every slot starts as null and is a mutable field, so each must be assigned before it is
     * read. Reading an unassigned slot yields null rather than a provider.
     */
    @JvmField
    var connectivityViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var consentViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var devSettingsEntryViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var forgotPassViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var formViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    /**
     * Slot names mirror the key class names with a lower-case first letter, so renaming a view
     * model means renaming its slot and its key together.
     */
    @JvmField
    var inAppPlayStoreReviewViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var loginViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var mapSnapshotViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var mapviewViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var microRouterViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var missionsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var onboardingPreLoginViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var onboardingSettingsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var onboardingViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var pixViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var profileDataPointsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var profileViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var redeemViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var settingsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var signupViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var supportViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var vrfDocumentsViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var vrfEmailViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var vrfPhoneViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    @JvmField
    var waitlistViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null

    /**
     * Last of the 26 slots. Adding a view model needs a new slot here and a new key, with the
     * expected size raised to match.
     */
    @JvmField
    var walletViewModelProvider: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`? = null
}
