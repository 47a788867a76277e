/*
 * Holds the app-wide dependency graph and builds activity-retained components that point back to
 * it. It keeps the module instances it is given and thirty-three providers for repositories,
 * network interfaces and security helpers. Each provider field wraps a SwitchingProvider made from
 * this component, a distinct index from 0 to 32 and a third argument of 0. DoubleCheck makes the
 * first get() build the value and every later get() return that same value. Nothing is built while
 * the fields are assigned, so their declaration order does not set the order objects are created
 * in. Retained components receive this same instance when they are built.
 */
package app.pinion


import app.pinion.di.ExternalModule
import app.pinion.di.FormModule
import app.pinion.di.MissionsModule
import app.pinion.di.OnboardingModule
import app.pinion.di.PixModule
import app.pinion.di.PushModule
import app.pinion.di.ReportModule

import android.content.Context
import app.pinion.repository.AuthRepository
import app.pinion.network.ConnectivityObserver
import app.pinion.utils.ConsentManager
import app.pinion.network.ExternalInterface
import app.pinion.network.FeatureFlagInterface
import app.pinion.repository.FeatureFlagRepository
import app.pinion.network.FormInterface
import app.pinion.repository.FormRepository
import app.pinion.security.IntegrityReporter
import app.pinion.repository.LocationRepository
import app.pinion.utils.MetaEventsHelper
import app.pinion.network.MissionsInterface
import app.pinion.repository.MissionsRepository
import app.pinion.repository.OnboardingRepository
import app.pinion.network.PixInterface
import app.pinion.repository.PixRepository
import app.pinion.network.ProfileDataPointsInterface
import app.pinion.repository.ProfileDataPointsRepository
import app.pinion.network.PushInterface
import app.pinion.repository.PushLocalRepository
import app.pinion.repository.PushRepository
import app.pinion.network.RankingInterface
import app.pinion.repository.RankingRepository
import app.pinion.network.ReportInterface
import app.pinion.repository.ReportRepository
import app.pinion.security.RootBeerRootChecker
import app.pinion.security.RootStateTracker
import app.pinion.network.SettingsInterface
import app.pinion.repository.SettingsRepository
import app.pinion.network.TransactionInterface
import app.pinion.repository.TransactionRepository
import app.pinion.network.UserInterface
import app.pinion.repository.UserRepository
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * Each of the fifteen module arguments is stored unchanged in a public field of the same name;
 * apart from that, the constructor only sets up the lazy provider wrappers below.
 */
