/*
 * Plain holder for a chord's name, description and level, handed out as LiveData by
 * observeSummaries in ResultDao; the setters keep values as given with no checks, so null text or
 * any int level is stored.
 */
package com.calrovik.pianochords.screens.database;

public class ChordInfo {
    private String name;
    private String description;
    private int level;

    public String getName() {
        return name;
    }

    public void setLevelHint(int i) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDescription(String descriptions) {
        this.description = descriptions;
    }

    public String getDescription() {
        return description;
    }
}
