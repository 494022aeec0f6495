/*
 * Adds a group id to the DrillStatistics counters and stores it unchanged.
 */
package com.calrovik.pianochords.screens.database;

public class DatedStats extends DrillStatistics {
    private long groupId;

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
