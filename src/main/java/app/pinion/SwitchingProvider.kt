/*
 * Builds application objects on request: a Provider whose get() switches first on providerKind and
 * then on id, and constructs the matching object. Kind 0 makes repositories, device helpers and
 * Retrofit service proxies. These take the application context from singletonCImpl's context
 * module and every other dependency from that holder's provider fields. Kind 1 makes the screens'
 * ViewModels from those same provider fields. Every branch constructs a fresh object, so this
 * class keeps no state between calls, and any sharing of instances depends on how the holder's
 * providers wrap it. An unmatched kind or id ends in an AssertionError carrying the unmatched
 * number.
 */
package app.pinion

import android.content.Context

import androidx.lifecycle.ViewModel

import app.pinion.network.ApiSettings
import app.pinion.network.BaseService
import app.pinion.network.ConnectivityObserver
import app.pinion.network.ExternalInterface
import app.pinion.network.FeatureFlagInterface
import app.pinion.network.FormInterface
import app.pinion.network.MissionsInterface
import app.pinion.network.PixInterface
import app.pinion.network.ProfileDataPointsInterface
import app.pinion.network.PushInterface
import app.pinion.network.RankingInterface
import app.pinion.network.ReportInterface
import app.pinion.network.SettingsInterface
import app.pinion.network.TransactionInterface
import app.pinion.network.UserInterface
import app.pinion.repository.AuthRepository
import app.pinion.repository.FeatureFlagRepository
import app.pinion.repository.FormRepository
import app.pinion.repository.LocationRepository
import app.pinion.repository.MissionsRepository
import app.pinion.repository.OnboardingRepository
import app.pinion.repository.PixRepository
import app.pinion.repository.ProfileDataPointsRepository
import app.pinion.repository.PushLocalRepository
import app.pinion.repository.PushRepository
import app.pinion.repository.RankingRepository
import app.pinion.repository.ReportRepository
import app.pinion.repository.SettingsRepository
import app.pinion.repository.TransactionRepository
import app.pinion.repository.UserRepository
import app.pinion.security.IntegrityReporter
import app.pinion.security.RootBeerRootChecker
import app.pinion.security.RootStateTracker
import app.pinion.ui.views.dev.DevSettingsEntryViewModel
import app.pinion.utils.ConsentManager
import app.pinion.utils.MetaEventsHelper
import app.pinion.viewmodel.ConnectivityViewModel
import app.pinion.viewmodel.ConsentViewModel
import app.pinion.viewmodel.ForgotPassViewModel
import app.pinion.viewmodel.FormViewModel
import app.pinion.viewmodel.InAppPlayStoreReviewViewModel
import app.pinion.viewmodel.LoginViewModel
import app.pinion.viewmodel.MapSnapshotViewModel
import app.pinion.viewmodel.MapviewViewModel
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.MissionsViewModel
import app.pinion.viewmodel.OnboardingPreLoginViewModel
import app.pinion.viewmodel.OnboardingSettingsViewModel
import app.pinion.viewmodel.OnboardingViewModel
import app.pinion.viewmodel.PixViewModel
import app.pinion.viewmodel.ProfileDataPointsViewModel
import app.pinion.viewmodel.ProfileViewModel
import app.pinion.viewmodel.RedeemViewModel
import app.pinion.viewmodel.SettingsViewModel
import app.pinion.viewmodel.SignupViewModel
import app.pinion.viewmodel.SupportViewModel
import app.pinion.viewmodel.VrfDocumentsViewModel
import app.pinion.viewmodel.VrfEmailViewModel
import app.pinion.viewmodel.VrfPhoneViewModel
import app.pinion.viewmodel.WaitlistViewModel
import app.pinion.viewmodel.WalletViewModel

import dagger.hilt.android.internal.Contexts
import dagger.internal.Preconditions
import dagger.internal.Provider




import retrofit2.Retrofit

/**
 * One Provider type serves many objects: the pair (providerKind, id) picks what get() builds. The
 * same id means different things under different kinds; for example, id 3 builds RootStateTracker
 * under kind 0 but ForgotPassViewModel under kind 1. singletonCImpl is typed Any and cast inside
 * provide(), so for kinds 0 and 1 it must be the holder type named there, or the first get()
 * throws ClassCastException. All three fields are fixed when the provider is constructed.
 */
