package app.pinion.network;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * A stand-in for Firebase Crashlytics in tests (its service can't be reached here, and the test
 * manifest registers no Firebase components): the app's breadcrumbs and recorded errors
 * (utils/Hasher.kt breadcrumb and record, called by BaseService.safeApiCall) are kept in memory.
 * Use with {@code @Config(shadows = ShadowFirebaseCrashlytics.class)}.
 */
@Implements(FirebaseCrashlytics.class)
public class ShadowFirebaseCrashlytics {
    public static final List<String> logs = new CopyOnWriteArrayList<>();
    public static final List<Throwable> recorded = new CopyOnWriteArrayList<>();
    private static FirebaseCrashlytics instance;

    @Implementation
    protected static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null)
            instance = Shadow.newInstance(FirebaseCrashlytics.class, new Class<?>[] {CrashlyticsCore.class}, new Object[] {null});
        return instance;
    }

    @Implementation
    protected void log(String message) { logs.add(message); }

    @Implementation
    protected void recordException(Throwable throwable) { recorded.add(throwable); }

    @Implementation
    protected void setCustomKey(String key, String value) { logs.add(key + "=" + value); }

    @Implementation
    protected void setCustomKey(String key, int value) { logs.add(key + "=" + value); }

    @Implementation
    protected void setCustomKey(String key, boolean value) { logs.add(key + "=" + value); }
}
