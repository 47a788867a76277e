package app.pinion

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Trace

import androidx.camera.camera2.pipe.CameraBackendId
import androidx.camera.camera2.pipe.CameraPipe
import androidx.camera.camera2.pipe.CameraSurfaceManager
import androidx.camera.camera2.pipe.StrictMode
import androidx.camera.camera2.pipe.compat.AndroidDevicePolicyManagerWrapper
import androidx.camera.camera2.pipe.compat.AudioRestrictionControllerImpl
import androidx.camera.camera2.pipe.compat.Camera2Backend
import androidx.camera.camera2.pipe.compat.`Camera2CameraAvailabilityMonitor$availableCameraFlow$1`
import androidx.camera.camera2.pipe.compat.Camera2DeviceCache
import androidx.camera.camera2.pipe.compat.Camera2DeviceCloserImpl
import androidx.camera.camera2.pipe.compat.Camera2ErrorProcessor
import androidx.camera.camera2.pipe.compat.Camera2MetadataCache
import androidx.camera.camera2.pipe.compat.Camera2Quirks
import androidx.camera.camera2.pipe.compat.CameraStateOpener
import androidx.camera.camera2.pipe.compat.ConcurrentSessionSequencers
import androidx.camera.camera2.pipe.compat.PruningCamera2DeviceManager
import androidx.camera.camera2.pipe.compat.RetryingCameraStateOpenerImpl
import androidx.camera.camera2.pipe.config.`CameraPipeModule$Companion$$ExternalSyntheticLambda0`
import androidx.camera.camera2.pipe.config.`CameraPipeModule$Companion$provideCameraContext$1`
import androidx.camera.camera2.pipe.config.`DaggerCameraPipeComponent$CameraPipeComponentImpl`
import androidx.camera.camera2.pipe.config.`ThreadConfigModule$$ExternalSyntheticLambda1`
import androidx.camera.camera2.pipe.core.AndroidThreads
import androidx.camera.camera2.pipe.core.`AndroidThreads$$ExternalSyntheticLambda0`
import androidx.camera.camera2.pipe.core.Permissions
import androidx.camera.camera2.pipe.core.SystemTimeSource
import androidx.camera.camera2.pipe.core.Threads
import androidx.camera.camera2.pipe.internal.CameraBackendsImpl
import androidx.camera.camera2.pipe.internal.CameraDevicesImpl
import androidx.camera.camera2.pipe.internal.CameraPipeLifetime
import androidx.camera.core.`CameraX$$ExternalSyntheticLambda3`
import androidx.camera.core.`Preview$$ExternalSyntheticLambda0`
import androidx.camera.featurecombinationquery.Camera2CameraDeviceSetupCompatProvider
import androidx.camera.featurecombinationquery.CameraDeviceSetupCompatFactory
import androidx.camera.video.`Recorder$5`
import androidx.camera.video.`Recorder$6`
import androidx.cardview.widget.`CardView$1`
import androidx.datastore.preferences.protobuf.Utf8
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

import dagger.internal.Preconditions
import dagger.internal.Provider

import java.util.concurrent.ScheduledExecutorService

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.callbackFlow

import retrofit2.BuiltInConverters
import retrofit2.Retrofit

/**
 * Dagger provider that dispatches on (providerKind, id). Each get() call runs the matching branch
 * and constructs a new object; nothing in this class caches results. Any reuse of instances
 * depends on how the component wraps these providers.
 */
