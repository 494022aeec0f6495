package com.calrovik.pianochords.screens.database;

import java.util.List;

// A custom group together with the notes that belong to it.
public class CustomGroupWithNotes {
    public CustomGroup customGroup;

    /**
     * Null when the row has no group id. Otherwise the DAO fills it after the group query.
     */
    public List<CustomGroupNote> notes;
}
