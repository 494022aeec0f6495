/*
 * Application entry point that extends MultiDexApplication and adds nothing of its own to startup.
 */
package com.calrovik.pianochords.application;

import androidx.multidex.MultiDexApplication;

public class PianoTrainingApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
