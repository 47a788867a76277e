package app.pinion.repository;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

import sun.reflect.ReflectionFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Firebase Cloud Messaging in tests: its token comes from Play services and Firebase's servers,
 * which can't be reached here (and the test manifest registers no Firebase components), so the
 * token is refused the way FCM refuses it on a device without Play services:
 * {@code SERVICE_NOT_AVAILABLE}. Use with {@code @Config(shadows = ShadowFirebaseMessaging.class)}.
 */
@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    private static FirebaseMessaging instance;

    /** An instance with none of the real set-up (no Firebase app, no Play services). */
    @Implementation
    protected static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            try {
                instance = FirebaseMessaging.class.cast(ReflectionFactory.getReflectionFactory()
                        .newConstructorForSerialization(FirebaseMessaging.class, Object.class.getDeclaredConstructor())
                        .newInstance());
                // the shadow a constructed instance would get (Robolectric keeps it in this field)
                java.lang.reflect.Field shadow = FirebaseMessaging.class.getDeclaredField("__robo_data__");
                shadow.setAccessible(true);
                shadow.set(instance, new ShadowFirebaseMessaging());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    @Implementation
    protected Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
