package com.calrovik.pianochords.screens.database;

public class DatedStats extends DrillStatistics {
    /**
     * Defaults to 0 until set, since a long cannot be null.
     */
    private long lastDrillDate;

    public void setLastDrillDate(long lastDrillDate) {
        this.lastDrillDate = lastDrillDate;
    }

    public long getLastDrillDate() {
        return lastDrillDate;
    }
}