class `DaggerApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(
  @JvmField val singletonCImpl: Any,
  @JvmField val id: Int,
  // Selects the graph: 0 = app singletons, 1 = view models, anything else = camera pipe.
  @JvmField val providerKind: Int
) : Provider<Any> {
  /**
   * The ids within each providerKind must match the ones the owning component assigns. An id with
   * no branch throws AssertionError carrying that id.
   */
  override fun `get`(): Any {
    when (providerKind) {
      0 -> {
        // The cast assumes kinds 0 and 1 are only created with a Hilt singleton component. Any
        // other object fails here with ClassCastException before any id is looked at.
        val singletonCImpl = this.singletonCImpl as `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`
        return when (id) {
          0 -> {
            val locationModule = singletonCImpl.locationModule
            // checkNotNullFromProvides throws NullPointerException if the module's context is
            // null. A provider never hands out a null Context.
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
          7 -> {
            val userModule = singletonCImpl.userModule
            val authentication = singletonCImpl.authenticationServiceProvider.get()
            val settings = singletonCImpl.settingsServiceProvider.get()
            val featureFlag = singletonCImpl.provideFeatureFlagRepositoryProvider.get()
            val auth = singletonCImpl.provideAuthRepositoryProvider.get()
            val push = singletonCImpl.providePushInterfaceProvider.get()
            val onboarding = singletonCImpl.provideOnboardingRepositoryProvider.get()
            val locationRepository = singletonCImpl.provideLocationRepositoryProvider.get()
            val rootStatusTracker = singletonCImpl.rootStateTrackerProvider.get()
            val integrityReporter = singletonCImpl.integrityReporterProvider.get()
            val consentManager = singletonCImpl.consentManagerProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            // Arguments are positional and do not follow the fetch order above: featureFlag comes
            // before settings. Keep this order matched to UserRepository's constructor, not to the
            // locals.
            UserRepository(authentication, featureFlag, settings, auth, push, onboarding,
                locationRepository, rootStatusTracker, integrityReporter, consentManager, context)
          }
          8 -> {
            val userModule = singletonCImpl.userModule
            // Every API interface except ExternalInterface is built the same way: shared base URL,
            // BaseService converter, BaseService HTTP client. Each get() builds a separate
            // Retrofit instance. Retrofit requires the base URL to end in "/", and build() throws
            // otherwise.
            val builder = Retrofit.Builder()
            builder.baseUrl(ApiSettings.BASE_URL)
            // The factory is added straight to the builder's converter list. Retrofit uses the
            // first factory that accepts a type, and its built-in converters are placed ahead of
            // this list when build() runs.
            builder.converterFactories.add(BaseService.factory())
            builder.callFactory = BaseService.httpClient()
            builder.build().create(UserInterface::class.java)
          }
          9 -> {
            val settingsModule = singletonCImpl.settingsModule
            val builder = Retrofit.Builder()
            builder.baseUrl(ApiSettings.BASE_URL)
            builder.converterFactories.add(BaseService.factory())
            builder.callFactory = BaseService.httpClient()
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
            builder.converterFactories.add(BaseService.factory())
            builder.callFactory = BaseService.httpClient()
            builder.build().create(FeatureFlagInterface::class.java)
          }
          12 -> {
            val externalModule = singletonCImpl.externalModule
            val externalInterface = singletonCImpl.externalServiceProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            val metaEventsHelper = singletonCImpl.metaEventsHelperProvider.get()
            AuthRepository(externalInterface, context, metaEventsHelper)
          }
          13 -> {
            val externalModule = singletonCImpl.externalModule
            val builder = Retrofit.Builder()
            // This interface uses its own host instead of ApiSettings.BASE_URL. It still shares
            // the common HTTP client.
            builder.baseUrl("https://ifconfig.io/country_code/")
            // Only built-in converters are registered, with no JSON converter. ExternalInterface
            // methods are limited to body types that Retrofit's built-in converters handle.
            builder.converterFactories.add(BuiltInConverters(2))
            builder.callFactory = BaseService.httpClient()
            builder.build().create(ExternalInterface::class.java)
          }
          14 -> {
            val pushModule = singletonCImpl.pushModule
            val pushInterface = singletonCImpl.pushInternalServiceProvider.get()
            val authRepository = singletonCImpl.provideAuthRepositoryProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            PushRepository(pushInterface, authRepository, context)
          }
          15 -> {
            val pushModule = singletonCImpl.pushModule
            val builder = Retrofit.Builder()
            builder.baseUrl(ApiSettings.BASE_URL)
            builder.converterFactories.add(BaseService.factory())
            builder.callFactory = BaseService.httpClient()
            builder.build().create(PushInterface::class.java)
          }
          16 -> {
            val onboardingModule = singletonCImpl.onboardingModule
            val settings = singletonCImpl.settingsServiceProvider.get()
            val auth = singletonCImpl.provideAuthRepositoryProvider.get()
            val push = singletonCImpl.providePushInterfaceProvider.get()
            val locationRepository = singletonCImpl.provideLocationRepositoryProvider.get()
            val context = Preconditions.checkNotNullFromProvides(singletonCImpl.applicationContextModule.context)
            // Positional order is auth, push, settings, which differs from the order the values
            // were fetched in above.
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
            FormRepository(form, push, auth, context)
          }
          19 -> {
            val formModule = singletonCImpl.formModule
            val builder = Retrofit.Builder()
            builder.baseUrl(ApiSettings.BASE_URL)
            builder.converterFactories.add(BaseService.factory())
            builder.callFactory = BaseService.httpClient()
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
            builder.converterFactories.add(BaseService.factory())
            builder.callFactory = BaseService.httpClient()
            builder.build().create(MissionsInterface::class.java)
          }
          22 -> {
            val settingsModule = singletonCImpl.settingsModule
            val settings = singletonCImpl.settingsServiceProvider.get()
            val auth = singletonCImpl.provideAuthRepositoryProvider.get()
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
            // authRepository comes first here even though pdpInterface was fetched first. The
            // order must follow ProfileDataPointsRepository's constructor.
            ProfileDataPointsRepository(authRepository, pdpInterface, context)
          }
          24 -> {
            val profileDataPointsModule = singletonCImpl.profileDataPointsModule
            val builder = Retrofit.Builder()
            builder.baseUrl(ApiSettings.BASE_URL)
            builder.converterFactories.add(BaseService.factory())
            builder.callFactory = BaseService.httpClient()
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
            builder.converterFactories.add(BaseService.factory())
            builder.callFactory = BaseService.httpClient()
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
            builder.converterFactories.add(BaseService.factory())
            builder.callFactory = BaseService.httpClient()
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
            builder.converterFactories.add(BaseService.factory())
            builder.callFactory = BaseService.httpClient()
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
            builder.converterFactories.add(BaseService.factory())
            builder.callFactory = BaseService.httpClient()
            builder.build().create(PixInterface::class.java)
          }
          else -> throw AssertionError(id)
        }
      }
      1 -> {
        val singletonCImpl = this.singletonCImpl as `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`
        // Typed as ViewModel so every branch, whatever its concrete class, yields the same static
        // type.
        val model: ViewModel = when (id) {
          0 -> ConnectivityViewModel(singletonCImpl.provideConnectivityObserverProvider.get())
          1 -> ConsentViewModel(singletonCImpl.consentManagerProvider.get())
          2 -> {
            // The tracker is still resolved, but the view model takes no arguments.
            singletonCImpl.rootStateTrackerProvider.get()
            DevSettingsEntryViewModel()
          }
          3 -> ForgotPassViewModel(singletonCImpl.provideUserRepositoryProvider.get())
          // The Application comes from the context module and is null-checked. A null result
          // throws NullPointerException before the view model is constructed.
          4 -> FormViewModel(Preconditions.checkNotNullFromProvides(Utf8.SafeProcessor.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideFormRepositoryProvider.get(),
              singletonCImpl.provideLocationRepositoryProvider.get(),
              singletonCImpl.metaEventsHelperProvider.get())
          5 -> InAppPlayStoreReviewViewModel(singletonCImpl.provideUserRepositoryProvider.get())
          6 -> LoginViewModel(Preconditions.checkNotNullFromProvides(Utf8.SafeProcessor.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideAuthRepositoryProvider.get(),
              singletonCImpl.provideFeatureFlagRepositoryProvider.get(),
              singletonCImpl.provideUserRepositoryProvider.get(),
              singletonCImpl.metaEventsHelperProvider.get())
          7 -> MapSnapshotViewModel()
          8 -> MapviewViewModel(singletonCImpl.provideMissionRepositoryProvider.get(),
              singletonCImpl.provideAuthRepositoryProvider.get(),
              singletonCImpl.provideLocationRepositoryProvider.get())
          9 -> MicroRouterViewModel(Preconditions.checkNotNullFromProvides(Utf8.SafeProcessor.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideAuthRepositoryProvider.get(),
              singletonCImpl.provideFeatureFlagRepositoryProvider.get(),
              singletonCImpl.provideLocationRepositoryProvider.get(),
              singletonCImpl.provideConnectivityObserverProvider.get())
          10 -> MissionsViewModel(Preconditions.checkNotNullFromProvides(Utf8.SafeProcessor.getApplication(singletonCImpl.applicationContextModule.context)),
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
          14 -> PixViewModel(Preconditions.checkNotNullFromProvides(Utf8.SafeProcessor.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideUserRepositoryProvider.get(),
              singletonCImpl.provideAuthRepositoryProvider.get())
          15 -> ProfileDataPointsViewModel(singletonCImpl.provideProfileDataPointsRepositoryProvider.get(), singletonCImpl.provideOnboardingRepositoryProvider.get())
          16 -> ProfileViewModel(Preconditions.checkNotNullFromProvides(Utf8.SafeProcessor.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideAuthRepositoryProvider.get(),
              singletonCImpl.provideUserRepositoryProvider.get(),
              singletonCImpl.provideRankingInterfaceProvider.get())
          17 -> RedeemViewModel(Preconditions.checkNotNullFromProvides(Utf8.SafeProcessor.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideMissionRepositoryProvider.get(),
              singletonCImpl.provideLocationRepositoryProvider.get(),
              singletonCImpl.metaEventsHelperProvider.get())
          18 -> SettingsViewModel(Preconditions.checkNotNullFromProvides(Utf8.SafeProcessor.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideAuthRepositoryProvider.get(),
              singletonCImpl.provideUserRepositoryProvider.get(),
              singletonCImpl.providePushInterfaceProvider.get(),
              singletonCImpl.provideReportRepositoryProvider.get(),
              singletonCImpl.provideFeatureFlagRepositoryProvider.get(),
              singletonCImpl.provideSettingsRepositoryProvider.get(),
              singletonCImpl.provideLocationRepositoryProvider.get())
          19 -> SignupViewModel(singletonCImpl.provideUserRepositoryProvider.get(), singletonCImpl.metaEventsHelperProvider.get())
          20 -> SupportViewModel(Preconditions.checkNotNullFromProvides(Utf8.SafeProcessor.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideAuthRepositoryProvider.get(),
              singletonCImpl.provideUserRepositoryProvider.get(),
              singletonCImpl.provideReportRepositoryProvider.get(),
              singletonCImpl.provideLocationRepositoryProvider.get())
          21 -> VrfDocumentsViewModel(Preconditions.checkNotNullFromProvides(Utf8.SafeProcessor.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideUserRepositoryProvider.get(),
              singletonCImpl.provideAuthRepositoryProvider.get())
          22 -> VrfEmailViewModel(singletonCImpl.provideAuthRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get())
          23 -> VrfPhoneViewModel(singletonCImpl.provideAuthRepositoryProvider.get(), singletonCImpl.provideUserRepositoryProvider.get())
          24 -> WaitlistViewModel(singletonCImpl.provideUserRepositoryProvider.get(), Preconditions.checkNotNullFromProvides(Utf8.SafeProcessor.getApplication(singletonCImpl.applicationContextModule.context)))
          25 -> WalletViewModel(Preconditions.checkNotNullFromProvides(Utf8.SafeProcessor.getApplication(singletonCImpl.applicationContextModule.context)),
              singletonCImpl.provideAuthRepositoryProvider.get(),
              singletonCImpl.provideFeatureFlagRepositoryProvider.get(),
              singletonCImpl.provideUserRepositoryProvider.get(),
              singletonCImpl.provideTransactionRepositoryProvider.get(),
              singletonCImpl.providePixRepositoryProvider.get())
          else -> throw AssertionError(id)
        }
        return model
      }
      else -> {
        // Any providerKind other than 0 or 1 must be paired with a camera pipe component, or this
        // cast throws.
        val singletonCImpl = this.singletonCImpl as `DaggerCameraPipeComponent$CameraPipeComponentImpl`
        return when (id) {
          0 -> CameraPipeLifetime(singletonCImpl.provideCameraPipeJobProvider.get())
          // A new root Job. The pipe lifetime and both coroutine scopes built for id 5 take it as
          // their parent.
          1 -> Job()
          2 -> CameraDevicesImpl(singletonCImpl.provideCameraBackendsProvider.get())
          3 -> {
            val config = singletonCImpl.cameraPipeConfigModule.`this$0` as CameraPipe.Config
            val camera2BackendProvider = singletonCImpl.camera2BackendProvider
            val context = singletonCImpl.cameraPipeContextContext()
            val threads = singletonCImpl.provideThreadsProvider.get()
            val lifetime = singletonCImpl.cameraPipeLifetimeProvider.get()
            val cameraBackendConfig = config.cameraBackendConfig
            // beginSection and endSection must pair up on the same thread. The finally closes the
            // section even when the backend provider throws, so later trace sections are not
            // nested inside a section that was never closed.
            val backend = try {
              Trace.beginSection("Initialize defaultCameraBackend")
              camera2BackendProvider.get() as Camera2Backend
            } finally {
              Trace.endSection()
            }
            // This id is both the reserved map key and the first argument to CameraBackendsImpl.
            // The two must stay the same value.
            val camera2BackendId = CameraBackendId("CXCP-Camera2")
            @Suppress("UNCHECKED_CAST")
            val configuredBackends = cameraBackendConfig.`this$0` as Map<CameraBackendId, Any>
            // The id "CXCP-Camera2" is reserved for the built-in Camera2 backend. A caller who
            // puts it in cameraBackends gets this exception rather than having the default
            // silently replaced.
            if (configuredBackends.containsKey(camera2BackendId)) {
              throw IllegalStateException("CameraBackendConfig#cameraBackends should not contain a backend with " +
                  camera2BackendId + ". Use CameraBackendConfig#internalBackend field instead.")
            }
            // Map plus Pair returns a new map with the Camera2 entry added. The caller's
            // configured map is left as it was. The check above ensures this adds a key and never
            // overwrites one.
            val allBackends = configuredBackends +
                Pair(camera2BackendId, `CameraPipeModule$Companion$$ExternalSyntheticLambda0`(backend))
            // Guards the rule that CameraBackendsImpl is only built when the id passed as its
            // first argument is one of the map's keys.
            if (!allBackends.containsKey(camera2BackendId)) {
              throw IllegalStateException("Failed to find " + camera2BackendId +
                  " in the list of available CameraPipe backends! Available values are " + allBackends.keys)
            }
            // The context, threads and lifetime passed here are the same objects the backend
            // provider above received through the component.
            CameraBackendsImpl(camera2BackendId, allBackends, context, threads, lifetime)
          }
          4 -> Camera2Backend(singletonCImpl.provideThreadsProvider.get(),
              singletonCImpl.camera2DeviceCacheProvider.get(), singletonCImpl.camera2MetadataCacheProvider.get(),
              singletonCImpl.pruningCamera2DeviceManagerProvider.get(),
              `Recorder$6`(12, singletonCImpl), singletonCImpl.cameraPipeContextContext())
          5 -> {
            val threadConfigModule = singletonCImpl.threadConfigModule
            val lifetime = singletonCImpl.cameraPipeLifetimeProvider.get()
            val job = singletonCImpl.provideCameraPipeJobProvider.get()
            // Every pool created below is added here in order: IO, background, camera. The THREAD
            // shutdown action receives this one list, so a pool created without being added would
            // not be covered by that action.
            val executors = ArrayList<ScheduledExecutorService>()
            val baseFactory = AndroidThreads.factory
            val ioThreadFactory = AndroidThreads.withPrefix(baseFactory, "CXCP-IO-")
            val wrapAroundMask = threadConfigModule.wrapAroundMask
            // The IO pool is created with a fixed size of 8. The background and camera pool sizes
            // come from threadConfigModule.tailIndex and threadConfigModule.headIndex.
            val ioExecutor = AndroidThreads.asScheduledThreadPool(
                `AndroidThreads$$ExternalSyntheticLambda0`(wrapAroundMask, ioThreadFactory), 8)
            executors.add(ioExecutor)
            // Each executor is wrapped as a coroutine dispatcher. Threads receives both the
            // executor and its dispatcher, so work can be scheduled either way on the same pool.
            val ioDispatcher = ioExecutor.asCoroutineDispatcher()
            val backgroundThreadFactory = AndroidThreads.withPrefix(baseFactory, "CXCP-BG-")
            val backgroundExecutor = AndroidThreads.asScheduledThreadPool(
                `AndroidThreads$$ExternalSyntheticLambda0`(wrapAroundMask, backgroundThreadFactory),
                threadConfigModule.tailIndex)
            executors.add(backgroundExecutor)
            val backgroundDispatcher = backgroundExecutor.asCoroutineDispatcher()
            // "CXCP-" is also a prefix of "CXCP-IO-" and "CXCP-BG-". Matching thread names on
            // "CXCP-" therefore selects threads from all three pools, not only camera threads.
            val cameraThreadFactory = AndroidThreads.withPrefix(baseFactory, "CXCP-")
            val cameraExecutor = AndroidThreads.asScheduledThreadPool(
                `AndroidThreads$$ExternalSyntheticLambda0`(threadConfigModule.size, cameraThreadFactory),
                threadConfigModule.headIndex)
            executors.add(cameraExecutor)
            val cameraDispatcher = cameraExecutor.asCoroutineDispatcher()
            // Shutdown work is split by type: THREAD covers the executor list, and SCOPE
            // (registered below) covers the two coroutine scopes.
            lifetime.addShutdownAction(CameraPipeLifetime.ShutdownType.THREAD,
                `Preview$$ExternalSyntheticLambda0`(5, executors))
            val configAction0 = `ThreadConfigModule$$ExternalSyntheticLambda1`(threadConfigModule, lifetime, 0)
            val configAction1 = `ThreadConfigModule$$ExternalSyntheticLambda1`(threadConfigModule, lifetime, 1)
            // The scopes are held in Ref holders so the SCOPE shutdown action registered below
            // captures the holders. Both are filled before that action is registered.
            val scopeRef = Ref.ObjectRef<CoroutineScope>()
            val dispatchScopeRef = Ref.ObjectRef<CoroutineScope>()
            // SupervisorJob(job) makes both scopes children of the pipe job. Cancelling that job
            // cancels both scopes, but a failed child coroutine does not cancel its siblings. This
            // scope runs on the camera pool's dispatcher.
            scopeRef.element = CoroutineScope(SupervisorJob(job) + cameraDispatcher + CoroutineName("CXCP"))
            // No dispatcher is given here, so coroutines in this scope run on kotlinx.coroutines'
            // default dispatcher, not on the camera pools.
            dispatchScopeRef.element = CoroutineScope(SupervisorJob(job) + CoroutineName("CXCP-Dispatch"))
            lifetime.addShutdownAction(CameraPipeLifetime.ShutdownType.SCOPE,
                `CameraX$$ExternalSyntheticLambda3`(8, scopeRef, dispatchScopeRef))
            // The constructor is positional: IO, background, then camera, each as executor and
            // dispatcher, followed by the two config actions.
            Threads(scopeRef.element, dispatchScopeRef.element, ioExecutor, ioDispatcher,
                backgroundExecutor, backgroundDispatcher, cameraExecutor, cameraDispatcher,
                configAction0, configAction1)
          }
          // The CameraManager and CameraDeviceSetupCompatFactory are passed as providers, not as
          // instances. Looking up the camera service and scanning the manifest (ids 7 and 10)
          // happen only when the cache calls get() on them.
          6 -> Camera2DeviceCache(singletonCImpl.provideCameraManagerProvider,
              singletonCImpl.provideThreadsProvider.get(), singletonCImpl.cameraPipeContextContext(),
              singletonCImpl.providePackageManagerProvider.get(),
              singletonCImpl.camera2ErrorProcessorProvider.get(),
              singletonCImpl.provideCameraDeviceSetupCompatFactoryProvider,
              singletonCImpl.cameraPipeLifetimeProvider.get(), singletonCImpl.provideCameraPipeJobProvider.get())
          // The value is looked up by its service-name string. The cast to CameraManager fails if
          // getSystemService returns null.
          7 -> singletonCImpl.cameraPipeContextContext().getSystemService("camera") as CameraManager
          8 -> singletonCImpl.cameraPipeContextContext().packageManager
          9 -> Camera2ErrorProcessor()
          10 -> {
            val context = singletonCImpl.cameraPipeContextContext()
            val factory = CameraDeviceSetupCompatFactory()
            // The Camera2 provider is only set on API level 35 and above. Below that,
            // mCamera2Provider keeps whatever default the factory has.
            if (Build.VERSION.SDK_INT >= 35) {
              factory.mCamera2Provider = Camera2CameraDeviceSetupCompatProvider(context)
            }
            var playServicesProvider: Camera2CameraDeviceSetupCompatProvider? = null
            val services = try {
              // The services array and each entry's metaData are both read below. With package
              // flags that leave them out, these fields come back null and no Play Services
              // provider is found.
              context.packageManager.getPackageInfo(context.packageName, 132).services
            } catch (e: PackageManager.NameNotFoundException) {
              null
            }
            if (services != null) {
              var implementationClassName: String? = null
              for (info in services) {
                val metaData = info.metaData
                if (metaData != null) {
                  val value = metaData.getString("androidx.camera.featurecombinationquery.PLAY_SERVICES_IMPL_PROVIDER_KEY")
                  if (value != null) {
                    // Across all declared services, at most one may carry the
                    // PLAY_SERVICES_IMPL_PROVIDER_KEY meta-data entry. A second one throws instead
                    // of letting manifest order pick the winner.
                    if (implementationClassName != null) {
                      throw IllegalStateException("Multiple Play Services CameraDeviceSetupCompat implementations found in the manifest.")
                    }
                    implementationClassName = value
                  }
                }
              }
              if (implementationClassName != null) {
                // The named class must have a public constructor taking a single Context and must
                // be a Camera2CameraDeviceSetupCompatProvider. A missing class, a missing
                // constructor, a constructor that throws, or a failed cast are all Exceptions.
                // Each is rethrown as IllegalStateException with the original as its cause.
                try {
                  playServicesProvider = Class.forName(implementationClassName)
                      .getConstructor(Context::class.java).newInstance(context) as Camera2CameraDeviceSetupCompatProvider
                } catch (e: Exception) {
                  throw IllegalStateException("Failed to instantiate Play Services CameraDeviceSetupCompat implementation", e)
                }
              }
            }
            // Stays null when no service declares the key, or when package info could not be read.
            factory.mPlayServicesProvider = playServicesProvider
            factory
          }
          // cameraMetadataConfig must be non-null in CameraPipe.Config, or this throws
          // NullPointerException.
          11 -> Camera2MetadataCache(singletonCImpl.cameraPipeContextContext(),
              singletonCImpl.provideThreadsProvider.get(), singletonCImpl.permissionsProvider.get(),
              Preconditions.checkNotNullFromProvides((singletonCImpl.cameraPipeConfigModule.`this$0` as CameraPipe.Config).cameraMetadataConfig),
              singletonCImpl.systemTimeSourceProvider.get())
          12 -> Permissions(singletonCImpl.cameraPipeContextContext())
          13 -> SystemTimeSource()
          14 -> PruningCamera2DeviceManager(singletonCImpl.permissionsProvider.get(),
              singletonCImpl.retryingCameraStateOpenerImplProvider.get(),
              singletonCImpl.camera2DeviceCloserImplProvider.get(), singletonCImpl.camera2ErrorProcessorProvider.get(),
              singletonCImpl.provideThreadsProvider.get())
          15 -> {
            val cameraManagerProvider = singletonCImpl.provideCameraManagerProvider
            val threads = singletonCImpl.provideThreadsProvider.get()
            val cameraManagerAccess = `CardView$1`(cameraManagerProvider, threads)
            val metadataCache = singletonCImpl.camera2MetadataCacheProvider.get()
            val errorProcessor = singletonCImpl.camera2ErrorProcessorProvider.get()
            val quirks = singletonCImpl.camera2QuirksProvider.get()
            val timeSource = singletonCImpl.systemTimeSourceProvider.get()
            val cameraPipeConfigModule = singletonCImpl.cameraPipeConfigModule
            // The interop config is required non-null, and it is read again with the same check
            // for the retrying opener further down.
            val interopConfig = Preconditions.checkNotNullFromProvides((cameraPipeConfigModule.`this$0` as CameraPipe.Config).cameraInteropConfig)
            val openerThreads = singletonCImpl.provideThreadsProvider.get()
            val stateOpener = CameraStateOpener(cameraManagerAccess, metadataCache, errorProcessor, quirks,
                timeSource, interopConfig, openerThreads)
            val retryErrorProcessor = singletonCImpl.camera2ErrorProcessorProvider.get()
            `Recorder$5`.instance
            val monitorCameraManagerProvider = singletonCImpl.provideCameraManagerProvider
            val monitorThreads = singletonCImpl.provideThreadsProvider.get()
            val job = singletonCImpl.provideCameraPipeJobProvider.get()
            val availabilityMonitor = `Recorder$5`()
            availabilityMonitor.`val$completer` = monitorCameraManagerProvider
            availabilityMonitor.`val$audioErrorConsumer` = monitorThreads
            availabilityMonitor.`val$recordingToStart` = job
            // callbackFlow is cold, so the availability block does not run here. It runs once for
            // each collector, when that collector starts.
            availabilityMonitor.`this$0` = callbackFlow(
                `Camera2CameraAvailabilityMonitor$availableCameraFlow$1`(availabilityMonitor, null)
                    as suspend ProducerScope<Any?>.() -> Unit)
            val retryTimeSource = singletonCImpl.systemTimeSourceProvider.get()
            val devicePolicyManager = singletonCImpl.provideDevicePolicyManagerWrapperProvider.get()
            val audioRestrictionController = singletonCImpl.audioRestrictionControllerImplProvider.get()
            val retryInteropConfig = Preconditions.checkNotNullFromProvides((cameraPipeConfigModule.`this$0` as CameraPipe.Config).cameraInteropConfig)
            val retryThreads = singletonCImpl.provideThreadsProvider.get()
            RetryingCameraStateOpenerImpl(stateOpener, retryErrorProcessor, availabilityMonitor, retryTimeSource,
                devicePolicyManager, audioRestrictionController, retryInteropConfig, retryThreads)
          }
          16 -> {
            Camera2Quirks.SHOULD_WAIT_FOR_REPEATING_DEVICE_MAP
            Camera2Quirks(singletonCImpl.camera2MetadataCacheProvider.get(),
                singletonCImpl.provideStrictModeProvider.get())
          }
          17 -> {
            // StrictMode takes no arguments, but a config whose flags are null still throws here.
            Preconditions.checkNotNullFromProvides((singletonCImpl.cameraPipeConfigModule.`this$0` as CameraPipe.Config).flags)
            StrictMode()
          }
          // As with the camera service, a null DevicePolicyManager fails the cast before the
          // wrapper is built.
          18 -> AndroidDevicePolicyManagerWrapper(
              singletonCImpl.cameraPipeContextContext().getSystemService("device_policy") as DevicePolicyManager)
          19 -> AudioRestrictionControllerImpl(singletonCImpl.provideThreadsProvider.get(), singletonCImpl.cameraPipeLifetimeProvider.get(), singletonCImpl.provideCameraPipeJobProvider.get())
          20 -> Camera2DeviceCloserImpl(singletonCImpl.provideThreadsProvider.get(),
              singletonCImpl.camera2QuirksProvider.get(), singletonCImpl.retryingCameraStateOpenerImplProvider.get())
          21 -> {
            // The results are discarded, but each get() still runs. Any failure building the
            // context, threads or backends surfaces from this branch.
            singletonCImpl.cameraPipeContextContext()
            singletonCImpl.provideThreadsProvider.get()
            singletonCImpl.provideCameraBackendsProvider.get()
            `CameraPipeModule$Companion$provideCameraContext$1`()
          }
          22 -> CameraSurfaceManager()
          23 -> ConcurrentSessionSequencers()
          else -> throw AssertionError(id)
        }
      }
    }
  }
}
