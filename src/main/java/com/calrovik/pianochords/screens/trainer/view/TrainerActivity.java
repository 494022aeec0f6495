/*
 * Runs a chord trainer screen. It reads quiz parameters from the launching intent or the saved
 * bundle, builds a ChordSettings from shared preferences, and hands it to a ModeHolder presenter,
 * which calls back through the ChordsView methods. Those callbacks put an overview, learn or drill
 * fragment into the single R.id.FrameLayout container and pass display updates to whichever
 * fragment sits there. Key, button, timer and phase events from the fragments go back to the
 * presenter. The presenter survives configuration changes through the non-configuration instance,
 * and the lifecycle methods pass resume, pause and release on to it; result callbacks store drill
 * results through ResultViewModel, then open ResultActivity and finish this one.
 */
package com.calrovik.pianochords.screens.trainer.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import app.consent.BaseAdActivity;
import app.chords.model.ChordVoicing;
import app.chords.model.KeyGroup;
import app.chords.model.Note;
import app.chords.model.PianoKey;
import app.practice.session.Lesson;
import app.practice.session.Prompt;
import app.practice.session.Statistics;
import app.quiz.session.ModeHolder;
import app.quiz.session.SessionState;
import app.quiz.session.SharedPrefsStore;
import app.chords.model2.ChordSettings;
import app.chords.model2.ChordsView;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.database.ChordStats;
import com.calrovik.pianochords.screens.database.CustomResult;
import com.calrovik.pianochords.screens.database.DatedStats;
import com.calrovik.pianochords.screens.database.ExerciseResult;
import com.calrovik.pianochords.screens.database.ResultViewModel;
import com.calrovik.pianochords.screens.main_detail.DetailItem;
import com.calrovik.pianochords.screens.result.ResultActivity;
import com.calrovik.pianochords.screens.stats.StatsActivity;
import com.calrovik.pianochords.screens.trainer.view.quiztype.DrillQuizFragment;
import com.calrovik.pianochords.screens.trainer.view.quiztype.LearnQuizFragment;
import com.calrovik.pianochords.screens.trainer.view.quiztype.QuizOverviewFragment;

import java.util.ArrayList;

/**
 * Serves as the presenter's view and as listener for all three fragment types, so whichever
 * fragment occupies the container reports its events back here.
 */
