/*
 * A small local stand-in for the Firebase Crashlytics library (com.google.firebase:firebase-crashlytics),
 * which no package registry here serves. Written from this project's callers: it keeps the collection
 * on/off state and, while collection is on, writes each recorded exception to the local log. Nothing is
 * sent anywhere.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** On by default, as in the library, until the app turns it off. */
    private volatile boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled) {
            Log.e(TAG, "Non-fatal exception recorded", throwable);
        }
    }
}
