package app.chords.model2;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * A countdown driven by Handler messages, with pause and resume added. Each message schedules the
 * next, so ticks stop once onFinish runs.
 */
public abstract class CountdownTimer {
    /** Length of the countdown in millis. */
    private final long millisInFuture;
    /** The interval in millis that the user receives callbacks. */
    private final long tickInterval;
    private boolean cancelled = false;
    private boolean paused = false;
    private long stopTime;
    private long pausedRemaining;

    /**
     * @param millisInFuture
     *			The number of millis in the future from the call to
     *			{@link #start()} until the countdown is done and {@link
     *			#onFinish()} is called.
     * @param countDownInterval
     *			The interval along the way to receive
     *			{@link #onTick(long)} callbacks.
     */
    protected CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.tickInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        // Removing queued messages stops future ticks. The flag covers a message that is already
        // being handled.
        handler.removeMessages(MSG);
        cancelled = true;
    }

    /**
     * Callback fired on regular intervals.
     *
     * @param millisUntilFinished
     *			The amount of time until finished.
     */
    protected abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    protected abstract void onFinish();

    /**
     * Pause the countdown.
     */
    public void pause() {
        // The remaining time is captured now. Messages that arrive while paused do nothing and are
        // not rescheduled.
        pausedRemaining = stopTime - SystemClock.elapsedRealtime();
        paused = true;
    }

    /**
     * Resume the countdown.
     */
    public void resume() {
        // Rebuilds the deadline from the saved remainder. For example, 4000 ms left at pause gives
        // stopTime = now + 4000.
        stopTime = SystemClock.elapsedRealtime() + pausedRemaining;
        paused = false;
        // A tick still queued from before the pause is dropped, so only one chain of ticks runs.
        handler.removeMessages(MSG);
        handler.sendMessage(handler.obtainMessage(MSG));
    }

    /**
     * Start the countdown.
     */
    public final synchronized void start() {
        // A zero or negative length finishes at once, on the caller's thread, without sending a
        // message.
        if (millisInFuture <= 0) {
            onFinish();
            return;
        }
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
        // handleMessage locks the same monitor, so it sees the cleared flags even though the
        // message is sent first.
        handler.sendMessage(handler.obtainMessage(MSG));
        cancelled = false;
        paused = false;
    }


    private static final int MSG = 1;


    // handles counting down
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            synchronized (CountdownTimer.this) {
                if (!paused) {
                    final long millisLeft = stopTime - SystemClock.elapsedRealtime();

                    if (millisLeft <= 0) {
                        onFinish();
                    } else if (millisLeft < tickInterval) {
                        // no tick, just delay until done
                        sendMessageDelayed(obtainMessage(MSG), millisLeft);
                    } else {
                        // Example: with a 1000 ms interval, an onTick taking 300 ms gives a 700 ms
                        // delay. One taking 2300 ms gives -1300, which is raised to 700.
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);

                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + tickInterval - SystemClock.elapsedRealtime();

                        // special case: user's onTick took more than tickInterval to
                        // complete, skip to next interval
                        while (delay < 0) delay += tickInterval;

						// Stops a cancel() made during onTick from being undone by rescheduling.
						if (!cancelled) {
							sendMessageDelayed(obtainMessage(MSG), delay);
						}
                    }
                }
            }
        }
    };
}
