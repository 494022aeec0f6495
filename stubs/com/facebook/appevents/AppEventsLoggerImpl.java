/*
 * Stand-in for the Facebook SDK's app events logger behind AppEventsLogger: events are kept in
 * this process until flushed, and go nowhere.
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class AppEventsLoggerImpl {
    private static String userId;
    private static String anonymousId;
    private final List<String> events = new ArrayList<>();

    AppEventsLoggerImpl(Context context, String applicationId, AccessToken accessToken) {
    }

    static void activateApp(Application application, String applicationId) {
    }

    static void initializeLib(Context context, String applicationId) {
    }

    static AppEventsLogger.FlushBehavior getFlushBehavior() {
        return AppEventsLogger.FlushBehavior.AUTO;
    }

    /** One random id for this process. */
    static synchronized String getAnonymousAppDeviceGUID(Context context) {
        if (anonymousId == null) {
            anonymousId = "XZ" + UUID.randomUUID();
        }
        return anonymousId;
    }

    static void setUserID(String id) {
        userId = id;
    }

    static void clearUserID() {
        userId = null;
    }

    /** Nothing is sent anywhere. */
    void flush() {
        events.clear();
    }

    void logEvent(String eventName, Bundle parameters) {
        // This stub keeps only the event name and drops the parameters, which the library sends
        // with the event.
        events.add(eventName);
    }
}
