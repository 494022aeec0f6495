/*
 * Adds to a group and its notes the perfect-result count that observeGroups reads from
 * count_perfect.
 */
package com.calrovik.pianochords.screens.database;

public class CustomGroupSummary extends CustomGroupWithNotes {
    private int countPerfect;

    public int getCountPerfect() {
        return countPerfect;
    }

    public void setCountPerfect(int countPerfect) {
        this.countPerfect = countPerfect;
    }
}
