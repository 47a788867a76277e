/*
 * Publishes device location as LiveData of LocationDto and copies latitude and longitude into
 * DefaultPostParameters. LiveData calls onActive when the first active observer arrives; it asks
 * the client for the last known location and handles the result on the main thread. subscribe
 * separately registers locationCallback with the shared static locationRequest, and onInactive,
 * called when the last active observer leaves, removes that registration. Both onActive and
 * subscribe do nothing unless fine or coarse location permission is granted. The callback object
 * and its class simple name identify the registration, so subscribe and onInactive must use the
 * same callback instance.
 */
package app.pinion.geolocation;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.WorkSource;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import app.pinion.model.LocationDto;
import app.pinion.network.DefaultPostParameters;

import coil.disk.DiskLruCache$Editor;
import coil.request.RequestService;
import coil.size.Size$Companion;
import coil.util._Calls;

import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolder$ListenerKey;
import com.google.android.gms.common.api.internal.RegistrationMethods$Builder;
import com.google.android.gms.common.api.internal.zach;
import com.google.android.gms.common.api.internal.zaci;
import com.google.android.gms.common.api.internal.zaf;
import com.google.android.gms.common.internal.zal;
import com.google.android.gms.internal.location.zzbp;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.zzw;
import com.google.common.collect.ImmutableMap$Builder;

import kotlin.collections.AbstractMap$toString$1;

public final class GeolocationService extends MutableLiveData {
    public static final LocationRequest locationRequest;
    public final Context context;
    public final zzbp fusedLocationClient;
    public final GeolocationLocationCallback locationCallback;

    static {
        // High-accuracy request, updated every minute and at most every 30 seconds
        LocationRequest request = new LocationRequest(102, 3600000L, 600000L, 0, Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE, 0.0f, true, 3600000L, 0, 0, null, false, new WorkSource(), null);
        // These checks compare against the constructor's values before zzb is reassigned: zzb is
        // 3600000 and zzc is 600000 = 3600000/6, so zzc becomes 10000 here and is then overwritten
        // to 30000 below.
        if (request.zzc == request.zzb / 6) {
            request.zzc = 10000L;
        }
        // zzi also starts at 3600000, equal to zzb, so it becomes 60000; placing the zzb
        // assignment above these checks would leave zzi at 3600000.
        if (request.zzi == request.zzb) {
            request.zzi = 60000L;
        }
        // Final values are zzb 60000, zzc 30000, zzi 60000 and zza 100, shared by every service
        // instance through the static field.
        request.zzb = 60000L;
        request.zzc = 30000L;
        request.zza = 100;
        locationRequest = request;
    }

    public GeolocationService(Context context) {
        int i = LocationServices.$r8$clinit;
        this.context = context;
        // Each service owns one client and one callback; reusing this callback object in subscribe
        // and onInactive lets the unregister key match the registration.
        this.fusedLocationClient = new zzbp(context);
        this.locationCallback = new GeolocationLocationCallback(this);
    }

