package app.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Gets the difference between two dates in number of days
     *
     * @param date1 Date from
     * @param date2 Date to
     * @return int
     */
    public static int daysBetween(Date date1, Date date2) {
        // A null on either side gives 0 rather than an exception.
        if (date1 == null || date2 == null) {
            return 0;
        }
        // Truncates toward zero, so 47 hours gives 1 and an earlier date2 gives a negative count.
        return (int) ((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * The modulo drops whole hours, so 3725 seconds gives 2m 05s.
     */
    public static String formatDuration(int seconds) {
        int minutes = seconds % 3600 / 60;
        int remaining = seconds % 60;
        if (minutes == 0) {
            return String.format(Locale.getDefault(), "0m %02ds", remaining);
        } else {
            return String.format(Locale.getDefault(), "%01dm %02ds", minutes, remaining);
        }
    }

    public static Date now() {
        return Calendar.getInstance().getTime();
    }
}
