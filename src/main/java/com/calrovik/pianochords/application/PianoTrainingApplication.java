package com.calrovik.pianochords.application;

import b.p.b_2;

/**
 * Application entry point for the app; it adds no start-up work of its own.
 */
public class PianoTrainingApplication extends b_2 {

    @Override
    public void onCreate() {
        // Keep the super call; base class start-up still has to run.
        super.onCreate();
    }

}
