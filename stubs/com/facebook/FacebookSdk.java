/* Stand-in for the Facebook SDK's switches: it keeps them and sends nothing anywhere. */
package com.facebook;

public class FacebookSdk {
    private static String applicationId;
    private static boolean autoInitEnabled;
    private static boolean initialized;
    private static boolean autoLogAppEventsEnabled;
    private static boolean advertiserIdCollectionEnabled;

    /** The application id; none is set in the stand-in. */
    public static String getApplicationId() {
        return applicationId;
    }

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static void fullyInitialize() {
        initialized = true;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIdCollectionEnabled = enabled;
    }
}
