package app.pinion.ui.views.pdp

import android.os.RemoteException

import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.internal.zzae
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.internal.mlkit_vision_barcode.zzsl
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.zzcc
import com.google.android.gms.maps.model.RuntimeRemoteException

// The maps renderer setup (MapsInitializer.initialize) that R8 merged into PdpModalKt.kt, moved out
// of it; nothing in the app calls it.

/**
 * Set true by initialize only after both delegates are stored; while true, later calls skip all
 * setup and return 0.
 */
@JvmField
public var rendererLoaded: Boolean = false

/**
 * Starts at 1 and becomes 2 only when initialize reads 2 from the reply parcel; any other reply
 * leaves it unchanged.
 */
@JvmField
public var rendererVersion: Int = 1

/**
 * Synchronized so two callers cannot run the setup at once; returns the error code when the
 * creator cannot be obtained and 0 otherwise.
 */
@kotlin.jvm.Synchronized
public fun initialize(
    context: android.content.Context,
): Int {
    zzae.checkNotNull("Context is null", context)
    "preferredRenderer: ".plus("null")
    if (!rendererLoaded) {
        val creator =
            try {
                zzcc.zza(context)
            } catch (e: GooglePlayServicesNotAvailableException) {
                // Returning here leaves rendererLoaded false, so a later call starts over.
                return e.errorCode
            }
        try {
            val cameraUpdateDelegate = creator.zze()
            zzae.checkNotNull(cameraUpdateDelegate)
            CameraUpdateFactory.zza = cameraUpdateDelegate
            val mapsDelegate = creator.zzj()
            // zzsl.zza is assigned only while null, keeping any value already there, whereas
            // CameraUpdateFactory.zza is overwritten each time this block runs.
            if (zzsl.zza == null) {
                zzae.checkNotNull("delegate must not be null", mapsDelegate)
                zzsl.zza = mapsDelegate
            }
        } catch (e2: RemoteException) {
            // A RemoteException from either delegate call is rethrown unchecked and leaves
            // rendererLoaded false, though CameraUpdateFactory.zza may already have been set.
            throw RuntimeRemoteException(e2)
        }
        // Set before the version query, so a RemoteException caught below still counts as loaded
        // and rendererVersion keeps its previous value.
        rendererLoaded = true
        try {
            val rendererParcel = creator.zzJ(creator.zza(), 9)
            // Only the first int is read before the parcel is recycled; a value of 2 is the only
            // one that changes rendererVersion.
            val readInt = rendererParcel.readInt()
            rendererParcel.recycle()
            if (readInt == 2) {
                rendererVersion = 2
            }
            // The context goes into a fresh parcel as an ObjectWrapper, followed by an int 0,
            // before the parcel is passed to creator.zzc.
            val wrapper = ObjectWrapper(context)
            val initParcel = creator.zza()
            zzc.zzg(initParcel, wrapper)
            initParcel.writeInt(0)
            creator.zzc(initParcel, 10)
        } catch (e3: RemoteException) {
        }
        "loadedRenderer: ".plus(
            when (rendererVersion) {
                1 -> "LEGACY"
                2 -> "LATEST"
                else -> "null"
            },
        )
    }
    // Also returned on every call after setup has already run.
    return 0
}
