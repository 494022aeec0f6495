/*
 * Stores a success flag per key in Android SharedPreferences: each call opens a private
 * preferences file named after the key and writes the flag under that same name.
 */
package app.quiz.session;

import android.content.Context;
import android.content.SharedPreferences;
import app.chords.model.ChordVoicing;
import app.chords.model2.KeyChangeListener;

public class SharedPrefsStore implements KeyChangeListener {

    private final Context context;
    public SharedPrefsStore (Context context) {
        this.context = context;
    }

    @Override
    public void onKeyChanged(ChordVoicing.ChordType chordType, boolean success) {
        // The chord type's string form serves as both the file name and the entry key.
        String name = chordType.toString();
        SharedPreferences.Editor prefEditor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        prefEditor.putBoolean(name, success);
        // apply commits the change in the background without waiting for the write.
        prefEditor.apply();
    }

    @Override
    public void onKeyNameChanged(String name, boolean success) {
        SharedPreferences.Editor prefEditor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        prefEditor.putBoolean(name, success);
        prefEditor.apply();
    }

}