class `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`(applicationContextModule: ApplicationContextModule, externalModule: ExternalModule,
                     featureFlagModule: PushModule, formModule: FormModule, locationModule: ReportModule,
                     missionsModule: MissionsModule, onboardingModule: OnboardingModule,
                     pixModule: PixModule, profileDataPointsModule: ExternalModule,
                     pushModule: PushModule, rankingModule: FormModule, reportModule: ReportModule,
                     settingsModule: MissionsModule, transactionModule: OnboardingModule,
                     userModule: PixModule
) : App_GeneratedInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    GeneratedComponent {

    /**
     * This must stay the first property. Kotlin runs property initializers in order, and every
     * provider below passes singletonCImpl, which would still be null if it were declared after
     * them.
     */
    @JvmField
    val singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl` = this

    @JvmField
    val locationModule: ReportModule = locationModule

    /**
     * The context this module holds can be read through the ApplicationContextModule.context
     * extension property declared beside this class.
     */
    @JvmField
    val applicationContextModule: ApplicationContextModule = applicationContextModule

    @JvmField
    val userModule: PixModule = userModule

    @JvmField
    val settingsModule: MissionsModule = settingsModule

    @JvmField
    val featureFlagModule: PushModule = featureFlagModule

    @JvmField
    val externalModule: ExternalModule = externalModule

    @JvmField
    val pushModule: PushModule = pushModule

    @JvmField
    val onboardingModule: OnboardingModule = onboardingModule

    @JvmField
    val formModule: FormModule = formModule

    @JvmField
    val missionsModule: MissionsModule = missionsModule

    @JvmField
    val profileDataPointsModule: ExternalModule = profileDataPointsModule

    @JvmField
    val rankingModule: FormModule = rankingModule

    @JvmField
    val reportModule: ReportModule = reportModule

    @JvmField
    val transactionModule: OnboardingModule = transactionModule

    @JvmField
    val pixModule: PixModule = pixModule

    /**
     * DoubleCheck.provider returns a wrapper without calling the inner get(), so no
     * LocationRepository exists until a caller first asks for one.
     */
    @JvmField
    val provideLocationRepositoryProvider: Provider<LocationRepository> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 0, 0))

    /**
     * DoubleCheck guards the first build with double-checked locking, so two threads calling get()
     * at once for the first time still end up with one PushLocalRepository.
     */
    @JvmField
    val pushLocalRepositoryProvider: Provider<PushLocalRepository> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 1, 0))

    /**
     * Both root-related providers are cached, so this component creates the checker and the
     * tracker at most once each.
     */
    @JvmField
    val provideRootStateProvider: Provider<RootBeerRootChecker> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 2, 0))

    @JvmField
    val rootStateTrackerProvider: Provider<RootStateTracker> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 3, 0))

    /**
     * Field order and index order differ here: this field holds 5 and the next holds 4. Since
     * creation waits for get(), the mismatch changes nothing while the fields are assigned.
     */
    @JvmField
    val consentManagerProvider: Provider<ConsentManager> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 5, 0))

    @JvmField
    val metaEventsHelperProvider: Provider<MetaEventsHelper> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 4, 0))

    @JvmField
    val provideConnectivityObserverProvider: Provider<ConnectivityObserver> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 6, 0))

    @JvmField
    val authenticationServiceProvider: Provider<UserInterface> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 8, 0))

    @JvmField
    val settingsServiceProvider: Provider<SettingsInterface> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 9, 0))

    /**
     * This service and the repository below are one of several adjacent pairs where the interface
     * provider holds the repository's index plus one: 11 and 10 here, then 13 and 12, 15 and 14,
     * and so on up to 32 and 31.
     */
    @JvmField
    val featureFlagServiceProvider: Provider<FeatureFlagInterface> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 11, 0))

    @JvmField
    val provideFeatureFlagRepositoryProvider: Provider<FeatureFlagRepository> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 10, 0))

    @JvmField
    val externalServiceProvider: Provider<ExternalInterface> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 13, 0))

    @JvmField
    val provideAuthRepositoryProvider: Provider<AuthRepository> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 12, 0))

    @JvmField
    val pushInternalServiceProvider: Provider<PushInterface> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 15, 0))

    /**
     * Its value type is PushRepository, the repository paired with pushInternalServiceProvider
     * above (15 and 14).
     */
    @JvmField
    val providePushInterfaceProvider: Provider<PushRepository> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 14, 0))

    /**
     * The onboarding repository (16) and the integrity reporter (17) take indexes in field order,
     * unlike the swapped pairs around them.
     */
    @JvmField
    val provideOnboardingRepositoryProvider: Provider<OnboardingRepository> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 16, 0))

    @JvmField
    val integrityReporterProvider: Provider<IntegrityReporter> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 17, 0))

    /**
     * This field is declared eighteenth but holds index 7, which no earlier field uses. Across the
     * 33 provider fields, every index from 0 to 32 appears exactly once.
     */
    @JvmField
    val provideUserRepositoryProvider: Provider<UserRepository> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 7, 0))

    @JvmField
    val formServiceProvider: Provider<FormInterface> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 19, 0))

    @JvmField
    val provideFormRepositoryProvider: Provider<FormRepository> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 18, 0))

    @JvmField
    val missionsServiceProvider: Provider<MissionsInterface> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 21, 0))

    @JvmField
    val provideMissionRepositoryProvider: Provider<MissionsRepository> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 20, 0))

    @JvmField
    val provideSettingsRepositoryProvider: Provider<SettingsRepository> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 22, 0))

    /**
     * The profile-data-points service takes 24 and its repository, declared next, takes 23,
     * following the same pairing.
     */
    @JvmField
    val pdpServiceProvider: Provider<ProfileDataPointsInterface> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 24, 0))

    @JvmField
    val provideProfileDataPointsRepositoryProvider: Provider<ProfileDataPointsRepository> =
        DoubleCheck.provider(`DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(singletonCImpl, 23, 0))

    /**
     * Like every binding above, each one is wrapped in DoubleCheck, so its first get() result is
     * cached and returned to every later caller.
     */
    @JvmField
    val rankingServiceProvider: Provider<RankingInterface> =
        DoubleCheck.provider(
            `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
                singletonCImpl,
                26,
                0
            )
        )

    /**
     * Its value type is RankingRepository, paired with rankingServiceProvider just above (26 and
     * 25).
     */
    @JvmField
    val provideRankingInterfaceProvider: Provider<RankingRepository> =
        DoubleCheck.provider(
            `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
                singletonCImpl,
                25,
                0
            )
        )

    @JvmField
    val reportServiceProvider: Provider<ReportInterface> =
        DoubleCheck.provider(
            `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
                singletonCImpl,
                28,
                0
            )
        )

    @JvmField
    val provideReportRepositoryProvider: Provider<ReportRepository> =
        DoubleCheck.provider(
            `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
                singletonCImpl,
                27,
                0
            )
        )

    /**
     * The transactions pair is 30 for the interface and 29 for the repository.
     */
    @JvmField
    val transactionsServiceProvider: Provider<TransactionInterface> =
        DoubleCheck.provider(
            `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
                singletonCImpl,
                30,
                0
            )
        )

    @JvmField
    val provideTransactionRepositoryProvider: Provider<TransactionRepository> =
        DoubleCheck.provider(
            `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
                singletonCImpl,
                29,
                0
            )
        )

    @JvmField
    val pixServiceProvider: Provider<PixInterface> =
        DoubleCheck.provider(
            `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
                singletonCImpl,
                32,
                0
            )
        )

    /**
     * Index 31 is the last repository. With pixServiceProvider at 32, it completes the 0 to 32
     * range.
     */
    @JvmField
    val providePixRepositoryProvider: Provider<PixRepository> =
        DoubleCheck.provider(
            `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
                singletonCImpl,
                31,
                0
            )
        )

    /** Builds an activity-retained component, one per activity that survives recreation. */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            // The holder is accepted only so the calls can chain; the component built below is
            // given nothing from it.
            override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder) = this

            // Each build() returns a new retained component that shares this singleton instance,
            // so every retained component reaches the same cached providers.
            override fun build() = `DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl`(singletonCImpl)
        }
}

/** The application context that the module holds. */
val ApplicationContextModule.context: Context
    get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)
