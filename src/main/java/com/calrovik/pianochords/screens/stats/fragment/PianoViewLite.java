/*
 * Draws a piano keyboard from a KeyGroup and highlights its marked keys. layoutKeys gives each
 * PianoKey a RectF based on the current view size and stores it on the key. onDraw later reads
 * those bounds back, so layout and drawing share state through the key objects. Drawing goes in
 * this order: white keys, then divider lines, then black keys, so black keys cover the white area
 * beneath them. A marked key also gets a filled circle with its label. Nothing is drawn while no
 * keyboard is set, and layout falls back to a default staff if none was given.
 */
package com.calrovik.pianochords.screens.stats.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.chords.model.KeyGroup;
import app.chords.model.PianoKey;
import app.chords.model2.ChordBuilder;

import com.calrovik.pianochords.R;

/**
 This is Piano UI Widget
 **/
public class PianoViewLite extends View {
  /**
   * Holds the keys whose bounds layoutKeys writes and the draw methods read. It stays null until
   * setKeyBoard runs or the first size change supplies the default staff.
   */
  private KeyGroup keyboard;
  private Paint blackPaint;
  private Paint textPaint;
  private Paint whitePaint;
  private Paint keyRootPaint;
  private Paint labelPaint;

  /**
   * Width of one white-key column, recomputed on each layout and used for the divider x positions.
   */
  private float keyWidth;
  /**
   * Set to the bottom edge of the black keys (67% of the height) while a black key is laid out.
   * drawKeyDot anchors black-key markers on it.
   */
  private float blackKeyTop;
  private int keyboardHeight;


  public PianoViewLite(Context context) {
    super(context);
    initPaints();
  }

