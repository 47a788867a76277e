package app.pinion

import androidx.navigation.internal.NavContext

import app.pinion.di.ExternalModule
import app.pinion.di.FormModule
import app.pinion.di.MissionsModule
import app.pinion.di.OnboardingModule
import app.pinion.di.PixModule
import app.pinion.di.PushModule
import app.pinion.di.ReportModule
import app.pinion.model.`ExplorerParams$$ExternalSyntheticOutline0`

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * Several parameters share a type, so swapping pushModule with featureFlagModule, userModule with
 * pixModule, or similar pairs still compiles. Argument order is the only thing that keeps each
 * module in its named field.
 */
class `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`(applicationContextModule: NavContext, externalModule: ExternalModule,
                     featureFlagModule: PushModule, formModule: FormModule, locationModule: ReportModule,
                     missionsModule: MissionsModule, onboardingModule: OnboardingModule,
                     pixModule: PixModule, profileDataPointsModule: ExternalModule,
                     pushModule: PushModule, rankingModule: FormModule, reportModule: ReportModule,
                     settingsModule: MissionsModule, transactionModule: OnboardingModule,
                     userModule: PixModule
) : App_GeneratedInjector, ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {

    /**
     * Property initializers run in declaration order, and every provider below reads this field.
     * It must stay the first property, or those initializers see null.
     */
    @JvmField
    val singletonCImpl: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl` = this

    /**
     * Each module field just keeps the instance passed in for the parameter of the same name.
     */
    @JvmField
    val locationModule: ReportModule = locationModule

    @JvmField
    val applicationContextModule: NavContext = applicationContextModule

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
     * The second argument is an id tied to this field, not to its position. Ids run out of order
     * (5 before 4, 8 and 9 before 7's field, 11 before 10), so do not renumber them to match
     * declaration order.
     */
    @JvmField
    val provideLocationRepositoryProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 0)

    @JvmField
    val pushLocalRepositoryProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 1)

    @JvmField
    val provideRootStateProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 2)

    @JvmField
    val rootStateTrackerProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 3)

    /**
     * Declared before metaEventsHelperProvider but uses id 5 while that one uses 4. Keep each id
     * with its field when reordering.
     */
    @JvmField
    val consentManagerProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 5)

    @JvmField
    val metaEventsHelperProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 4)

    @JvmField
    val provideConnectivityObserverProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 6)

    @JvmField
    val authenticationServiceProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 8)

    @JvmField
    val settingsServiceProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 9)

    @JvmField
    val featureFlagServiceProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 11)

    @JvmField
    val provideFeatureFlagRepositoryProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 10)

    @JvmField
    val externalServiceProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 13)

    @JvmField
    val provideAuthRepositoryProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 12)

    @JvmField
    val pushInternalServiceProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 15)

    @JvmField
    val providePushInterfaceProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 14)

    @JvmField
    val provideOnboardingRepositoryProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 16)

    @JvmField
    val integrityReporterProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 17)

    /**
     * Declared well after its neighbours yet uses id 7, between 6 and 8.
     */
    @JvmField
    val provideUserRepositoryProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 7)

    @JvmField
    val formServiceProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 19)

    @JvmField
    val provideFormRepositoryProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 18)

    @JvmField
    val missionsServiceProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 21)

    @JvmField
    val provideMissionRepositoryProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 20)

    @JvmField
    val provideSettingsRepositoryProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 22)

    @JvmField
    val pdpServiceProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 24)

    @JvmField
    val provideProfileDataPointsRepositoryProvider: Provider<*> =
        `ExplorerParams$$ExternalSyntheticOutline0`.m(singletonCImpl, 23)

    /**
     * From here on each binding is wrapped in DoubleCheck, so its first get() result is cached and
     * returned to every later caller.
     */
    @JvmField
    val rankingServiceProvider: Provider<*> =
        DoubleCheck.provider(
            `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
                singletonCImpl,
                26,
                0
            )
        )

    /**
     * Each service and repository pair uses adjacent ids with the repository one lower: 26 and 25
     * here, then 28 and 27, 30 and 29, 32 and 31.
     */
    @JvmField
    val provideRankingInterfaceProvider: Provider<*> =
        DoubleCheck.provider(
            `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
                singletonCImpl,
                25,
                0
            )
        )

    @JvmField
    val reportServiceProvider: Provider<*> =
        DoubleCheck.provider(
            `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
                singletonCImpl,
                28,
                0
            )
        )

    /**
     * Declared after reportServiceProvider, matching the service-first order used for every pair
     * from ranking to pix.
     */
    @JvmField
    val provideReportRepositoryProvider: Provider<*> =
        DoubleCheck.provider(
            `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
                singletonCImpl,
                27,
                0
            )
        )

    @JvmField
    val transactionsServiceProvider: Provider<*> =
        DoubleCheck.provider(
            `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
                singletonCImpl,
                30,
                0
            )
        )

    @JvmField
    val provideTransactionRepositoryProvider: Provider<*> =
        DoubleCheck.provider(
            `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
                singletonCImpl,
                29,
                0
            )
        )

    @JvmField
    val pixServiceProvider: Provider<*> =
        DoubleCheck.provider(
            `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
                singletonCImpl,
                32,
                0
            )
        )

    @JvmField
    val providePixRepositoryProvider: Provider<*> =
        DoubleCheck.provider(
            `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
                singletonCImpl,
                31,
                0
            )
        )
}
