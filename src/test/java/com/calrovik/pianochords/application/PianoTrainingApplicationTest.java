/*
 * Checks that Robolectric builds the manifest's PianoTrainingApplication and loads the app's own
 * resources, with app_name resolving to the expected title.
 */
package com.calrovik.pianochords.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.calrovik.pianochords.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PianoTrainingApplicationTest {

    @Test
    public void manifestStartsTheAppWithItsOwnResources() {
        Application app = RuntimeEnvironment.getApplication();
        // The instanceof check proves the manifest's application class was used, not a default
        // Application.
        assertTrue(app instanceof PianoTrainingApplication);
        assertEquals("Piano Chords Trainer", app.getString(R.string.app_name));
    }
}