    /**
     * A null location is ignored, leaving the previous LiveData value and the global coordinates
     * unchanged; setValue is LiveData's main-thread setter, so callers must be on the main thread.
     */
    public static final void _access$setLocation(GeolocationService service, Location location) {
        if (location != null) {
            // Accuracy, altitude, the hasAccuracy flag, speed and time are stored as decimal
            // strings; the sixth argument is the literal text "null", not a null reference.
            service.setValue(new LocationDto(Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()), String.valueOf(location.getAccuracy()), String.valueOf(location.getAltitude()), String.valueOf(location.hasAccuracy()), "null", String.valueOf(location.getSpeed()), String.valueOf(location.getTime())));
            // These are process-wide static fields, so the latest fix from any service instance
            // replaces earlier ones.
            DefaultPostParameters.latitude = String.valueOf(location.getLatitude());
            DefaultPostParameters.longitude = String.valueOf(location.getLongitude());
        }
    }

    public final void onActive() {
        Context context = this.context;
        // A result of 0 is PackageManager.PERMISSION_GRANTED; either permission is enough, and
        // with neither granted no request is made.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            zzw lastLocation = this.fusedLocationClient.getLastLocation();
            AbstractMap$toString$1 onLocation = new AbstractMap$toString$1(4, this);
            // The listener runs on the main-thread executor and only on success; a failed task
            // reaches no listener here.
            lastLocation.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onLocation::invoke);
        }
    }

    public final void onInactive() {
        zzbp client = this.fusedLocationClient;
        String simpleName = GeolocationLocationCallback.class.getSimpleName();
        GeolocationLocationCallback callback = this.locationCallback;
        _Calls.checkNotNull(callback, "Listener must not be null");
        _Calls.checkNotEmpty(simpleName, "Listener type must not be empty");
        // The key pairs the callback object with its class simple name, the same pair handed to
        // the ListenerHolder in subscribe.
        client.doUnregisterEventListener(new ListenerHolder$ListenerKey(simpleName, callback), 2418).continueWith(Runnable::run, Size$Companion.zza);
    }

    public final void subscribe() {
        Context context = this.context;
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            zzbp client = this.fusedLocationClient;
            LocationRequest request = locationRequest;
            GeolocationLocationCallback callback = this.locationCallback;
            Looper mainLooper = Looper.getMainLooper();
            // Falls back to the calling thread's looper when no main looper exists; the null check
            // that follows covers the case where neither is available.
            if (mainLooper == null) {
                mainLooper = Looper.myLooper();
                _Calls.checkNotNull(mainLooper, "invalid null looper");
            }
            String simpleName = GeolocationLocationCallback.class.getSimpleName();
            _Calls.checkNotNull(callback, "Listener must not be null");
            // The holder ties the callback to the looper and the class simple name; its key is
            // read back below for the unregister side.
            ListenerHolder listenerHolder = new ListenerHolder(mainLooper, callback, simpleName);
            DiskLruCache$Editor editor = new DiskLruCache$Editor(client, listenerHolder);
            zal registerCall = new zal(editor, 5, request);
            RegistrationMethods$Builder builder = new RegistrationMethods$Builder();
            builder.zaa = registerCall;
            builder.zab = editor;
            builder.zad = listenerHolder;
            builder.zag = 2436;
            ListenerHolder$ListenerKey listenerKey = listenerHolder.zac;
            _Calls.checkNotNull(listenerKey, "Key must not be null");
            // Packs the register side (builder, holder, zag) and the unregister side (builder,
            // key) into one container whose parts are unpacked again a few lines down.
            RequestService requestService = new RequestService(new ImmutableMap$Builder(builder, builder.zad, builder.zag), new zal(builder, listenerKey));
            _Calls.checkNotNull(((ListenerHolder) ((ImmutableMap$Builder) requestService.imageLoader).valueComparator).zac, "Listener has already been released.");
            _Calls.checkNotNull((ListenerHolder$ListenerKey) ((zal) requestService.systemCallbacks).zaa, "Listener has already been released.");
            ImmutableMap$Builder registerMethods = (ImmutableMap$Builder) requestService.imageLoader;
            zal unregisterCall = (zal) requestService.systemCallbacks;
            Runnable runnable = (Runnable) requestService.hardwareBitmapService;
            GoogleApiManager googleApiManager = client.zaa;
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            googleApiManager.zaL(taskCompletionSource, registerMethods.size, client);
            zaci registration = new zaci(registerMethods, unregisterCall, runnable);
            Handler handler = googleApiManager.zat;
            // Registration is posted to the manager's handler as a message, so it finishes later
            // on that handler's thread; subscribe returns before the callback is registered and
            // gives the caller no result.
            handler.sendMessage(handler.obtainMessage(8, new zach(new zaf(registration, taskCompletionSource), googleApiManager.zao.get(), client)));
        }
    }
}
