/*
 * A public logging facade that keeps no state of its own beyond one delegate: the static methods
 * pass their arguments straight to AppEventsLoggerImpl, or, for user data, to UserDataStore, while
 * each instance made by newLogger owns its own AppEventsLoggerImpl.
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;

public class AppEventsLogger {
    /**
     * Assigned only in the constructor; flush and logEvent both go through it.
     */
    private AppEventsLoggerImpl impl;

    /**
     * getFlushBehavior hands back one of these, as chosen by AppEventsLoggerImpl.
     */
    public enum FlushBehavior {
        AUTO,
        EXPLICIT_ONLY
    }

    /**
     * Private, so instances come only from newLogger, which passes null for both the application
     * id and the access token.
     */
    private AppEventsLogger(Context context, String applicationId, AccessToken accessToken) {
        this.impl = new AppEventsLoggerImpl(context, applicationId, accessToken);
    }

    public static void activateApp(Application application, String applicationId) {
        AppEventsLoggerImpl.activateApp(application, applicationId);
    }

    public static void initializeLib(Context context, String applicationId) {
        AppEventsLoggerImpl.initializeLib(context, applicationId);
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context, null, null);
    }

    public static FlushBehavior getFlushBehavior() {
        return AppEventsLoggerImpl.getFlushBehavior();
    }

    public static String getAnonymousAppDeviceGUID(Context context) {
        return AppEventsLoggerImpl.getAnonymousAppDeviceGUID(context);
    }

    public static void setUserID(String userId) {
        AppEventsLoggerImpl.setUserID(userId);
    }

    /**
     * Returns the hashed form kept by UserDataStore, bypassing AppEventsLoggerImpl.
     */
    public static String getUserData() {
        return UserDataStore.getHashedUserData();
    }

    /**
     * Instance methods act through the AppEventsLoggerImpl created for this logger; the static
     * methods call AppEventsLoggerImpl directly.
     */
    public void flush() {
        this.impl.flush();
    }

    public static void clearUserID() {
        AppEventsLoggerImpl.clearUserID();
    }

    /**
     * Nothing is checked here, so a null name or bundle goes unchanged to this logger's
     * AppEventsLoggerImpl.
     */
    public void logEvent(String eventName, Bundle parameters) {
        this.impl.logEvent(eventName, parameters);
    }
}
