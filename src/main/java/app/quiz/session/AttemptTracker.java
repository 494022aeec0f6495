/*
 * Tracks one answer to a prompt: recordAttempt counts presses, marks each correctly pressed key as
 * found, forwards per-press scores to the Listener, and builds a solved Question once every chord
 * note is found. When the prompt is timed, startAnswering runs an inner Countdown that drives the
 * view's timer bar. If the Countdown expires first, the tracker stops taking presses, and a later
 * reportInterrupted sends a timed-out Question. The running, paused and stopped flags are shared
 * by these paths: running means presses count, paused means time ran out, and stopped means the
 * host paused the timer.
 */
package app.quiz.session;

import app.chords.model.ChordVoicing;
import app.chords.model.KeyGroup;
import app.chords.model.PianoKey;
import app.chords.model2.ChordsView;
import app.chords.model2.CountdownTimer;
import app.practice.session.Prompt;
import app.practice.session.Question;

public class AttemptTracker {
    /**
     * Receives finished attempts and per-press scores; finished attempts are delivered only when
     * it is non-null.
     */
    private final Listener owner;
    private ChordsView view;
    private final ChordVoicing chord;
    private final KeyGroup keyGroup;
    /**
     * Read from prompt.isVisible() at construction, so a prompt made invisible before the tracker
     * is built is answered without a countdown.
     */
    private final boolean timed;
    private final Prompt prompt;
    /**
     * Number of chord notes found so far; reachedGoal compares it with the chord's note count.
     */
    private int answeredCount = 0;
    private CountdownTimer countdownTimer;
    /**
     * Set only when the countdown expires before the chord is complete, and cleared when a new
     * countdown starts.
     */
    private boolean paused = false;
    private boolean running = false;
    private int presses = 0;
    private int correctPresses = 0;
    /**
     * Set by pauseTimer and cleared by resumeTimer, so a resume with no earlier pause does
     * nothing.
     */
    private boolean stopped = false;

    private Question lastAttempt = null;



    public interface Listener{

        void onAttemptFinished(Question attempt);

        void onScore(int earned, int possible);
    }

    public AttemptTracker(Listener owner, Prompt prompt, ChordsView view) {
        this.prompt = prompt;
        this.view = view;
        chord = prompt.getChord();
        keyGroup = prompt.getKeyGroup();
        this.owner = owner;
        timed = prompt.isVisible();
    }

    private void notifyOwner(Question attempt) {
        if(this.owner != null) {
            this.owner.onAttemptFinished(attempt);
        }
    }

    /**
     * A key counts as correct when it is marked as part of the chord and has not been found yet,
     * so pressing an already found key again is handled as a wrong press.
     */
    private boolean isCorrect(PianoKey key) {
        return key.isMarked() && !key.isActive();
    }


    private int elapsedSeconds() {
        if(timed) {
            int limit = (int)prompt.getDelay();
            int progressed = view.getTimerProgress();
            // Seconds used: the delay less the share of it the view shows as left. For example,
            // delay 10 and index 30 give 10 - round(3.0) = 7. Untimed attempts report 0.
            return limit - Math.round((progressed/100.0F) * limit);
        } else {
            return 0;
        }
    }

    private boolean reachedGoal() {
        return this.answeredCount == chord.getNoteCount();
    }

    private boolean isRunning() {
        return this.running && !paused;
    }
    /**
     * Cancelling the timer first stops a late onFinish from marking the attempt as timed out, and
     * clearing running makes recordAttempt ignore any further presses.
     */
    private void finishAttempt() {

        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        this.running = false;

        Question.Builder builder = new Question.Builder(chord);
        builder.withSolved(true);
        // Seconds come from the view's last timer progress, so the value reflects the most recent
        // tick before the cancel.
        builder.withSeconds(elapsedSeconds());
        builder.withPresses(presses);
        builder.withCorrectPresses(correctPresses);
        builder.withTimedOut(false);
         builder.withDelay((int)prompt.getDelay());
        lastAttempt = builder.build();
        notifyOwner(lastAttempt);
    }

