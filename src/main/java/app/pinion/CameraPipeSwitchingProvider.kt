/*
 * Returns the object for one of 24 camera pipeline bindings, chosen by the integer id (0 to 23),
 * and builds it from other providers held by the component passed in. get() casts that component
 * once, then switches on id. Most cases pull shared pieces from the component's providers:
 * threads, lifetime, job, metadata cache and error processor. Whether those pieces are shared or
 * new on each call depends on those providers, since this class keeps no cache. Cases 3, 5, 6 and
 * 19 also receive the lifetime or the job, and case 5 registers shutdown actions on the lifetime
 * while it builds the threads.
 */
package app.pinion

// The camera library's own Dagger graph (DaggerCameraPipeComponent's SwitchingProvider), which R8
// merged into the app's SwitchingProvider as its third kind of provider. The app never creates
// that kind, and the camera library is a stand-in here, so this stays out of the build
// (build/held-out.txt).

import android.app.admin.DevicePolicyManager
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
import java.util.concurrent.ScheduledExecutorService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.callbackFlow

/**
 * The component is stored as Any and cast only inside get(). No field caches a result, so a new
 * object is built for most ids on every get() call.
 */
class CameraPipeSwitchingProvider(val singletonCImpl: Any, val id: Int) {
  fun get(): Any {
    when (0) {
      else -> {
        // The cast throws ClassCastException if the component has any other type. Every case reads
        // its dependencies through this local.
        val singletonCImpl = this.singletonCImpl as `DaggerCameraPipeComponent$CameraPipeComponentImpl`
        // Any id outside 0 to 23 reaches the else branch and throws AssertionError carrying that
        // id.
        return when (id) {
          // Wraps the job that provideCameraPipeJobProvider returns, the same provider cases 5, 6,
          // 15 and 19 read.
          0 -> CameraPipeLifetime(singletonCImpl.provideCameraPipeJobProvider.get())
          // A Job with no parent, so nothing above it cancels it.
          1 -> Job()
          2 -> CameraDevicesImpl(singletonCImpl.provideCameraBackendsProvider.get())
          // Joins the backends supplied by the config with the built-in Camera2 backend under the
          // reserved id "CXCP-Camera2", which is also the id passed as the default to
          // CameraBackendsImpl.
          3 -> {
            val config = singletonCImpl.cameraPipeConfigModule.`this$0` as CameraPipe.Config
            val camera2BackendProvider = singletonCImpl.camera2BackendProvider
            val context = singletonCImpl.cameraPipeContextContext()
            val threads = singletonCImpl.provideThreadsProvider.get()
            val lifetime = singletonCImpl.cameraPipeLifetimeProvider.get()
            val cameraBackendConfig = config.cameraBackendConfig
            // The finally block pairs endSection with beginSection even when the backend provider
            // throws, so the trace section is never left open.
            val backend = try {
              Trace.beginSection("Initialize defaultCameraBackend")
              camera2BackendProvider.get() as Camera2Backend
            } finally {
              Trace.endSection()
            }
            val camera2BackendId = CameraBackendId("CXCP-Camera2")
            @Suppress("UNCHECKED_CAST")
            val configuredBackends = cameraBackendConfig.`this$0` as Map<CameraBackendId, Any>
            // The config may not use the reserved id itself. A map with that key is rejected here
            // instead of being silently replaced by the + below.
            if (configuredBackends.containsKey(camera2BackendId)) {
              throw IllegalStateException("CameraBackendConfig#cameraBackends should not contain a backend with " +
                  camera2BackendId + ". Use CameraBackendConfig#internalBackend field instead.")
            }
            // Map plus Pair makes a new map with the built-in backend added. For example, a config
            // holding backends {A} yields {A, CXCP-Camera2}.
            val allBackends = configuredBackends +
                Pair(camera2BackendId, `CameraPipeModule$Companion$$ExternalSyntheticLambda0`(backend))
            if (!allBackends.containsKey(camera2BackendId)) {
              throw IllegalStateException("Failed to find " + camera2BackendId +
                  " in the list of available CameraPipe backends! Available values are " + allBackends.keys)
            }
            CameraBackendsImpl(camera2BackendId, allBackends, context, threads, lifetime)
          }
          // The backend receives the device cache, metadata cache and pruning device manager
          // resolved from the component, plus the threads and the context.
          4 -> Camera2Backend(singletonCImpl.provideThreadsProvider.get(),
              singletonCImpl.camera2DeviceCacheProvider.get(), singletonCImpl.camera2MetadataCacheProvider.get(),
              singletonCImpl.pruningCamera2DeviceManagerProvider.get(),
              `Recorder$6`(12, singletonCImpl), singletonCImpl.cameraPipeContextContext())
          // Builds three thread pools and two coroutine scopes and bundles them into Threads. All
          // three executors go into one list that a single THREAD shutdown action receives; the
          // scopes get a separate SCOPE shutdown action.
          5 -> {
            val threadConfigModule = singletonCImpl.threadConfigModule
            val lifetime = singletonCImpl.cameraPipeLifetimeProvider.get()
            val job = singletonCImpl.provideCameraPipeJobProvider.get()
            val executors = ArrayList<ScheduledExecutorService>()
            val baseFactory = AndroidThreads.factory
            // Each pool's threads carry their own prefix: "CXCP-IO-", "CXCP-BG-", and plain
            // "CXCP-" for the camera pool.
            val ioThreadFactory = AndroidThreads.withPrefix(baseFactory, "CXCP-IO-")
            val wrapAroundMask = threadConfigModule.wrapAroundMask
            // The IO pool size is fixed at 8. The background and camera pool sizes come from the
            // module's tailIndex and headIndex.
            val ioExecutor = AndroidThreads.asScheduledThreadPool(
                `AndroidThreads$$ExternalSyntheticLambda0`(wrapAroundMask, ioThreadFactory), 8)
            executors.add(ioExecutor)
            val ioDispatcher = ioExecutor.asCoroutineDispatcher()
            val backgroundThreadFactory = AndroidThreads.withPrefix(baseFactory, "CXCP-BG-")
            val backgroundExecutor = AndroidThreads.asScheduledThreadPool(
                `AndroidThreads$$ExternalSyntheticLambda0`(wrapAroundMask, backgroundThreadFactory),
                threadConfigModule.tailIndex)
            executors.add(backgroundExecutor)
            val backgroundDispatcher = backgroundExecutor.asCoroutineDispatcher()
            val cameraThreadFactory = AndroidThreads.withPrefix(baseFactory, "CXCP-")
            val cameraExecutor = AndroidThreads.asScheduledThreadPool(
                `AndroidThreads$$ExternalSyntheticLambda0`(threadConfigModule.size, cameraThreadFactory),
                threadConfigModule.headIndex)
            executors.add(cameraExecutor)
            val cameraDispatcher = cameraExecutor.asCoroutineDispatcher()
            // Registered only after all three executors are in the list, so the action is built
            // with every pool present.
            lifetime.addShutdownAction(CameraPipeLifetime.ShutdownType.THREAD,
                `Preview$$ExternalSyntheticLambda0`(5, executors))
            val configAction0 = `ThreadConfigModule$$ExternalSyntheticLambda1`(threadConfigModule, lifetime, 0)
            val configAction1 = `ThreadConfigModule$$ExternalSyntheticLambda1`(threadConfigModule, lifetime, 1)
            // The two scopes sit in Ref holders, so the SCOPE shutdown action and the Threads
            // constructor get the same two scope instances.
            val scopeRef = Ref.ObjectRef<CoroutineScope>()
            val dispatchScopeRef = Ref.ObjectRef<CoroutineScope>()
            // Both scopes use SupervisorJob children of the pipeline job. A failing child
            // coroutine does not cancel its siblings, but cancelling the job cancels both scopes.
            // The main scope runs on the camera dispatcher. The dispatch scope names no
            // dispatcher, so coroutines launched in it fall back to Dispatchers.Default.
            scopeRef.element = CoroutineScope(SupervisorJob(job) + cameraDispatcher + CoroutineName("CXCP"))
            dispatchScopeRef.element = CoroutineScope(SupervisorJob(job) + CoroutineName("CXCP-Dispatch"))
            lifetime.addShutdownAction(CameraPipeLifetime.ShutdownType.SCOPE,
                `CameraX$$ExternalSyntheticLambda3`(8, scopeRef, dispatchScopeRef))
            Threads(scopeRef.element, dispatchScopeRef.element, ioExecutor, ioDispatcher,
                backgroundExecutor, backgroundDispatcher, cameraExecutor, cameraDispatcher,
                configAction0, configAction1)
          }
          // The CameraManager and setup-factory providers are passed as providers, not instances,
          // so those objects are built only when the cache calls get() on them.
          6 -> Camera2DeviceCache(singletonCImpl.provideCameraManagerProvider,
              singletonCImpl.provideThreadsProvider.get(), singletonCImpl.cameraPipeContextContext(),
              singletonCImpl.providePackageManagerProvider.get(),
              singletonCImpl.camera2ErrorProcessorProvider.get(),
              singletonCImpl.provideCameraDeviceSetupCompatFactoryProvider,
              singletonCImpl.cameraPipeLifetimeProvider.get(), singletonCImpl.provideCameraPipeJobProvider.get())
          // "camera" is the system service name for CameraManager. If getSystemService returns
          // null, the non-null cast throws.
          7 -> singletonCImpl.cameraPipeContextContext().getSystemService("camera") as CameraManager
          8 -> singletonCImpl.cameraPipeContextContext().packageManager
          9 -> Camera2ErrorProcessor()
          // Builds the device-setup factory with up to two providers. One comes from the platform
          // and is set only on API 35 and above; the other is named in this app's manifest service
          // metadata.
          10 -> {
            val context = singletonCImpl.cameraPipeContextContext()
            val factory = CameraDeviceSetupCompatFactory()
            if (Build.VERSION.SDK_INT >= 35) {
              factory.mCamera2Provider = Camera2CameraDeviceSetupCompatProvider(context)
            }
            var playServicesProvider: Camera2CameraDeviceSetupCompatProvider? = null
            // If the package lookup fails, the result is null. The manifest scan is then skipped
            // and the second provider stays null.
            val services = try {
              context.packageManager.getPackageInfo(context.packageName, 132).services
            } catch (e: PackageManager.NameNotFoundException) {
              null
            }
            if (services != null) {
              var implementationClassName: String? = null
              // Scans the metadata of every declared service for the key. A second service
              // carrying it throws instead of one being picked, so zero or one implementation is
              // allowed.
              for (info in services) {
                val metaData = info.metaData
                if (metaData != null) {
                  val value = metaData.getString("androidx.camera.featurecombinationquery.PLAY_SERVICES_IMPL_PROVIDER_KEY")
                  if (value != null) {
                    if (implementationClassName != null) {
                      throw IllegalStateException("Multiple Play Services CameraDeviceSetupCompat implementations found in the manifest.")
                    }
                    implementationClassName = value
                  }
                }
              }
              if (implementationClassName != null) {
                // Loads the named class by reflection, which needs a public constructor taking a
                // single Context. A missing class, a missing constructor or a wrong result type is
                // rethrown as IllegalStateException with the cause kept.
                try {
                  playServicesProvider = Class.forName(implementationClassName)
                      .getConstructor(Context::class.java).newInstance(context) as Camera2CameraDeviceSetupCompatProvider
                } catch (e: Exception) {
                  throw IllegalStateException("Failed to instantiate Play Services CameraDeviceSetupCompat implementation", e)
                }
              }
            }
            // Assigned even when null, so the factory holds no Play Services provider when none
            // was found.
            factory.mPlayServicesProvider = playServicesProvider
            factory
          }
          // The metadata cache gets the config's cameraMetadataConfig after a not-null check, plus
          // permissions and the time source.
          11 -> Camera2MetadataCache(singletonCImpl.cameraPipeContextContext(),
              singletonCImpl.provideThreadsProvider.get(), singletonCImpl.permissionsProvider.get(),
              Preconditions.checkNotNullFromProvides((singletonCImpl.cameraPipeConfigModule.`this$0` as CameraPipe.Config).cameraMetadataConfig),
              singletonCImpl.systemTimeSourceProvider.get())
          12 -> Permissions(singletonCImpl.cameraPipeContextContext())
          13 -> SystemTimeSource()
          // Takes the retrying opener from case 15 and the device closer from case 20. The closer
          // also takes that opener, so both resolve it through
          // retryingCameraStateOpenerImplProvider.
          14 -> PruningCamera2DeviceManager(singletonCImpl.permissionsProvider.get(),
              singletonCImpl.retryingCameraStateOpenerImplProvider.get(),
              singletonCImpl.camera2DeviceCloserImplProvider.get(), singletonCImpl.camera2ErrorProcessorProvider.get(),
              singletonCImpl.provideThreadsProvider.get())
          // Builds the retrying opener in layers. A CameraStateOpener works over camera manager
          // access. An availability monitor is built next. RetryingCameraStateOpenerImpl then
          // wraps both and adds device policy, audio restriction and interop config. Each argument
          // calls its provider again, so the threads provider is called several times here.
          15 -> {
            val cameraManagerProvider = singletonCImpl.provideCameraManagerProvider
            val threads = singletonCImpl.provideThreadsProvider.get()
            val cameraManagerAccess = `CardView$1`(cameraManagerProvider, threads)
            val metadataCache = singletonCImpl.camera2MetadataCacheProvider.get()
            val errorProcessor = singletonCImpl.camera2ErrorProcessorProvider.get()
            val quirks = singletonCImpl.camera2QuirksProvider.get()
            val timeSource = singletonCImpl.systemTimeSourceProvider.get()
            val cameraPipeConfigModule = singletonCImpl.cameraPipeConfigModule
            val interopConfig = Preconditions.checkNotNullFromProvides((cameraPipeConfigModule.`this$0` as CameraPipe.Config).cameraInteropConfig)
            val openerThreads = singletonCImpl.provideThreadsProvider.get()
            // Metadata cache, error processor, quirks and time source are resolved before this
            // call, so their providers run before the opener exists.
            val stateOpener = CameraStateOpener(cameraManagerAccess, metadataCache, errorProcessor, quirks,
                timeSource, interopConfig, openerThreads)
            val retryErrorProcessor = singletonCImpl.camera2ErrorProcessorProvider.get()
            `Recorder$5`.instance
            val monitorCameraManagerProvider = singletonCImpl.provideCameraManagerProvider
            val monitorThreads = singletonCImpl.provideThreadsProvider.get()
            val job = singletonCImpl.provideCameraPipeJobProvider.get()
            // The monitor's fields are set before callbackFlow is built, and the flow block
            // receives the monitor itself. callbackFlow is cold, so that block runs only when
            // something collects the flow.
            val availabilityMonitor = `Recorder$5`()
            availabilityMonitor.`val$completer` = monitorCameraManagerProvider
            availabilityMonitor.`val$audioErrorConsumer` = monitorThreads
            availabilityMonitor.`val$recordingToStart` = job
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
            // Quirks are built from the metadata cache and the strict mode object that case 17
            // provides.
            Camera2Quirks(singletonCImpl.camera2MetadataCacheProvider.get(),
                singletonCImpl.provideStrictModeProvider.get())
          }
          17 -> {
            Preconditions.checkNotNullFromProvides((singletonCImpl.cameraPipeConfigModule.`this$0` as CameraPipe.Config).flags)
            StrictMode()
          }
          // "device_policy" is the system service name for DevicePolicyManager. If
          // getSystemService returns null, the cast throws.
          18 -> AndroidDevicePolicyManagerWrapper(
              singletonCImpl.cameraPipeContextContext().getSystemService("device_policy") as DevicePolicyManager)
          19 -> AudioRestrictionControllerImpl(singletonCImpl.provideThreadsProvider.get(), singletonCImpl.cameraPipeLifetimeProvider.get(), singletonCImpl.provideCameraPipeJobProvider.get())
          // The closer depends on quirks (case 16) and on the retrying opener (case 15), so
          // resolving it can build both chains.
          20 -> Camera2DeviceCloserImpl(singletonCImpl.provideThreadsProvider.get(),
              singletonCImpl.camera2QuirksProvider.get(), singletonCImpl.retryingCameraStateOpenerImplProvider.get())
          21 -> {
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
