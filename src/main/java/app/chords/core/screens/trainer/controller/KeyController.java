/*
 * Turns key press and release into feedback. A press plays the system key click through the
 * helper's AudioManager, when there is one, and a virtual-key haptic on the piano view; a release
 * asks the view to redraw.
 */
package app.chords.core.screens.trainer.controller;

import android.media.AudioManager;
import android.view.HapticFeedbackConstants;
import app.chords.model.PianoKey;

import com.calrovik.pianochords.screens.trainer.view.PianoView;

/**
 * Gives the feel of a touched piano key: a click and a tap when it is pressed, a redraw when it is
 * let go. The key's own state is the session's to change, so it is left as it is.
 */
public class KeyController {

    private final KeyHelper helper;
    private final PianoView pianoView;

    public KeyController(KeyHelper helper, PianoView pianoView) {
        this.helper = helper;
        this.pianoView = pianoView;
    }

    public void keyPressed(PianoKey key) {
        // getSystemService can return null, in which case the click is skipped while the haptic
        // still runs.
        if (helper.audioManager != null) {
            helper.audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
        pianoView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    public void keyReleased(PianoKey key) {
        pianoView.invalidate();
    }
}