    protected class Countdown extends CountdownTimer {
        private final long totalMillis;
        Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.totalMillis = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Share of time left as a whole percent: with 10000 ms in total and 2500 ms left, 2500
            // / 10000 * 100 gives 25.
            int percent = Math.round(millisUntilFinished / (float)(totalMillis) * 100.0F);
            view.setTimerProgress(percent);
        }

        @Override
        public void onFinish() {
            // Time ran out before all notes were found
            if(!reachedGoal()) {
                countdownTimer.cancel();
                // Leaving paused set and running cleared is the state reportInterrupted waits for,
                // and it also stops recordAttempt from counting presses.
                paused = true;
                running = false;
                view.setTimerProgress(0);
                view.signalTimeUp();
            }
        }
    }

    private void startCountdown() {
        // Any earlier countdown is cancelled so that only one timer drives the view.
        if(countdownTimer != null) {
            countdownTimer.cancel();
        }

        // The delay is in seconds: a delay of 10 gives 10000 ms, ticked every 250 ms, so the bar
        // is updated four times a second.
        long millis = (long)(prompt.getDelay() * 1000L);

        this.countdownTimer = new Countdown(millis, 250);
        this.countdownTimer.start();
        paused = false;
    }

    void reportInterrupted() {
        // Only after the countdown has run out. A timed-out Question with the full delay as its
        // seconds is sent.
        if (paused && !running) {
            Question.Builder builder = new Question.Builder(chord);
            builder.withSolved(false);
            builder.withSeconds((int)prompt.getDelay());
            builder.withPresses(presses);
            builder.withCorrectPresses(correctPresses);
            builder.withDelay((int)prompt.getDelay());
            builder.withTimedOut(true);
            lastAttempt = builder.build();
            notifyOwner(lastAttempt);
        }
    }


    public void recordAttempt(PianoKey key) {
        if (isRunning()) {
            // Every press made while running counts, right or wrong, including repeat presses on a
            // key that was already found.
            presses++;
            if (isCorrect(key)) {
                correctPresses++;
                answeredCount++;
                // The found key is activated before the group is redrawn, so the view shows it and
                // isCorrect rejects it from now on.
                keyGroup.activateKey(key);
                view.showKeyGroup(keyGroup);
                if (prompt.isPlayable()) {
                    owner.onScore(1, 1);
                }
                if (reachedGoal()) {
                    finishAttempt();
                }
            } else {
                view.showWrongKey(key);
                if (prompt.isPlayable()) {
                    // A repeat press on an already found key is shown as wrong but costs no score.
                    if (!key.isActive()) {
                        owner.onScore(0, 1);
                    }
                }
            }
        }
    }

    public void setView(ChordsView view) {
        this.view = view;
    }

    public void cancelTimer() {
        if(countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    public void pauseTimer() {
        if (this.countdownTimer != null) {
            // A countdown that has already expired is not paused again, but stopped is still set
            // so that resumeTimer knows a pause happened.
            if(!this.paused) {
                this.countdownTimer.pause();
            }
            this.stopped = true;
        }
    }

    public void resumeTimer() {
        if (this.countdownTimer != null && this.stopped) {
            if(!this.paused && this.running) {
                // If the last note was found while the host was paused, the attempt is finished
                // here instead of resuming the timer.
                if (reachedGoal()) {
                    finishAttempt();
                } else {
                    this.countdownTimer.resume();
                }
            }
            this.stopped = false;
        }
    }

    public boolean isAnswering() {
        return !paused && running;
    }

    public void startAnswering() {
        if(timed) {
            startCountdown();
            // The bar starts full, and each tick then lowers it toward 0.
            view.setTimerProgress(100);
        }
        // running is set last, so presses only count once any countdown has started.
        this.running = true;
    }

}
