/*
 * Draws a piano keyboard from a KeyGroup and turns taps into key presses. layoutKeys gives each
 * PianoKey its rectangle from the view size, and onDraw paints the white keys, separator lines and
 * black keys, then adds circles or fills chosen by the group's hint mode and each key's flags. In
 * ASK_QUESTION mode a down touch is hit-tested and passed to the KeyController and the
 * KeyListener. setIncorrectKey marks a key, and a delayed task on the handler clears the mark,
 * redraws and calls onKeyReset.
 */
package com.calrovik.pianochords.screens.trainer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import app.chords.model.KeyGroup;
import app.chords.model.PianoKey;
import app.chords.core.screens.trainer.controller.KeyController;
import app.chords.core.screens.trainer.controller.KeyHelper;
import app.quiz.session.ModeHolder;
import app.chords.model2.ChordBuilder;

import com.calrovik.pianochords.R;

public class PianoView extends View {
    private KeyController controller;
    private Paint whitePaint;
    private Paint blackPaint;
    private Paint rootPaint;
    private Paint correctPaint;
    private Paint incorrectPaint;
    private Paint blackTextPaint;
    private Paint whiteTextPaint;
    private KeyListener listener;
    private int viewHeight;
    /**
     * Width of one white key, set by layoutKeys; black keys and marker radii are fractions of each
     * key's own bounds.
     */
    private float keyWidth;
    /**
     * Bottom edge of the black keys, set by layoutKeys. It splits hit-testing in handleTouch and
     * anchors markers on black keys; it stays 0 if the group has no black keys, so every touch
     * then goes to the white keys.
     */
    private float keyTop;
    private KeyGroup keyBoard;
    /**
     * While true, onTouchEvent swallows every event; setKeyBoard clears it.
     */
    private boolean inputLocked = false;
    /**
     * Any message redraws the view; scheduleKeyReset uses this to repaint after clearing a key's
     * selection.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            invalidate();
        }
    };

    /**
     * Kept so createController can build the KeyHelper.
     */
    private final Context context;

