/*
 * Pairs one stats record with the keyboard and chord voicing used to draw it. The record is either
 * a ChordStats from a standard quiz's history or a DatedStats from a custom group, depending on
 * which constructor built the item. isCustom tells readers which getter holds data.
 */
package com.calrovik.pianochords.screens.stats.fragment;

import app.chords.model.ChordVoicing;
import app.chords.model.KeyGroup;
import app.chords.model.Note;

import com.calrovik.pianochords.screens.database.ChordStats;
import com.calrovik.pianochords.screens.database.DatedStats;

class StatsItem {
  private final KeyGroup keyboard;
  private final ChordVoicing chordQuestion;
  /**
   * Each constructor assigns exactly one of these fields and leaves the other null. Passing a null
   * result leaves both null, so isCustom returns false.
   */
  private ChordStats historyRecord = null;
  private DatedStats customRecord = null;

  public StatsItem(KeyGroup keyboard, ChordStats result, ChordVoicing chordQuestion) {
    this.keyboard = keyboard;
    historyRecord = result;
    this.chordQuestion = chordQuestion;
  }

  public StatsItem(KeyGroup keyboard, DatedStats result, ChordVoicing chordQuestion) {
    this.keyboard = keyboard;
    customRecord = result;
    this.chordQuestion = chordQuestion;
  }

  private ChordVoicing getChordQuestion() {
    return chordQuestion;
  }

  public ChordStats getHistoryRecord() {
    return historyRecord;
  }

  public DatedStats getCustomRecord() {
    return customRecord;
  }

  public KeyGroup getKeyboard() {
    return keyboard;
  }

  /**
   * Returns the voicing's root note, which the adapter uses as the row title.
   */
  public Note getChord() {
    return getChordQuestion().getRoot();
  }

  /**
   * True only when the custom record is set and the history record is not.
   */
  public boolean isCustom() {
    return customRecord != null && historyRecord == null;
  }
}