class `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<T>(
  @JvmField val singletonCImpl: Any,
  @JvmField val id: Int,
  // Selects the graph: 0 = app singletons, 1 = view models, anything else = camera pipe.
  @JvmField val providerKind: Int
) : Provider<T> {
  /**
   * The cast to T is unchecked because of type erasure. A Provider whose T does not match what its
   * (providerKind, id) builds does not fail here; the ClassCastException appears later, where the
   * caller first uses the value as T.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `get`(): T = provide() as T

  /**
   * Returns Any so one function can hand back both the kind 0 objects and the kind 1 ViewModels;
   * get() narrows the result. Nothing is stored, so calling it twice runs the constructors twice.
   */
  private fun provide(): Any {
    // Because providerKind is a val, one instance always stays in the table it was created for.
    // Kinds other than 0 and 1 fall to the final branch.
    when (providerKind) {
      0 -> {
        // Throws ClassCastException if the holder passed in is of another type; kind 1 repeats the
        // same cast.
        val singletonCImpl = this.singletonCImpl as `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`
        // Ids 0 to 32 are covered without gaps. Any other id reaches the final branch; for
        // example, id 33 throws an AssertionError whose message is "33".
        return when (id) {
          0 -> {
            val locationModule = singletonCImpl.locationModule
            // checkNotNullFromProvides returns the context unchanged or throws
            // NullPointerException if the module holds null. A missing application context
            // therefore fails at the first object that needs it rather than inside a constructor.
            // The same check wraps every context read below.
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            LocationRepository(context)
          }
          1 -> {
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            PushLocalRepository(context)
          }
          2 -> {
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            RootBeerRootChecker(context)
          }
          3 -> RootStateTracker()
          4 -> {
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            // The consent manager is resolved through its provider before MetaEventsHelper is
            // constructed, so that provider runs first whenever this branch is taken.
            val consentManager = singletonCImpl.consentManagerProvider.get()
            MetaEventsHelper(context, consentManager)
          }
          5 -> {
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            ConsentManager(context)
          }
          6 -> {
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            ConnectivityObserver(context)
          }
          // Dependencies are fetched in one order and passed in another: settings is read before
          // featureFlag but passed after it. Only the argument order counts, since it must match
          // the constructor's parameter positions; the fetch order only decides which providers
          // run first. Resolving the auth, onboarding and push providers may pull in their own
          // dependencies, so this branch can reach a large part of the graph.
          7 -> {
            val userModule = singletonCImpl.userModule
            val authentication = singletonCImpl.authenticationServiceProvider.get()
            val settings = singletonCImpl.settingsServiceProvider.get()
            val featureFlag = singletonCImpl.provideFeatureFlagRepositoryProvider.get()
            val auth = singletonCImpl.provideAuthRepositoryProvider.get()
            val push = singletonCImpl.providePushInterfaceProvider.get()
            val onboarding = singletonCImpl.provideOnboardingRepositoryProvider.get()
            val locationRepository = singletonCImpl.provideLocationRepositoryProvider.get()
            // The root tracker, integrity reporter and consent manager make UserRepository the
            // only repository in this table that takes these device-check and consent objects.
            val rootStatusTracker = singletonCImpl.rootStateTrackerProvider.get()
            val integrityReporter = singletonCImpl.integrityReporterProvider.get()
            val consentManager = singletonCImpl.consentManagerProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            UserRepository(authentication, featureFlag, settings, auth, push, onboarding,
                locationRepository, rootStatusTracker, integrityReporter, consentManager, context)
          }
          8 -> {
            val userModule = singletonCImpl.userModule
            // Each Retrofit branch builds a new Retrofit instance from scratch and returns a proxy
            // for the interface passed to create(). Retrofit's builder throws
            // IllegalArgumentException for a base URL that does not end in "/". build() throws
            // IllegalStateException if no base URL was set.
            val builder = Retrofit.Builder()
            // Relative paths in the interface's annotations resolve against this base. A path like
            // "v1/items" is appended after the trailing slash. A path starting with "/" replaces
            // the base's whole path part, keeping only the scheme and host.
            builder.baseUrl(ApiSettings.BASE_URL)
            // The converter factory turns request and response bodies into the interface's
            // declared types. Without it, only Retrofit's built-in body types would work, as in
            // the id 13 branch.
            builder.addConverterFactory(BaseService.factory())
            // BaseService.httpClient() is called again for every service built here, so whether
            // the services share connections and interceptors depends on what that call returns.
            builder.client(BaseService.httpClient())
            // create() throws IllegalArgumentException for a type that is not an interface. Each
            // method's annotations are parsed when that method is first invoked, so a bad
            // annotation fails at call time, not here.
            builder.build().create(UserInterface::class.java)
          }
          9 -> {
            val settingsModule = singletonCImpl.settingsModule
            // Same construction as id 8, differing only in the interface class; the same holds for
            // ids 11, 15, 19, 21, 24, 26, 28, 30 and 32.
            val builder = Retrofit.Builder()
            builder.baseUrl(ApiSettings.BASE_URL)
            builder.addConverterFactory(BaseService.factory())
            builder.client(BaseService.httpClient())
            builder.build().create(SettingsInterface::class.java)
          }
          10 -> {
            val featureFlagModule = singletonCImpl.featureFlagModule
            val featureFlagInterface = singletonCImpl.featureFlagServiceProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            FeatureFlagRepository(featureFlagInterface, context)
          }
          11 -> {
            val featureFlagModule = singletonCImpl.featureFlagModule
            val builder = Retrofit.Builder()
            builder.baseUrl(ApiSettings.BASE_URL)
            builder.addConverterFactory(BaseService.factory())
            builder.client(BaseService.httpClient())
            builder.build().create(FeatureFlagInterface::class.java)
          }
          12 -> {
            val externalModule = singletonCImpl.externalModule
            val externalInterface = singletonCImpl.externalServiceProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            val metaEventsHelper = singletonCImpl.metaEventsHelperProvider.get()
            // Eleven of the other fourteen repositories in this table take the auth repository
            // through provideAuthRepositoryProvider. Building any of them first requires that
            // provider to produce a value.
            AuthRepository(externalInterface, context, metaEventsHelper)
          }
          13 -> {
            val externalModule = singletonCImpl.externalModule
            val builder = Retrofit.Builder()
            // Unlike every other Retrofit branch here, this one uses its own fixed base URL
            // instead of ApiSettings.BASE_URL. ExternalInterface requests go to that host, and its
            // relative paths resolve under the path given here.
            builder.baseUrl("https://ifconfig.io/country_code/")
            // No converter is added, so only Retrofit's built-in converters apply. ExternalInterface
            // methods are limited to body types that they handle.
            builder.client(BaseService.httpClient())
            builder.build().create(ExternalInterface::class.java)
          }
          14 -> {
            val pushModule = singletonCImpl.pushModule
            // PushRepository takes the auth repository, so the auth provider must resolve before
            // this object can be made.
            val pushInterface = singletonCImpl.pushInternalServiceProvider.get()
            val authRepository = singletonCImpl.provideAuthRepositoryProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            PushRepository(pushInterface, authRepository, context)
          }
          15 -> {
            val pushModule = singletonCImpl.pushModule
            val builder = Retrofit.Builder()
            builder.baseUrl(ApiSettings.BASE_URL)
            builder.addConverterFactory(BaseService.factory())
            builder.client(BaseService.httpClient())
            builder.build().create(PushInterface::class.java)
          }
          16 -> {
            val onboardingModule = singletonCImpl.onboardingModule
            val settings = singletonCImpl.settingsServiceProvider.get()
            val auth = singletonCImpl.provideAuthRepositoryProvider.get()
            val push = singletonCImpl.providePushInterfaceProvider.get()
            val locationRepository = singletonCImpl.provideLocationRepositoryProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            // settings is fetched first but passed third, after auth and push; keep the positions
            // matching the OnboardingRepository constructor when adding a dependency.
            OnboardingRepository(auth, push, settings, locationRepository, context)
          }
          17 -> {
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            IntegrityReporter(context)
          }
          18 -> {
            val formModule = singletonCImpl.formModule
            val form = singletonCImpl.formServiceProvider.get()
            val push = singletonCImpl.providePushInterfaceProvider.get()
            val auth = singletonCImpl.provideAuthRepositoryProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            // push is passed before auth here, the reverse of MissionsRepository,
            // RankingRepository, ReportRepository, TransactionRepository and PixRepository; follow
            // this constructor's own parameter order.
            FormRepository(form, push, auth, context)
          }
          19 -> {
            val formModule = singletonCImpl.formModule
            val builder = Retrofit.Builder()
            builder.baseUrl(ApiSettings.BASE_URL)
            builder.addConverterFactory(BaseService.factory())
            builder.client(BaseService.httpClient())
            builder.build().create(FormInterface::class.java)
          }
          20 -> {
            val missionsModule = singletonCImpl.missionsModule
            val missions = singletonCImpl.missionsServiceProvider.get()
            val auth = singletonCImpl.provideAuthRepositoryProvider.get()
            val push = singletonCImpl.providePushInterfaceProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            MissionsRepository(missions, auth, push, context)
          }
          21 -> {
            val missionsModule = singletonCImpl.missionsModule
            val builder = Retrofit.Builder()
            builder.baseUrl(ApiSettings.BASE_URL)
            builder.addConverterFactory(BaseService.factory())
            builder.client(BaseService.httpClient())
            builder.build().create(MissionsInterface::class.java)
          }
          22 -> {
            val settingsModule = singletonCImpl.settingsModule
            val settings = singletonCImpl.settingsServiceProvider.get()
            val auth = singletonCImpl.provideAuthRepositoryProvider.get()
            // SettingsRepository is the only repository in this table that takes the user
            // repository. Resolving it also resolves everything UserRepository needs.
            val user = singletonCImpl.provideUserRepositoryProvider.get()
            val push = singletonCImpl.providePushInterfaceProvider.get()
            val locationRepository = singletonCImpl.provideLocationRepositoryProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            SettingsRepository(settings, auth, user, push, locationRepository, context)
          }
          23 -> {
            val profileDataPointsModule = singletonCImpl.profileDataPointsModule
            val pdpInterface = singletonCImpl.pdpServiceProvider.get()
            val authRepository = singletonCImpl.provideAuthRepositoryProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            // The auth repository is passed before the service here, as in RankingRepository, but
            // unlike PushRepository, FormRepository, MissionsRepository, ReportRepository,
            // TransactionRepository and PixRepository.
            ProfileDataPointsRepository(authRepository, pdpInterface, context)
          }
          24 -> {
            val profileDataPointsModule = singletonCImpl.profileDataPointsModule
            val builder = Retrofit.Builder()
            builder.baseUrl(ApiSettings.BASE_URL)
            builder.addConverterFactory(BaseService.factory())
            builder.client(BaseService.httpClient())
            builder.build().create(ProfileDataPointsInterface::class.java)
          }
          25 -> {
            val rankingModule = singletonCImpl.rankingModule
            val auth = singletonCImpl.provideAuthRepositoryProvider.get()
            val push = singletonCImpl.providePushInterfaceProvider.get()
            val rankingInterface = singletonCImpl.rankingServiceProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            RankingRepository(auth, push, rankingInterface, context)
          }
          26 -> {
            val rankingModule = singletonCImpl.rankingModule
            val builder = Retrofit.Builder()
            builder.baseUrl(ApiSettings.BASE_URL)
            builder.addConverterFactory(BaseService.factory())
            builder.client(BaseService.httpClient())
            builder.build().create(RankingInterface::class.java)
          }
          27 -> {
            val reportModule = singletonCImpl.reportModule
            val report = singletonCImpl.reportServiceProvider.get()
            val auth = singletonCImpl.provideAuthRepositoryProvider.get()
            val push = singletonCImpl.providePushInterfaceProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            ReportRepository(report, auth, push, context)
          }
          28 -> {
            val reportModule = singletonCImpl.reportModule
            val builder = Retrofit.Builder()
            builder.baseUrl(ApiSettings.BASE_URL)
            builder.addConverterFactory(BaseService.factory())
            builder.client(BaseService.httpClient())
            builder.build().create(ReportInterface::class.java)
          }
          29 -> {
            val transactionModule = singletonCImpl.transactionModule
            val transactions = singletonCImpl.transactionsServiceProvider.get()
            val auth = singletonCImpl.provideAuthRepositoryProvider.get()
            val push = singletonCImpl.providePushInterfaceProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            TransactionRepository(transactions, auth, push, context)
          }
          30 -> {
            val transactionModule = singletonCImpl.transactionModule
            val builder = Retrofit.Builder()
            builder.baseUrl(ApiSettings.BASE_URL)
            builder.addConverterFactory(BaseService.factory())
            builder.client(BaseService.httpClient())
            builder.build().create(TransactionInterface::class.java)
          }
          31 -> {
            val pixModule = singletonCImpl.pixModule
            val pixInterface = singletonCImpl.pixServiceProvider.get()
            val auth = singletonCImpl.provideAuthRepositoryProvider.get()
            val push = singletonCImpl.providePushInterfaceProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            PixRepository(pixInterface, auth, push, context)
          }
          32 -> {
            val pixModule = singletonCImpl.pixModule
            val builder = Retrofit.Builder()
            builder.baseUrl(ApiSettings.BASE_URL)
            builder.addConverterFactory(BaseService.factory())
            builder.client(BaseService.httpClient())
            builder.build().create(PixInterface::class.java)
          }
          else -> throw AssertionError(id)
        }
      }
      // Kind 1 ids run from 0 to 25 and restart from zero, independent of kind 0's numbering. An
      // id above 25 throws an AssertionError carrying that id.
      1 -> {
        val singletonCImpl = this.singletonCImpl as `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`
        // Declaring model as ViewModel makes the compiler reject any branch that builds something
        // else. This keeps the table limited to view models even though provide() returns Any.
        val model: ViewModel = when (id) {
          // Each view model gets its dependencies straight from the holder's provider fields at
          // construction time, so every get() call on these ids makes a new instance.
          0 -> ConnectivityViewModel(singletonCImpl.provideConnectivityObserverProvider.get())
          1 -> ConsentViewModel(singletonCImpl.consentManagerProvider.get())
          2 -> {
            // The tracker is still resolved, but the view model takes no arguments.
            singletonCImpl.rootStateTrackerProvider.get()
            DevSettingsEntryViewModel()
          }
          3 -> ForgotPassViewModel(singletonCImpl.provideUserRepositoryProvider.get())
          // Contexts.getApplication finds the Application behind the stored context and unwraps
          // context wrappers if needed; it throws IllegalStateException if there is none.
          // FormViewModel and the other view models that need the Application take it as their
          // first argument. WaitlistViewModel is the one exception.
          4 -> FormViewModel(Preconditions.checkNotNullFromProvides(Contexts.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideFormRepositoryProvider.get(),
              singletonCImpl.provideLocationRepositoryProvider.get(),
              singletonCImpl.metaEventsHelperProvider.get())
          5 -> InAppPlayStoreReviewViewModel(singletonCImpl.provideUserRepositoryProvider.get())
          6 -> LoginViewModel(Preconditions.checkNotNullFromProvides(Contexts.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideAuthRepositoryProvider.get(),
              singletonCImpl.provideFeatureFlagRepositoryProvider.get(),
              singletonCImpl.provideUserRepositoryProvider.get(),
              singletonCImpl.metaEventsHelperProvider.get())
          // MapSnapshotViewModel takes no dependencies, so this branch reads nothing from the
          // holder.
          7 -> MapSnapshotViewModel()
          // The mission repository comes from provideMissionRepositoryProvider, the field name
          // this holder uses. The same field feeds MissionsViewModel and RedeemViewModel.
          8 -> MapviewViewModel(singletonCImpl.provideMissionRepositoryProvider.get(),
              singletonCImpl.provideAuthRepositoryProvider.get(),
              singletonCImpl.provideLocationRepositoryProvider.get())
          9 -> MicroRouterViewModel(Preconditions.checkNotNullFromProvides(Contexts.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideAuthRepositoryProvider.get(),
              singletonCImpl.provideFeatureFlagRepositoryProvider.get(),
              singletonCImpl.provideLocationRepositoryProvider.get(),
              singletonCImpl.provideConnectivityObserverProvider.get())
          // MissionsViewModel and SettingsViewModel take eight arguments each, the longest lists
          // in this table. Every argument except the Application comes from a separate provider.
          10 -> MissionsViewModel(Preconditions.checkNotNullFromProvides(Contexts.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideMissionRepositoryProvider.get(),
              singletonCImpl.provideFormRepositoryProvider.get(),
              singletonCImpl.provideAuthRepositoryProvider.get(),
              singletonCImpl.provideUserRepositoryProvider.get(),
              singletonCImpl.provideLocationRepositoryProvider.get(),
              singletonCImpl.provideConnectivityObserverProvider.get(),
              singletonCImpl.metaEventsHelperProvider.get())
          11 -> OnboardingPreLoginViewModel(singletonCImpl.provideAuthRepositoryProvider.get())
          12 -> OnboardingSettingsViewModel(singletonCImpl.provideAuthRepositoryProvider.get(), singletonCImpl.provideSettingsRepositoryProvider.get())
          13 -> OnboardingViewModel(singletonCImpl.provideAuthRepositoryProvider.get(), singletonCImpl.provideOnboardingRepositoryProvider.get())
          14 -> PixViewModel(Preconditions.checkNotNullFromProvides(Contexts.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideUserRepositoryProvider.get(),
              singletonCImpl.provideAuthRepositoryProvider.get())
          15 -> ProfileDataPointsViewModel(singletonCImpl.provideProfileDataPointsRepositoryProvider.get(), singletonCImpl.provideOnboardingRepositoryProvider.get())
          // The third argument comes from provideRankingInterfaceProvider, which no other branch
          // in either table reads.
          16 -> ProfileViewModel(Preconditions.checkNotNullFromProvides(Contexts.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideAuthRepositoryProvider.get(),
              singletonCImpl.provideUserRepositoryProvider.get(),
              singletonCImpl.provideRankingInterfaceProvider.get())
          17 -> RedeemViewModel(Preconditions.checkNotNullFromProvides(Contexts.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideMissionRepositoryProvider.get(),
              singletonCImpl.provideLocationRepositoryProvider.get(),
              singletonCImpl.metaEventsHelperProvider.get())
          // Among the view models, only SettingsViewModel reads providePushInterfaceProvider. Its
          // eight arguments must keep the constructor's order.
          18 -> SettingsViewModel(Preconditions.checkNotNullFromProvides(Contexts.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideAuthRepositoryProvider.get(),
              singletonCImpl.provideUserRepositoryProvider.get(),
              singletonCImpl.providePushInterfaceProvider.get(),
              singletonCImpl.provideReportRepositoryProvider.get(),
              singletonCImpl.provideFeatureFlagRepositoryProvider.get(),
              singletonCImpl.provideSettingsRepositoryProvider.get(),
              singletonCImpl.provideLocationRepositoryProvider.get())
          19 -> SignupViewModel(singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.metaEventsHelperProvider.get())
          20 -> SupportViewModel(Preconditions.checkNotNullFromProvides(Contexts.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideAuthRepositoryProvider.get(),
              singletonCImpl.provideUserRepositoryProvider.get(),
              singletonCImpl.provideReportRepositoryProvider.get(),
              singletonCImpl.provideLocationRepositoryProvider.get())
          21 -> VrfDocumentsViewModel(Preconditions.checkNotNullFromProvides(Contexts.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideUserRepositoryProvider.get(),
              singletonCImpl.provideAuthRepositoryProvider.get())
          // VrfEmailViewModel and VrfPhoneViewModel take the same two dependencies in the same
          // order: the auth repository, then the user repository.
          22 -> VrfEmailViewModel(singletonCImpl.provideAuthRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get())
          23 -> VrfPhoneViewModel(singletonCImpl.provideAuthRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get())
          // The Application is the second and last argument here, after the user repository,
          // unlike every other view model that takes it.
          24 -> WaitlistViewModel(singletonCImpl.provideUserRepositoryProvider.get(), Preconditions.checkNotNullFromProvides(Contexts.getApplication(singletonCImpl.applicationContextModule.context)))
          // WalletViewModel is the only view model that reads the transaction and Pix
          // repositories.
          25 -> WalletViewModel(Preconditions.checkNotNullFromProvides(Contexts.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideAuthRepositoryProvider.get(),
              singletonCImpl.provideFeatureFlagRepositoryProvider.get(),
              singletonCImpl.provideUserRepositoryProvider.get(),
              singletonCImpl.provideTransactionRepositoryProvider.get(),
              singletonCImpl.providePixRepositoryProvider.get())
          else -> throw AssertionError(id)
        }
        // The ViewModel leaves provide() as Any; get() then casts it to the Provider's T without a
        // runtime check.
        return model
      }
      // Other kinds belong to the camera library's own Dagger graph (CameraPipeSwitchingProvider.kt,
      // held out of the build): the app never creates them.
      else -> throw AssertionError(providerKind)
    }
  }
}
