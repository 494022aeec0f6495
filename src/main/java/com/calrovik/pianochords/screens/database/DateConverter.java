/*
 * Converts between Date and an epoch-millisecond Long for the DAO, mapping null to null in both
 * directions.
 */
package com.calrovik.pianochords.screens.database;

import java.util.Date;

class DateConverter {
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }
}
