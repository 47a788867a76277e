package androidx.lifecycle.viewmodel

import androidx.activity.ComponentActivity
import androidx.datastore.preferences.protobuf.Utf8.SafeProcessor
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.internal.ViewModelImpl
import androidx.media3.common.FlagSet.Builder
import app.pinion.DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl
import app.pinion.DaggerApp_HiltComponents_SingletonC.SingletonCImpl
import app.pinion.DaggerApp_HiltComponents_SingletonC.SingletonCImpl.SwitchingProvider
import app.pinion.DaggerApp_HiltComponents_SingletonC.ViewModelCImpl
import coil.memory.MemoryCacheService
import com.google.common.collect.Maps
import com.google.common.collect.RegularImmutableMap
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentViewModel
import java.io.Closeable
import javax.inject.Provider

// One class serving three factories; the class id selects which one and what "initializers" holds.
@Suppress("UNCHECKED_CAST")
public class InitializerViewModelFactory(
    @JvmField public val `$r8$classId`: Int,
    @JvmField public val initializers: Any?
) : ViewModelProvider.Factory {

    /**
     * Passing initializers this way always selects id 0, the initializer-array branch.
     */
    public constructor(vararg initializers: ViewModelInitializer<*>) : this(0, initializers)

    public override fun create(
        modelClass: Class<*>,
        extras: MutableCreationExtras
    ): ViewModel {
        // Each id needs a different type in initializers, or the cast in its branch throws
        // ClassCastException: 0 takes an array of ViewModelInitializer, 1 a MemoryCacheService
        // whose imageLoader is a SingletonCImpl, and any other value a ComponentActivity.
        when (`$r8$classId`) {
            0 -> {
                val kotlinClass = modelClass.kotlin
                val initializers = this.initializers as Array<out ViewModelInitializer<*>>
                var matching: ViewModelInitializer<*>? = null
                // Matching uses exact class equality, so a subclass of a registered class does not
                // match. If two initializers share a class, the first in the array wins.
                for (initializer in initializers) {
                    if (initializer.clazz == kotlinClass) {
                        matching = initializer
                        break
                    }
                }
                // This is null when no initializer matched or when the matched one returned null.
                // Either case makes requireNotNull throw IllegalArgumentException with the class
                // name.
                val viewModel = matching?.initializer?.invoke(extras) as ViewModel?
                return requireNotNull(viewModel) {
                    "No initializer set for given class ${kotlinClass.qualifiedName}"
                }
            }
            1 -> {
                // A new retained lifecycle is made on each call, so each view model created here
                // gets its own onCleared dispatch.
                val retainedLifecycle = RetainedLifecycleImpl()
                val memoryCacheService = this.initializers as MemoryCacheService
                Lifecycle.createSavedStateHandle(extras)
                val singletonCImpl = memoryCacheService.imageLoader as SingletonCImpl
                val viewModelCImpl = ViewModelCImpl()
                // The indexes run 0 to 25 in the same order as the map keys below, one per view
                // model. A new view model needs the next index, its own put below, and both 26s
                // raised.
                viewModelCImpl.connectivityViewModelProvider = SwitchingProvider(singletonCImpl, 0, 1)
                viewModelCImpl.consentViewModelProvider = SwitchingProvider(singletonCImpl, 1, 1)
                viewModelCImpl.devSettingsEntryViewModelProvider = SwitchingProvider(singletonCImpl, 2, 1)
                viewModelCImpl.forgotPassViewModelProvider = SwitchingProvider(singletonCImpl, 3, 1)
                viewModelCImpl.formViewModelProvider = SwitchingProvider(singletonCImpl, 4, 1)
                viewModelCImpl.inAppPlayStoreReviewViewModelProvider = SwitchingProvider(singletonCImpl, 5, 1)
                viewModelCImpl.loginViewModelProvider = SwitchingProvider(singletonCImpl, 6, 1)
                viewModelCImpl.mapSnapshotViewModelProvider = SwitchingProvider(singletonCImpl, 7, 1)
                viewModelCImpl.mapviewViewModelProvider = SwitchingProvider(singletonCImpl, 8, 1)
                viewModelCImpl.microRouterViewModelProvider = SwitchingProvider(singletonCImpl, 9, 1)
                viewModelCImpl.missionsViewModelProvider = SwitchingProvider(singletonCImpl, 10, 1)
                viewModelCImpl.onboardingPreLoginViewModelProvider = SwitchingProvider(singletonCImpl, 11, 1)
                viewModelCImpl.onboardingSettingsViewModelProvider = SwitchingProvider(singletonCImpl, 12, 1)
                viewModelCImpl.onboardingViewModelProvider = SwitchingProvider(singletonCImpl, 13, 1)
                viewModelCImpl.pixViewModelProvider = SwitchingProvider(singletonCImpl, 14, 1)
                viewModelCImpl.profileDataPointsViewModelProvider = SwitchingProvider(singletonCImpl, 15, 1)
                viewModelCImpl.profileViewModelProvider = SwitchingProvider(singletonCImpl, 16, 1)
                viewModelCImpl.redeemViewModelProvider = SwitchingProvider(singletonCImpl, 17, 1)
                viewModelCImpl.settingsViewModelProvider = SwitchingProvider(singletonCImpl, 18, 1)
                viewModelCImpl.signupViewModelProvider = SwitchingProvider(singletonCImpl, 19, 1)
                viewModelCImpl.supportViewModelProvider = SwitchingProvider(singletonCImpl, 20, 1)
                viewModelCImpl.vrfDocumentsViewModelProvider = SwitchingProvider(singletonCImpl, 21, 1)
                viewModelCImpl.vrfEmailViewModelProvider = SwitchingProvider(singletonCImpl, 22, 1)
                viewModelCImpl.vrfPhoneViewModelProvider = SwitchingProvider(singletonCImpl, 23, 1)
                viewModelCImpl.waitlistViewModelProvider = SwitchingProvider(singletonCImpl, 24, 1)
                viewModelCImpl.walletViewModelProvider = SwitchingProvider(singletonCImpl, 25, 1)
                // The providers are read back through the entry point, cast to ViewModelCImpl,
                // rather than straight from viewModelCImpl. Both refer to the object filled in
                // above.
                val entryPoint = EntryPoints.get(
                    ViewModelFactoriesEntryPoint::class.java,
                    viewModelCImpl
                ) as ViewModelCImpl
                // 26 is the number of put calls below, and the builder is sized with the same
                // number.
                Maps.checkNonnegative(26, "expectedSize")
                // Map of view model class names to their providers
                val providersBuilder = StatusLine(26)
                providersBuilder.put("app.pinion.viewmodel.ConnectivityViewModel", entryPoint.connectivityViewModelProvider)
                providersBuilder.put("app.pinion.viewmodel.ConsentViewModel", entryPoint.consentViewModelProvider)
                providersBuilder.put(
                    "app.pinion.ui.views.dev.DevSettingsEntryViewModel",
                    entryPoint.devSettingsEntryViewModelProvider
                )
                providersBuilder.put("app.pinion.viewmodel.ForgotPassViewModel", entryPoint.forgotPassViewModelProvider)
                providersBuilder.put("app.pinion.viewmodel.FormViewModel", entryPoint.formViewModelProvider)
                providersBuilder.put(
                    "app.pinion.viewmodel.InAppPlayStoreReviewViewModel",
                    entryPoint.inAppPlayStoreReviewViewModelProvider
                )
                providersBuilder.put("app.pinion.viewmodel.LoginViewModel", entryPoint.loginViewModelProvider)
                providersBuilder.put("app.pinion.viewmodel.MapSnapshotViewModel", entryPoint.mapSnapshotViewModelProvider)
                providersBuilder.put("app.pinion.viewmodel.MapviewViewModel", entryPoint.mapviewViewModelProvider)
                providersBuilder.put("app.pinion.viewmodel.MicroRouterViewModel", entryPoint.microRouterViewModelProvider)
                providersBuilder.put("app.pinion.viewmodel.MissionsViewModel", entryPoint.missionsViewModelProvider)
                providersBuilder.put(
                    "app.pinion.viewmodel.OnboardingPreLoginViewModel",
                    entryPoint.onboardingPreLoginViewModelProvider
                )
                providersBuilder.put(
                    "app.pinion.viewmodel.OnboardingSettingsViewModel",
                    entryPoint.onboardingSettingsViewModelProvider
                )
                providersBuilder.put("app.pinion.viewmodel.OnboardingViewModel", entryPoint.onboardingViewModelProvider)
                providersBuilder.put("app.pinion.viewmodel.PixViewModel", entryPoint.pixViewModelProvider)
                providersBuilder.put(
                    "app.pinion.viewmodel.ProfileDataPointsViewModel",
                    entryPoint.profileDataPointsViewModelProvider
                )
                providersBuilder.put("app.pinion.viewmodel.ProfileViewModel", entryPoint.profileViewModelProvider)
                providersBuilder.put("app.pinion.viewmodel.RedeemViewModel", entryPoint.redeemViewModelProvider)
                providersBuilder.put("app.pinion.viewmodel.SettingsViewModel", entryPoint.settingsViewModelProvider)
                providersBuilder.put("app.pinion.viewmodel.SignupViewModel", entryPoint.signupViewModelProvider)
                providersBuilder.put("app.pinion.viewmodel.SupportViewModel", entryPoint.supportViewModelProvider)
                providersBuilder.put("app.pinion.viewmodel.VrfDocumentsViewModel", entryPoint.vrfDocumentsViewModelProvider)
                providersBuilder.put("app.pinion.viewmodel.VrfEmailViewModel", entryPoint.vrfEmailViewModelProvider)
                providersBuilder.put("app.pinion.viewmodel.VrfPhoneViewModel", entryPoint.vrfPhoneViewModelProvider)
                providersBuilder.put("app.pinion.viewmodel.WaitlistViewModel", entryPoint.waitlistViewModelProvider)
                providersBuilder.put("app.pinion.viewmodel.WalletViewModel", entryPoint.walletViewModelProvider)
                // The key is the binary class name from Class.name, so a nested view model would
                // need a '$' in its key. A class that is not listed gives null here and then fails
                // at the provider check below.
                val provider = providersBuilder.build(true).get(modelClass.name) as Provider<*>?
                val creationCallback =
                    extras.extras[HiltViewModelFactory.CREATION_CALLBACK_KEY] as ((Any?) -> Any?)?
                EntryPoints.get(ViewModelFactoriesEntryPoint::class.java, viewModelCImpl)
                // No assisted factories are registered, so this lookup always uses the empty map
                val assistedFactory = RegularImmutableMap.EMPTY.get(modelClass)
                val viewModel: ViewModel
                // A class must resolve through exactly one path. A plain provider must come with
                // no creation callback, and an assisted factory must come with a callback. Each
                // other combination throws before any view model is built.
                if (assistedFactory == null) {
                    if (creationCallback != null) {
                        throw IllegalStateException(
                            "Found creation callback but class ${modelClass.name}" +
                                " does not have an assisted factory specified in @HiltViewModel."
                        )
                    }
                    if (provider == null) {
                        throw IllegalStateException(
                            "Expected the @HiltViewModel-annotated class ${modelClass.name}" +
                                " to be available in the multi-binding of @HiltViewModelMap but none was found."
                        )
                    }
                    viewModel = provider.get() as ViewModel
                } else {
                    if (provider != null) {
                        throw AssertionError(
                            "Found the @HiltViewModel-annotated class ${modelClass.name}" +
                                " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
                        )
                    }
                    if (creationCallback == null) {
                        throw IllegalStateException(
                            "Found @HiltViewModel-annotated class ${modelClass.name}" +
                                " using @AssistedInject but no creation callback was provided in CreationExtras."
                        )
                    }
                    viewModel = creationCallback.invoke(assistedFactory) as ViewModel
                }
                // Dispatch onCleared to the retained lifecycle when the view model is cleared
                val closeable = Closeable { retainedLifecycle.dispatchOnCleared() }
                // The cleared check and the add must both happen. If the view model was already
                // cleared, the closeable runs at once so the retained lifecycle still gets
                // onCleared. Otherwise it is added under the view model's lock so it is closed
                // when the view model is cleared.
                val viewModelImpl = viewModel.impl
                if (viewModelImpl != null) {
                    if (viewModelImpl.isCleared) {
                        ViewModelImpl.closeWithRuntimeException(closeable)
                    } else {
                        synchronized(viewModelImpl.lock) {
                            viewModelImpl.closeables.add(closeable)
                        }
                    }
                }
                return viewModel
            }
            else -> {
                // Any id other than 0 or 1 lands here. The view model returned holds a new
                // ActivityRetainedCImpl built from the application's singleton component, and
                // modelClass is not consulted.
                val builder = Builder(6, extras)
                val singletonCImpl = (EntryPoints.get(
                    ActivityRetainedComponentBuilderEntryPoint::class.java,
                    SafeProcessor.getApplication((this.initializers as ComponentActivity).applicationContext)
                ) as SingletonCImpl).singletonCImpl
                val activityRetainedCImpl = ActivityRetainedCImpl(singletonCImpl)
                return ActivityRetainedComponentViewModel(activityRetainedCImpl, builder)
            }
        }
    }
}