    /**
     * Every constructor ends in initView, so paints and the controller exist before the first draw
     * or touch.
     */
    public PianoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PianoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PianoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public PianoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * Touches at or below keyTop are tested only against keys from getWhiteKeys, and touches
     * above it only against keys from getSelected. Every key in that list that does not contain
     * the point is released, so a single down event presses at most the keys under the finger and
     * releases the rest.
     */
    private void handleTouch(float x, float y) {
        // Touches above keyTop are tested against getBlackKeys, which cover only the upper 67% of
        // the height, so a touch in the upper part of a white key between black keys matches no
        // key and only releases the black keys.
        List<Integer> filter = y >= keyTop ? keyBoard.getWhiteKeys() : keyBoard.getBlackKeys();
        for (int index : filter) {
            PianoKey key = keyBoard.getKey(index);
            RectF bounds = key.getBounds();
            if (bounds.contains(x, y)) {
                // The controller is told first, then the listener, so the listener sees the key
                // after the controller has handled it.
                pressKey(key);
                if (listener != null) {
                    listener.onKeyPressed(key);
                }
            } else {
                releaseKey(key);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // White keys go first, then the grid lines so the white fills do not cover them, then
        // black keys on top of both.
        if (keyBoard != null) {
            drawWhiteKeys(canvas);
            drawGrid(canvas);
            drawBlackKeys(canvas);
        }
        // The listener is called on every draw, even when no keyboard is set.
        if (listener != null) {
            listener.onRedrawRequested();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Lays the keys out again for the new size; the first call also builds the default staff
        // if setKeyBoard has not run.
        layoutKeys();
    }

    @Override
    public boolean performClick() {
        // onTouchEvent calls this on each handled down event so click handling and accessibility
        // services see the tap.
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (inputLocked) {
            return true; // consume input, do nothing
        }
        // Touches are only acted on while the group asks a question, and then only on ACTION_DOWN;
        // returning true keeps the rest of the gesture coming to this view without effect.
        if (keyBoard.getMode() == ModeHolder.HintMode.ASK_QUESTION) {
            if (keyBoard == null) {
                return false;
            }
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                this.performClick();
                handleTouch(e.getX(), e.getY());
            }
        }
        return true;
    }

    public void refresh() {
        if (keyBoard != null) {
            invalidate();
        }
    }

    private void initView() {
        initPaints();
        createController();
    }

    private void drawGrid(Canvas canvas) {
        // Line i sits at i times keyWidth, so lines fall on the left edge of each white key,
        // starting with one at x = 0.
        for (int i = 0; i < keyBoard.getWhiteKeyCount(); i++) {
            canvas.drawLine(i * keyWidth, 0, i * keyWidth, viewHeight, blackPaint);
        }
    }

    private void drawWhiteKeys(Canvas canvas) {
        List<Integer> whiteKeys = keyBoard.getWhiteKeys();
        for (int index : whiteKeys) {
            PianoKey key = keyBoard.getKey(index);
            RectF bounds = key.getBounds();
            canvas.drawRect(bounds, whitePaint);
            drawMarker(canvas, key, keyBoard.getMode());
        }
    }

    private void drawBlackKeys(Canvas canvas) {
        List<Integer> blackKeys = keyBoard.getBlackKeys();
        for (int index : blackKeys) {
            PianoKey key = keyBoard.getKey(index);
            RectF bounds = key.getBounds();
            canvas.drawRect(bounds, blackPaint);
            drawMarker(canvas, key, keyBoard.getMode());
        }
    }

    private void drawMarker(Canvas canvas, PianoKey key, ModeHolder.HintMode mode) {
        // Explanation and flash-card modes show marked keys in the root colour with a white label;
        // correct-answer mode shows them in the incorrect colour; any other mode except
        // ASK_QUESTION draws nothing.
        if (mode == ModeHolder.HintMode.EXPLANATION || mode == ModeHolder.HintMode.FLASH_CARDS) {
            if (key.isMarked()) {
                drawMarker(canvas, key, CircleType.ChordToneCircle);
            }
            return;
        }
        if (mode == ModeHolder.HintMode.CORRECT_ANSWER) {
            if (key.isMarked()) {
                drawMarker(canvas, key, CircleType.ChordToneCorrectCircle);
            }
            return;
        }
        if (mode != ModeHolder.HintMode.ASK_QUESTION) return;
        // In question mode the flags stack: pinned adds a small root dot, active adds the green
        // label circle, highlighted without active fills the whole key, and selected adds the
        // failed circle on top.
        if (key.isPinned()) {
            drawMarker(canvas, key, CircleType.RootCircle);
        }
        if (key.isActive()) {
            drawMarker(canvas, key, CircleType.TouchCircle);
        }
        if (key.isHighlighted() && !key.isActive()) {
            canvas.drawRect(key.getBounds(), incorrectPaint);
        }
        if (key.isSelected()) {
            drawMarker(canvas, key, CircleType.FailedToAnswer);
        }
    }

    private void drawMarker(Canvas canvas, PianoKey key, CircleType circleType) {
        RectF bounds = key.getBounds();
        // For example, a key 100 wide gives a label circle of radius 40 centred 40 above the
        // bottom of a white key or above keyTop for a black key, and a root dot of radius 25
        // centred 27.5 above that edge.
        float cx = bounds.left + (bounds.right - bounds.left) * 0.5f;
        float cy;
        float radius;
        Paint paint;

        switch (circleType) {
            case RootCircle:
                radius = 0.5f * (bounds.right - bounds.left) * 0.5f;
                cy = (key.isBlack() ? keyTop : bounds.bottom) - (0.1f * radius + radius);
                paint = this.rootPaint;
                break;
            case TouchCircle:
                radius = 0.8f * (bounds.right - bounds.left) * 0.5f;
                cy = (key.isBlack() ? keyTop : bounds.bottom) - radius;
                canvas.drawCircle(cx, cy, radius, correctPaint);
                drawCenteredText(canvas, cx, cy, key.getLabel(), blackTextPaint);
                return;
            case ChordToneCircle:
                radius = 0.8f * (bounds.right - bounds.left) * 0.5f;
                cy = (key.isBlack() ? keyTop : bounds.bottom) - radius;
                canvas.drawCircle(cx, cy, radius, rootPaint);
                drawCenteredText(canvas, cx, cy, key.getLabel(), whiteTextPaint);
                return;
            case FailedToAnswer:
            case ChordToneCorrectCircle:
                radius = 0.8f * (bounds.right - bounds.left) * 0.5f;
                cy = (key.isBlack() ? keyTop : bounds.bottom) - radius;
                canvas.drawCircle(cx, cy, radius, incorrectPaint);
                drawCenteredText(canvas, cx, cy, key.getLabel(), whiteTextPaint);
                return;
            default:
                radius = 0.5f * (bounds.right - bounds.left) * 0.5f;
                cy = (key.isBlack() ? keyTop : bounds.bottom) - radius;
                paint = this.rootPaint;
                break;
        }
        canvas.drawCircle(cx, cy, radius, paint);
    }

    private void drawCenteredText(Canvas canvas, float centerX, float centerY, String text, Paint paint) {
        // Moving the baseline down by half the text size roughly centres the text vertically.
        // Horizontal centring comes from the paints' Align.CENTER. A key outside the chord has no label.
        if (text == null) return;
        // The offset uses the paint's text size; with a size of 40 the baseline lands 20 below the
        // circle centre.
        float yOffset = centerY + (paint.getTextSize() / 2);
        canvas.drawText(text, centerX, yOffset, paint);
    }

    private void layoutKeys() {
        if (keyBoard == null) {
            keyBoard = ChordBuilder.buildDefaultStaff();
        }
        float left = 0;
        // For example, a width of 700 with 7 highlights gives keys 100 wide. The keys fill the
        // width exactly only when getWhiteKeyCount equals the number of white keys. Before the
        // view is measured the width is 0, and onSizeChanged lays the keys out again.
        keyWidth = (float) getWidth() / keyBoard.getWhiteKeyCount();
        viewHeight = getHeight();

        // Keys are walked in getKeys order, so each black key must follow the white key it sits on
        // the right edge of.
        for (PianoKey key : keyBoard.getKeys()) {
            float top = 0;
            float right;
            float bottom;
            float next;
            if (key.isWhite()) {
                bottom = viewHeight;
                right = left + keyWidth;
                next = right;
            } else {
                // black keys straddle the boundary between two white keys and do not advance the position
                bottom = viewHeight * 0.67f;
                // With keyWidth 100 and left at 100 after one white key, the black key spans 70 to
                // 130, centred on the boundary, and the next white key still starts at 100.
                right = left + 0.3f * keyWidth;
                // Every black key has the same bottom, so the last one assigned is the value used.
                keyTop = bottom;
                next = left;
                left -= 0.3f * keyWidth;
            }
            key.setBounds(new RectF(left, top, right, bottom));
            left = next;
        }
    }

    private void initPaints() {
        blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);

        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);

        incorrectPaint = new Paint();
        // Marker colours come from the app's colour resources; correct-answer and failed circles
        // both use this paint.
        incorrectPaint.setColor(getResources().getColor(R.color.colorKeyInCorrect));
        incorrectPaint.setStyle(Paint.Style.FILL);

        rootPaint = new Paint();
        rootPaint.setColor(getResources().getColor(R.color.colorKeyRoot));
        rootPaint.setStyle(Paint.Style.FILL);

        correctPaint = new Paint();
        correctPaint.setColor(getResources().getColor(R.color.colorKeyCorrect));
        correctPaint.setAntiAlias(true);
        correctPaint.setTextAlign(Paint.Align.CENTER);
        correctPaint.setStyle(Paint.Style.FILL);

        blackTextPaint = new Paint();
        blackTextPaint.setColor(Color.BLACK);
        blackTextPaint.setAntiAlias(true);
        blackTextPaint.setTextAlign(Paint.Align.CENTER);
        blackTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Both text paints share this size, so labels look alike on every circle colour.
        float textSize = getResources().getDimension(R.dimen.question_text_size);
        blackTextPaint.setTextSize(textSize);

        whiteTextPaint = new Paint();
        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setAntiAlias(true);
        whiteTextPaint.setTextAlign(Paint.Align.CENTER);
        whiteTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        whiteTextPaint.setTextSize(textSize);
    }

