/*
 * Extends the DrillStatistics counters with a chord type, a voicing type and a change value, named
 * like the chord_type, voicing_type and change_value columns, each set and read as stored.
 */
package com.calrovik.pianochords.screens.database;

public class ChordStats extends DrillStatistics {

    private String chordType;
    private String voicingType;
    private int changeValue;

    public void setChordType(String chordType) {
        this.chordType = chordType;
    }

    public void setVoicingType(String voicingType) {
        this.voicingType = voicingType;
    }

    public void setChangeValue(int changeValue) {
        this.changeValue = changeValue;
    }

    public int getChangeValue() {
        return changeValue;
    }

    public String getChordType() {
        return chordType;
    }

    public String getVoicingType() {
        return voicingType;
    }
}