  public PianoViewLite(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public PianoViewLite(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  public PianoViewLite(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initPaints();
  }

  /**
   * Runs last in onDraw so the black rectangles and their markers sit above the white keys and
   * dividers. Indices from getBlackKeys are resolved through getKey.
   */
  private void drawBlackKeys(Canvas canvas) {
    for (int i : keyboard.getBlackKeys()) {
      PianoKey note = keyboard.getKey(i);
      RectF rect = note.getBounds();
      canvas.drawRect(rect, blackPaint);
      drawKeyMarker(canvas, note);
    }
  }

  /**
   * Draws one line at the left edge of each white column. With 7 white keys and keyWidth 100,
   * lines fall at x = 0, 100, …, 600, with none at the right edge.
   */
  private void drawKeyDividers(Canvas canvas) {
    for (int i = 0; i < keyboard.getWhiteKeyCount(); i++) {
      canvas.drawLine(i * keyWidth, 0, i * keyWidth, keyboardHeight, blackPaint);
    }
  }

  /**
   * x is used as given because the paint's CENTER alignment already centres the text horizontally.
   * Only the baseline is shifted.
   */
  private void drawCenteredText(Canvas canvas, float x, float y, String text, Paint paint) {

    //Center text vertically
    float yPos = y + (paint.getTextSize() / 2f);

    canvas.drawText(text, x, yPos, paint);
  }

  /**
   * The radius starts at 40% of the key's width. A black key 60 px wide gets radius 24. A white
   * key 100 px wide gets 40, shrunk to 28. The circle is then lifted by its radius so its bottom
   * touches the key's end.
   */
  private void drawKeyDot(Canvas canvas, PianoKey whiteKey) {
    Paint paint = keyRootPaint;

    RectF rect = whiteKey.getBounds();
    float width = rect.right - rect.left;
    float radius = 0.5f * 0.80f * width;
    //reduce white key radius
    if (whiteKey.isWhite())
      radius *= 0.7f;

    // Horizontal centre of the key's rectangle.
    float x = rect.left + width * 0.5f;
    //draw at the end of key or at the end of plain part
    float y = whiteKey.isBlack() ? blackKeyTop : rect.bottom;
    //put into the center
    y -= radius;

    String text = whiteKey.getLabel();

    canvas.drawCircle(x, y, radius, paint);
    drawCenteredText(canvas, x, y, text, labelPaint);

  }

  /**
   * Unmarked keys get only their plain rectangle.
   */
  private void drawKeyMarker(Canvas canvas, PianoKey key) {
    if (key.isMarked())
      drawKeyDot(canvas, key);
  }

  /**
   * Recomputes every key rectangle from the current view size. The width is split into
   * getWhiteKeyCount equal columns, so 700 px over 7 gives a keyWidth of 100.
   */
  private void layoutKeys() {
    // Falling back to a default staff lets a size change before setKeyBoard still lay out
    // something drawable.
    if (keyboard == null) {
      keyboard = ChordBuilder.buildDefaultStaff();
    }

    keyWidth = (float) getWidth() / keyboard.getWhiteKeyCount();
    keyboardHeight = getHeight();

    float currentX = 0f;

    float whiteKeyWidth = keyWidth;
    // A black key reaches 0.3 × keyWidth to each side of the current white-key boundary. With
    // keyWidth 100 and the boundary at x = 100, it spans 70 to 130.
    float blackKeyWidth = keyWidth * 0.3f;

    // Keys must come in keyboard order. A black key is placed from the currentX left by the white
    // key before it, so a black key first in the list would start at -blackKeyWidth.
    for (PianoKey note : keyboard.getKeys()) {
      float left;
      float right;
      float bottom;
      float nextX;
      if (note.isWhite()) {
        bottom = keyboardHeight;
        nextX = whiteKeyWidth + currentX;
        right = currentX + whiteKeyWidth;
        left = currentX;
      } else {
        //black keys straddle the border between white keys and do not advance the position
        bottom = keyboardHeight * 0.67f;
        right = blackKeyWidth + currentX;
        // Every black key writes the same value, keyboardHeight × 0.67.
        blackKeyTop = bottom;
        nextX = currentX;
        left = currentX - blackKeyWidth;
      }

      RectF rect = new RectF(left, 0, right, bottom);
      note.setBounds(rect);
      currentX = nextX;
    }
  }

  /**
   * Called from every constructor. It reads R.color.colorKeyRoot and R.dimen.tone_text_size from
   * the view's resources, and the label text uses the same size as textPaint.
   */
  private void initPaints() {
    //Rectangle
    blackPaint = new Paint();
    blackPaint.setColor(Color.BLACK);

    whitePaint = new Paint();
    whitePaint.setColor(Color.WHITE);
    whitePaint.setStyle(Paint.Style.FILL);

    //Circle
    keyRootPaint = new Paint();
    int color = getResources().getColor(R.color.colorKeyRoot);
    keyRootPaint.setColor(color);
    keyRootPaint.setAntiAlias(true);
    keyRootPaint.setTextAlign(Paint.Align.CENTER);
    keyRootPaint.setStyle(Paint.Style.FILL);

    textPaint = new Paint();
    textPaint.setColor(Color.BLACK);
    textPaint.setAntiAlias(true);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    float textSize = getResources().getDimension(R.dimen.tone_text_size);
    textPaint.setTextSize(textSize);

    //Text
    labelPaint = new Paint();
    labelPaint.setColor(Color.WHITE);
    labelPaint.setAntiAlias(true);
    labelPaint.setTextAlign(Paint.Align.CENTER);
    labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    labelPaint.setTextSize(textSize);
  }

  private void drawWhiteKeys(Canvas canvas) {
    for (int i : keyboard.getWhiteKeys()) {
      PianoKey note = keyboard.getKey(i);
      RectF rect = note.getBounds();
      canvas.drawRect(rect, whitePaint);
      drawKeyMarker(canvas, note);
    }
  }

  /**
   * Only requests a redraw; it does not recompute key bounds.
   */
  public void refresh() {
    if (keyboard != null)
      invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Skips drawing until a keyboard exists.
    if (keyboard != null) {
      drawWhiteKeys(canvas);
      drawKeyDividers(canvas);
      drawBlackKeys(canvas);
    }
  }

  /**
   * Relays out on every size change so the key rectangles follow the new width and height.
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    layoutKeys();
  }


  /**
   * Lays the keys out at once with the current size. Before the view is measured the width is 0
   * and every rectangle collapses, until onSizeChanged lays them out again. This method does not
   * redraw; callers use refresh.
   */
  public void setKeyBoard(KeyGroup keyboard) {
    this.keyboard = keyboard;
    layoutKeys();
  }
}
