// Stand-in for Firebase App Check's com.google.firebase.appcheck.FirebaseAppCheck
// (firebase-appcheck; no registry here serves it): one per FirebaseApp, which takes the app's
// provider factory and keeps it. It attests nothing, talks to no server and never blocks.
package com.google.firebase.appcheck;

import com.google.firebase.FirebaseApp;
import java.util.Map;
import java.util.WeakHashMap;

public final class FirebaseAppCheck {
    private static final Map<FirebaseApp, FirebaseAppCheck> INSTANCES = new WeakHashMap<>();

    private volatile AppCheckProviderFactory providerFactory;

    private FirebaseAppCheck() {}

    /** The default FirebaseApp's instance; throws IllegalStateException, as FirebaseApp does, before it is initialised. */
    public static FirebaseAppCheck getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        synchronized (INSTANCES) {
            FirebaseAppCheck instance = INSTANCES.get(app);
            if (instance == null) {
                instance = new FirebaseAppCheck();
                INSTANCES.put(app, instance);
            }
            return instance;
        }
    }

    public void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        this.providerFactory = factory;
    }
}
