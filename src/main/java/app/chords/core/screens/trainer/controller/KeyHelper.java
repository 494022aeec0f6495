/*
 * Looks up the AudioManager once at construction and keeps it for KeyController, which reads the
 * field directly.
 */
package app.chords.core.screens.trainer.controller;

import android.content.Context;
import android.media.AudioManager;

/**
 * Reaches the device's key click for the piano.
 */
public class KeyHelper {

    final AudioManager audioManager;

    public KeyHelper(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
