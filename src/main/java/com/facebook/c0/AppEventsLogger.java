package com.facebook.c0;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.a_2;

public class AppEventsLogger {
    private h impl;

    public enum FlushBehavior {
        AUTO,
        EXPLICIT_ONLY
    }

    /**
     * Private, so instances come only from b, which passes null for both the application id and
     * the access token.
     */
    private AppEventsLogger(Context context, String applicationId, a_2 accessToken) {
        this.impl = new h(context, applicationId, accessToken);
    }

    public static void activateApp(Application application, String applicationId) {
        h.a(application, applicationId);
    }

    public static void a(Context context, String applicationId) {
        h.a(context, applicationId);
    }

    public static AppEventsLogger b(Context context) {
        return new AppEventsLogger(context, null, null);
    }

    public static FlushBehavior getFlushBehavior() {
        return h.d();
    }

    public static String getAnonymousAppDeviceGUID(Context context) {
        return h.a(context);
    }

    public static void a(String userId) {
        h.c(userId);
    }

    public static String c() {
        return b_2.b();
    }

    /**
     * Instance methods act through the h created for this logger; the static methods call h
     * directly.
     */
    public void flush() {
        this.impl.a();
    }

    public static void d() {
        h.h();
    }

    public void logEvent(String eventName, Bundle parameters) {
        this.impl.a(eventName, parameters);
    }
}
