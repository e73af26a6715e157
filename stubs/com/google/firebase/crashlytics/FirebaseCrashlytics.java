// Stand-in for Firebase Crashlytics (not usable here: the served versions need androidx.core 1.9+,
// datastore and Firebase's component registry from a merged manifest). Records nothing, never throws.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
    }

    public void recordException(Throwable throwable) {
    }
}
