/* Stand-in for the Facebook SDK's switches: it keeps them and sends nothing anywhere. */
package com.facebook;

public class FacebookSdk {
    private static boolean autoInitEnabled;
    private static boolean initialized;
    private static boolean autoLogAppEventsEnabled;
    private static boolean advertiserIdCollectionEnabled;

    /** setAutoInitEnabled. */
    public static void b(boolean enabled) {
        autoInitEnabled = enabled;
    }

    /** fullyInitialize. */
    public static void c() {
        initialized = true;
    }

    /** setAutoLogAppEventsEnabled. */
    public static void c(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    /** setAdvertiserIDCollectionEnabled. */
    public static void a(boolean enabled) {
        advertiserIdCollectionEnabled = enabled;
    }
}
