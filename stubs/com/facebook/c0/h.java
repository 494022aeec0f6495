/*
 * Stand-in for the Facebook SDK's app events logger behind AppEventsLogger, under the name the
 * app calls it by: events are kept in this process until flushed, and go nowhere.
 */
package com.facebook.c0;

import android.content.Context;
import android.os.Bundle;

import com.facebook.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class h {
    private static String userId;
    private static String anonymousId;
    private final List<String> events = new ArrayList<>();

    h(Context context, String applicationId, a_2 accessToken) {
    }

    /** activateApp. */
    static void a(Context context, String applicationId) {
    }

    /** getFlushBehavior. */
    static AppEventsLogger.FlushBehavior d() {
        return AppEventsLogger.FlushBehavior.AUTO;
    }

    /** getAnonymousAppDeviceGUID: one random id for this process. */
    static synchronized String a(Context context) {
        if (anonymousId == null) {
            anonymousId = "XZ" + UUID.randomUUID();
        }
        return anonymousId;
    }

    /** setUserID. */
    static void c(String id) {
        userId = id;
    }

    /** clearUserID. */
    static void h() {
        userId = null;
    }

    /** flush: nothing is sent anywhere. */
    void a() {
        events.clear();
    }

    /** logEvent. */
    void a(String eventName, Bundle parameters) {
        events.add(eventName);
    }
}
