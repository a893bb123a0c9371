// Stand-in for Firebase Crashlytics, a crash reporting service: the version Maven Central serves needs the Gradle
// plugin's build id, a newer Firebase core than messaging's and a project API key, and reports to Google's servers.
// It keeps whether collection is on and reports nothing. See README, "Stand-ins".
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