    private void pressKey(PianoKey key) {
        // Pressing and releasing go through the controller, which was given this view when it was
        // created.
        controller.keyPressed(key);
    }

    private void releaseKey(PianoKey key) {
        controller.keyReleased(key);
    }

    private void createController() {
        KeyHelper keyHelper = new KeyHelper(context);
        controller = new KeyController(keyHelper, this);
    }

    public void setInputLocked(boolean locked) {
        this.inputLocked = locked;
    }

    public void setIncorrectKey(PianoKey keyPressed) {
        // The key is looked up again by index in the current group, so the flag is set on the
        // group's own instance before redrawing.
        PianoKey selectedKey = keyBoard.getKey(keyPressed.getIndex());
        keyBoard.selectKey(selectedKey);
        invalidate();
        scheduleKeyReset(selectedKey);
    }

    public void scheduleKeyReset(PianoKey selectedKey) {
        // After 100 ms the key is fetched by index again, deselected, redrawn through the handler
        // message, and only then is the listener told.
        handler.postDelayed(() -> {
            keyBoard.getKey(selectedKey.getIndex()).setSelected(false);
            handler.sendEmptyMessage(0);
            if (listener != null) listener.onKeyReset();
        }, 100L);
    }

    public void setKeyBoard(KeyGroup keyBoard) {
        this.keyBoard = keyBoard;
        // The new group is laid out at once with the current size, and input is unlocked for it.
        layoutKeys();
        inputLocked = false;
    }

    public void setListenerActivity(KeyListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from the piano view.
     */
    public interface KeyListener {
        /**
         * Called when a touch event is consumed
         *
         * @param pianoKey the key touched
         */
        void onKeyPressed(PianoKey pianoKey);

        /**
         * Called when draw method executed
         */
        void onRedrawRequested();

        /**
         * Called when a key is deselected after a short delay
         */
        void onKeyReset();
    }

    /**
     * Picks the radius, vertical position and paint that drawMarker uses for one circle.
     */
    private enum CircleType {
        RootCircle,
        ChordToneCircle,
        ChordToneCorrectCircle,
        TouchCircle,
        FailedToAnswer
    }
}