public class TrainerActivity extends BaseAdActivity implements
        ChordsView, QuizOverviewFragment.OnQuizOverviewFragmentInteractionListener,
        LearnQuizFragment.LearnListener, DrillQuizFragment.DrillListener
{
    /**
     * Created once in onCreate or taken over from the previous instance; it stays null only when
     * onCreate finished early for lack of quiz parameters.
     */
    private ModeHolder presenter;
    /**
     * The DetailItem delivered under the "intentFlag" extra; it is saved and restored under the
     * same key, so a freshly built presenter after process recreation can still be given settings.
     */
    private DetailItem quizParams;
    /**
     * Obtained at the end of onCreate; both result methods check it for null before writing.
     */
    private ResultViewModel viewModel;
    /**
     * Filled by buildSettings, which runs only when a new presenter is built.
     */
    private ChordSettings settings;

    /**
     * Returns the stored note-naming string, or the string resource default when nothing is stored
     * yet.
     */
    private String getPitchNameSetting()
    {
        String keyValue = this.getString(R.string.pref_note_name_type_key);
        String defaultValue = this.getString(R.string.pref_pitch_name_default);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        return sharedPreferences.getString(keyValue, defaultValue);
    }

    /**
     * Unset preference reads as false.
     */
    private boolean isAdjustTimer() {
        String keyValue = this.getString(R.string.pref_adjust_timer_key);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        return sharedPreferences.getBoolean(keyValue, false);
    }

    /**
     * Raw list-order string; getIntervalOrder turns it into a Lesson.Order.
     */
    private String getListOrder() {
        String keyValue = this.getString(R.string.pref_listOrder_key);
        String defaultValue = this.getString(R.string.pref_listOrder_default_value);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        return sharedPreferences.getString(keyValue, defaultValue);
    }

    /**
     * The time limit is kept as a string and parsed here, so a stored value that is not a whole
     * number makes Integer.valueOf throw NumberFormatException; the Integer is then unboxed to
     * int.
     */
    private int getTimeLimit() {
        String keyValue = this.getString(R.string.pref_time_key);
        String defaultValue = this.getString(R.string.pref_time_default_value);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        return Integer.valueOf(sharedPreferences.getString(keyValue, defaultValue));
    }

    private boolean isFlashcardEnabled() {
        String keyValue = this.getString(R.string.pref_flashcard_key);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        return sharedPreferences.getBoolean(keyValue, false);
    }

    /**
     * Unset reads as false; buildSettings passes this value to setRandomStart.
     */
    private boolean isFixedNotes() {
        String keyValue = this.getString(R.string.pref_fixed_notes_key);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        return sharedPreferences.getBoolean(keyValue, false);
    }

    /**
     * Case-sensitive mapping: "perfect_4th" gives FOURTHS, "perfect_5th" gives FIFTHS, and any
     * other string gives RANDOM.
     */
    private Lesson.Order getIntervalOrder() {
        String order = this.getListOrder();

        if(order.equals("perfect_4th")) {
            return Lesson.Order.FOURTHS;
        } else if (order.equals("perfect_5th")) {
            return Lesson.Order.FIFTHS;
        } else {
            return Lesson.Order.RANDOM;
        }
    }

    /**
     * "standard" and any unrecognized value both yield Standard, so a stale or mistyped preference
     * never breaks note naming.
     */
    private Note.NoteNaming getNoteNameType() {
        switch (this.getPitchNameSetting()) {
            case "standard":
                return Note.NoteNaming.Standard;
            case "standard_h":
                return Note.NoteNaming.StandardH;
            case "solfege":
                return Note.NoteNaming.Solfege;
            default:
                return Note.NoteNaming.Standard;
        }
    }

    /**
     *
     * interface implementations
     *
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Handing the presenter to the framework lets the next instance pick it up in onCreate via
        // getLastCustomNonConfigurationInstance, so the running session carries over a rotation
        // instead of restarting.
        return presenter;
    }

    /**
     * Reads the drill fragment's timer only while the presenter is in ASK_QUESTION; in any other
     * hint mode, or with an empty container, it reports 0. The cast relies on a DrillQuizFragment
     * being in the container during that phase.
     */
    @Override
    public int getTimerProgress() {
        if(presenter.getHintMode() == ModeHolder.HintMode.ASK_QUESTION) {
            DrillQuizFragment fragment = (DrillQuizFragment)
                    getSupportFragmentManager().findFragmentById(R.id.FrameLayout);
            if (fragment != null) {
                return fragment.getTimerProgress();
            }
        }
        return 0;
    }

    /**
     * Same guard as getTimerProgress; outside ASK_QUESTION or with no fragment the update is
     * simply dropped.
     */
    @Override
    public void setTimerProgress(int percent) {
        if(presenter.getHintMode() == ModeHolder.HintMode.ASK_QUESTION) {
            DrillQuizFragment fragment = (DrillQuizFragment)
                    getSupportFragmentManager().findFragmentById(R.id.FrameLayout);
            if (fragment != null) {
                fragment.setTimerProgress(percent);
            }
        }
    }

    /**
     * Repeat requests from the fragments are passed straight to the presenter without checking
     * mode.
     */
    @Override
    public void onRepeatRequested() {
        presenter.repeatQuestion();
    }

    @Override
    public void onRepeatAllRequested() {
        presenter.repeatAll();
    }

    /**
     * Chooses the fragment cast from the presenter's current mode, so the key group reaches only a
     * fragment of the matching type; any other mode shows nothing.
     */
    @Override
    public void showKeyGroup(KeyGroup group) {
        if(presenter.getMode() == ModeHolder.Mode.LEARN) {
            LearnQuizFragment fragment = (LearnQuizFragment)
                    getSupportFragmentManager().findFragmentById(R.id.FrameLayout);
            if (fragment != null) {
                fragment.setKeyboard(group);
            }
        } else if(presenter.getMode() == ModeHolder.Mode.DRILL) {
            DrillQuizFragment fragment = (DrillQuizFragment)
                    getSupportFragmentManager().findFragmentById(R.id.FrameLayout);
            if (fragment != null) {
                fragment.setKeyboard(group);
            }
        }
    }

    /**
     * Only entering ASK_QUESTION triggers anything here; other phases pass without effect.
     */
    @Override
    public void onPhaseChanged(ModeHolder.HintMode phase) {
        if (phase == ModeHolder.HintMode.ASK_QUESTION) {
            presenter.askQuestion();
        }
    }

    @Override
    public void onButtonAction(ModeHolder.ButtonAction action) {
        presenter.handleButtonAction(action);
    }

    @Override
    public void onKeyPressed(PianoKey key) {
        presenter.handleKey(key);
    }

    /**
     * Uses add, so the overview is stacked into the container; showPrompt later uses replace,
     * which removes it along with anything else in that container.
     */
    @Override
    public void showOverview(DetailItem item) {
        QuizOverviewFragment fragment = QuizOverviewFragment.newInstance(item);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.FrameLayout, fragment);
        // With nothing on the back stack, the back button goes straight to onBackPressed and
        // leaves the activity.
        transaction.disallowAddToBackStack();
        transaction.commit();
    }

    @Override
    public void onTimerExpired() {
        presenter.handleTimerExpired();
    }

    /**
     * Stores only drill results, only when a score exists and the view model is ready; learn
     * sessions are never saved. The result screen opens in every case, and finish() takes this
     * trainer off the stack.
     */
    @Override
    public void showExerciseResult(ExerciseResult exerciseResult, ArrayList<ChordStats> chordStats, ModeHolder.Mode mode, DetailItem quizData) {
        if (exerciseResult != null && viewModel != null && mode == ModeHolder.Mode.DRILL) {
            viewModel.insertResult(exerciseResult);
            viewModel.insertChordResults(chordStats);
        }
        Intent intent = new Intent(this, ResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SCORE", exerciseResult);
        // The mode travels as its ordinal, so the receiver must decode it with the same enum
        // order, and a null mode would throw here.
        intent.putExtra("MODE", mode.ordinal());
        intent.putExtra("QUIZ_DATA", quizData);
        startActivity(intent);
        finish();
    }

    @Override
    public void showCustomResult(CustomResult customResult, ArrayList<DatedStats> stats, ModeHolder.Mode mode, DetailItem quizData) {
        // Same rule as showExerciseResult: only drill results are saved, while the custom result
        // screen always opens.
        if (customResult != null && viewModel != null && mode == ModeHolder.Mode.DRILL) {
            viewModel.insertCustomResult(customResult);
            viewModel.insertCustomChordResults(stats);
        }
        // The score goes under "CUSTOM_SCORE" rather than "SCORE"; the flags and other extras
        // match showExerciseResult.
        Intent intent = new Intent(this, ResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("CUSTOM_SCORE", customResult);
        intent.putExtra("MODE", mode.ordinal());
        intent.putExtra("QUIZ_DATA", quizData);
        startActivity(intent);
        finish();
    }

    /**
     * Casts without checking mode, so it expects a drill fragment to be in the container when
     * called.
     */
    @Override
    public void showStatistics(Statistics statistics) {
        DrillQuizFragment fragment = (DrillQuizFragment)
                getSupportFragmentManager().findFragmentById(R.id.FrameLayout);
        if (fragment != null) {
            fragment.showResults(statistics);
        }
    }

    @Override
    public void showPrompt(Prompt prompt, SessionState sessionState) {
        // The phase is taken from the prompt's key group before the fragment is created. It is
        // applied to the presenter only once the new fragment has been committed.
        ModeHolder.HintMode phase = prompt.getKeyGroup().getMode();
        Fragment fragment;
        // Any mode other than DRILL, not just LEARN, gets a LearnQuizFragment.
        if(prompt.getMode() == ModeHolder.Mode.DRILL) {
            fragment = DrillQuizFragment.newInstance(prompt, sessionState);
        } else {
            fragment = LearnQuizFragment.newInstance(prompt, sessionState);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replacing under the tag "QUESTION" removes the overview or the previous question
        // fragment, so exactly one question fragment is shown at a time.
        transaction.replace(R.id.FrameLayout, fragment, "QUESTION");
        transaction.disallowAddToBackStack();
        // commit throws IllegalStateException if called after the activity state was saved; the
        // exception is printed and, since setHintMode comes after commit, the presenter keeps its
        // old hint mode.
        try {
            transaction.commit();
            presenter.setHintMode(phase);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showWrongCount(ModeHolder.Mode mode, int count) {
        String msg = "";
        // Counts 1 and 2 have their own messages; 0, negatives and anything above 2 all get the
        // third one, always in light yellow.
        switch (count) {
            case 1:
                msg = getString(R.string.improveMsg1);
                break;
            case 2:
                msg = getString(R.string.improveMsg2);
                break;
            default:
                msg = getString(R.string.improveMsg3);
        }
        sendFeedback(msg, R.color.colorLightYellow, mode);
    }

    @Override
    public void showCorrect(ModeHolder.Mode mode) {
        sendFeedback(this.getString(R.string.correctMsg), R.color.colorKeyCorrect, mode);
    }

    /**
     * Routes by the mode argument rather than the presenter's current mode, letting the caller
     * decide which fragment type is addressed.
     */
    private void sendFeedback(String message, int color, ModeHolder.Mode mode) {
        if(mode == ModeHolder.Mode.LEARN) {
            LearnQuizFragment fragment = (LearnQuizFragment)
                    getSupportFragmentManager().findFragmentById(R.id.FrameLayout);
            if (fragment != null) {
                fragment.setSubtitle(message, color);
            }
        } if(mode == ModeHolder.Mode.DRILL) {
            DrillQuizFragment fragment = (DrillQuizFragment)
                    getSupportFragmentManager().findFragmentById(R.id.FrameLayout);
            if (fragment != null) {
                fragment.setSubtitle(message, color);
            }
        }
    }

    /**
     * Like sendFeedback, the fragment type is chosen by the mode argument; the fragment's own
     * method does the enabling.
     */
    @Override
    public void setPianoEnabled(boolean enabled, ModeHolder.Mode mode) {
        if(mode == ModeHolder.Mode.LEARN) {
            LearnQuizFragment fragment = (LearnQuizFragment)
                    getSupportFragmentManager().findFragmentById(R.id.FrameLayout);
            if (fragment != null) {
                fragment.setPianoEnabled(enabled);
            }
        } if(mode == ModeHolder.Mode.DRILL) {
            DrillQuizFragment fragment = (DrillQuizFragment)
                    getSupportFragmentManager().findFragmentById(R.id.FrameLayout);
            if (fragment != null) {
                fragment.setPianoEnabled(enabled);
            }
        }
    }

    /**
     * Unlike sendFeedback, routes by the presenter's current mode; any mode besides LEARN or DRILL
     * marks nothing.
     */
    @Override
    public void showWrongKey(PianoKey key) {
        if(presenter.getMode() == ModeHolder.Mode.LEARN) {
            LearnQuizFragment fragment = (LearnQuizFragment)
                    getSupportFragmentManager().findFragmentById(R.id.FrameLayout);
            if (fragment != null) {
                fragment.setIncorrectKey(key);
            }
        } else if(presenter.getMode() == ModeHolder.Mode.DRILL) {
            DrillQuizFragment fragment = (DrillQuizFragment)
                    getSupportFragmentManager().findFragmentById(R.id.FrameLayout);
            if (fragment != null) {
                fragment.setIncorrectKey(key);
            }
        }
    }

    /**
     * Gives a 100 ms one-shot buzz, using VibrationEffect from API 26 and the millisecond overload
     * below that; devices without a vibrator get nothing.
     */
    @Override
    public void signalTimeUp() {
        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null && v.hasVibrator()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //deprecated in API 26
                v.vibrate(100);
            }
        }
    }

    /**
     * Casts to LearnQuizFragment without checking mode, so it is meant for calls made while a
     * learn fragment is shown.
     */
    @Override
    public void updateButtons(SessionState sessionState) {
            LearnQuizFragment fragment = (LearnQuizFragment)
                    getSupportFragmentManager().findFragmentById(R.id.FrameLayout);
            if (fragment != null) {
                fragment.updateButtons(sessionState);
            }
    }

    /**
     * The drill counterpart of updateButtons: casts to DrillQuizFragment and passes only the
     * progress value taken from the session state.
     */
    @Override
    public void showProgress(SessionState sessionState) {
            DrillQuizFragment fragment = (DrillQuizFragment)
                    getSupportFragmentManager().findFragmentById(R.id.FrameLayout);
            if (fragment != null) {
                fragment.setProgress(sessionState.getProgress());
            }
    }

    /**
     * btnResult opens statistics without choosing a mode; btnLearn selects LEARN, and every other
     * id, not only a drill button, selects DRILL.
     */
    @Override
    public void onQuizButtonClicked(int id) {
            if (id == R.id.btnResult) {
                openStats();
            } else {
                ModeHolder.Mode mode;
                if (id == R.id.btnLearn) {
                    mode = ModeHolder.Mode.LEARN;
                } else {
                    mode = ModeHolder.Mode.DRILL;
                }
                presenter.selectMode(mode);
            }
    }

    private void openStats() {
        // Logs the button press through the base activity before the statistics screen starts.
        this.logSelectContent("category_type",
                "STAT",
                "button");
        Intent intent = new Intent(this, StatsActivity.class);
        // The presenter's settings, which survive the activity being recreated.
        intent.putExtra("INTENT_SETTINGS", presenter.getSettings());
        this.startActivity(intent);
    }

    /**
     * Preferences are read only at this moment, so changes made while a session runs do not reach
     * settings until a new presenter is built.
     */
    private void buildSettings(DetailItem quizData, ChordVoicing.ChordType chordType) {
        ChordSettings.ChordSettingsBuilder builder = new ChordSettings.ChordSettingsBuilder();
        builder.withChordType(chordType);
        // The builder sets only the chord type. Every other setting is applied to the built object
        // afterwards, read from shared preferences at this moment.
        this.settings = builder.build();
        settings.setOrder(this.getIntervalOrder());
        settings.setFlashCards(this.isFlashcardEnabled());
        settings.setDetail(quizData);
        settings.setNoteNaming(this.getNoteNameType());
        settings.setRandomStart(this.isFixedNotes());
        settings.setTimeLimit(this.getTimeLimit());
        settings.setAdjustTimer(this.isAdjustTimer());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.game_act);
        // Non-null only when the previous instance returned its presenter from
        // onRetainCustomNonConfigurationInstance.
        presenter = (ModeHolder) getLastCustomNonConfigurationInstance();

        // create presenter for the first time:
        if(presenter == null) {
            // The presenter comes back through getLastCustomNonConfigurationInstance() when the activity is recreated. In that case it
            // is reattached rather than rebuilt, so buildSettings and the intent lookup run only
            // on first creation, and settings stays null in a recreated instance.
            quizParams = savedInstanceState == null
                    ? this.getIntent().getParcelableExtra("intentFlag")
                    : savedInstanceState.getParcelable("intentFlag");

            // Without quiz parameters there is nothing to train, so the activity closes and
            // presenter stays null, which the lifecycle methods below guard against.
            if(quizParams == null) {
                finish();
                return;
            }

            // The chord type is parsed from the DetailItem's key and is the only value the
            // settings builder receives.
            ChordVoicing.ChordType type = ChordVoicing.parseType(quizParams.getKey());
            buildSettings(quizParams, type);

            SharedPrefsStore storage = new SharedPrefsStore(this.getApplicationContext());
            // The presenter gets this activity as its view, the settings and a SharedPrefsStore on
            // the application context; start runs only for a newly built presenter, while a
            // recovered one is given the new view through attach.
            presenter = new ModeHolder(this, settings, storage);
            presenter.start();
        } else {
            presenter.attach(this);
        }

        // The action bar, when the theme provides one, is hidden along with its up arrow.
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // Runs on every path past the early finish, including recreation, so each instance gets
        // its ads loaded and its own view model reference.
        this.loadAds();
        ViewModelProvider factory = new ViewModelProvider(this);
        viewModel = factory.get(ResultViewModel.class);
    }

    @Override
    protected void onRestoreInstanceState(Bundle content) {
        super.onRestoreInstanceState(content);
        // Sets quizParams even when a recovered presenter made onCreate skip the bundle, so
        // onSaveInstanceState keeps passing the parameters through repeated recreations.
        quizParams = content.getParcelable("intentFlag");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same "intentFlag" key that onCreate and onRestoreInstanceState read back.
        outState.putParcelable("intentFlag", quizParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because presenter stays null when onCreate finished without quiz parameters.
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same null guard as onResume; pausing is passed to the presenter each time the activity
        // leaves the foreground.
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // No fragment was added to the back stack, so super finishes the activity before the
        // presenter is released; leaving through a result screen does not call release here.
        super.onBackPressed();
        if (presenter != null) {
            presenter.release();
        }
    }

}
