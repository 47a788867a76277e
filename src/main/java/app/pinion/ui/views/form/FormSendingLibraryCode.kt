/*
 * Library code that R8 merged into the form sending screen's file (FormSendingKt.kt), moved out of it:
 * the Maps SDK initializer (MapsInitializer.initialize) and kotlin.time's duration unit conversions.
 * Nothing calls them; the libraries hold their own copies.
 */
package app.pinion.ui.views.form

import android.content.Context
import android.os.RemoteException
import androidx.camera.view.`PreviewView$1$$ExternalSyntheticLambda2`
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.GeometryUtilsKt
import androidx.compose.ui.geometry.RectKt
import androidx.compose.ui.geometry.RoundRectKt
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.internal.zzae
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.internal.zze
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.maps.android.compose.internal.DefaultGoogleMapsInitializer
import com.google.maps.android.compose.internal.`DefaultGoogleMapsInitializer$initialize$3$result$1$1`
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Set only after the factory delegates are stored. Once it is set, later calls skip the setup and
 * only run the callback.
 */
@JvmField
var initialized: Boolean = false

/**
 * Starts at 1 and becomes 2 only when the reply reads 2.
 */
@JvmField
var loadedRendererVersion: Int = 1

/**
 * On a top-level function this locks the file's class, so concurrent calls run one at a time and
 * the check and setting of initialized cannot interleave.
 */
@Synchronized
fun initialize(context: Context, callback: `PreviewView$1$$ExternalSyntheticLambda2`?): Int {
    zzae.checkNotNull("Context is null", context)
    "preferredRenderer: " + "null"
    if (initialized) {
        if (callback != null) {
            // The callback's captured values are cast back: f$1 to the initializer, f$2 to the
            // Context and f$0 to the scope. A value of another type throws ClassCastException.
            val initializer = callback.`f$1` as DefaultGoogleMapsInitializer
            val ioDispatcher = initializer.ioDispatcher
            // The block is launched on the initializer's ioDispatcher, not in this call.
            val block = `DefaultGoogleMapsInitializer$initialize$3$result$1$1`(callback.`f$2` as Context, initializer, null)
            (callback.`f$0` as CoroutineScope).launch(ioDispatcher, block = block as suspend CoroutineScope.() -> Unit)
        }
    } else {
        val delegateProvider: zze
        try {
            delegateProvider = RectKt.zza(context)
        } catch (e: GooglePlayServicesNotAvailableException) {
            // Returns the error code instead of 0 and leaves initialized false, so a later call
            // tries again.
            return e.errorCode
        }

        // A RemoteException is rethrown before initialized is set, so a failed setup is retried on
        // the next call.
        try {
            // Cache the factory delegates obtained from the Maps creator
            val cameraUpdateFactory = delegateProvider.zze()
            zzae.checkNotNull(cameraUpdateFactory)
            // Overwritten on every setup, while the bitmap descriptor delegate is stored only if
            // none is stored yet.
            GeometryUtilsKt.zza = cameraUpdateFactory
            val bitmapDescriptorFactory = delegateProvider.zzj()
            if (RoundRectKt.zza == null) {
                zzae.checkNotNull("delegate must not be null", bitmapDescriptorFactory)
                RoundRectKt.zza = bitmapDescriptorFactory
            }
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // Set before the renderer exchange, so a failure in that exchange cannot undo it.
        initialized = true

        try {
            val reply = delegateProvider.zzJ(delegateProvider.zza(), 9)
            val rendererVersion = reply.readInt()
            reply.recycle()
            // Any other reply leaves the version at its earlier value.
            if (rendererVersion == 2) {
                loadedRendererVersion = 2
            }
            // The request carries the context in an ObjectWrapper followed by an int 0.
            val request = delegateProvider.zza()
            zzc.zzg(request, ObjectWrapper(context))
            request.writeInt(0)
            delegateProvider.zzc(request, 10)
        } catch (e: RemoteException) {
        }

        // A RemoteException above is ignored, so this reads the earlier value in that case.
        val rendererVersion = loadedRendererVersion
        "loadedRenderer: " + (if (rendererVersion != 1) (if (rendererVersion != 2) "null" else "LATEST") else "LEGACY")
        // The callback runs on this path too, so it runs after every successful call.
        if (callback != null) {
            val initializer = callback.`f$1` as DefaultGoogleMapsInitializer
            val ioDispatcher = initializer.ioDispatcher
            val block = `DefaultGoogleMapsInitializer$initialize$3$result$1$1`(callback.`f$2` as Context, initializer, null)
            (callback.`f$0` as CoroutineScope).launch(ioDispatcher, block = block as suspend CoroutineScope.() -> Unit)
        }
    }
    // Returns 0 both for a fresh setup and for a call made after setup.
    return 0
}

/**
 * TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE. For
 * example, 1500 milliseconds to seconds gives 1.
 */
internal fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

internal fun convertDurationUnitOverflow(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

internal fun convertDurationUnit(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
    // Converts one source unit into the target. Seconds to milliseconds gives 1000, which is
    // positive, so 2.5 becomes 2500.0. Milliseconds to seconds gives 0, so the code divides by
    // 1000 instead and 2500.0 becomes 2.5.
    val convertedValue = targetUnit.toTimeUnit().convert(1, sourceUnit.toTimeUnit())
    return if (convertedValue > 0) value * convertedValue
    else value / sourceUnit.toTimeUnit().convert(1, targetUnit.toTimeUnit())
}
