package app.util;

import java.util.Random;

public class NumberUtils {

    /**
     * Rounds a number to 2 decimal places.
     *
     * @param value Double
     * @return double
     */
    public static double round2(Double value) {
        // Math.round rounds half up, so 12.3456 becomes 1234.56, then 1235, then 12.35. A null
        // value throws on unboxing.
        double scale = 100d;
        return (double)Math.round(value * scale) / scale;
    }

    /**
     * Gets a random number between two value, inclusive
     *
     * @param min int
     * @param max int
     * @return int
     */
    public static int randomInRange(int min, int max) {
        // Both ends are inclusive. If max is below min the bound is not positive and nextInt
        // throws.
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * The number of that represents a percentage of a total.
     *
     * @param part int
     * @param total int
     * @return int
     */
    public static int percentOf(int part, int total) {
        if (total == 0) {
            return 0;
        } else {
            double perc = (double) part * 100d / (double) total;
            // The int cast truncates after rounding, so 2 of 3 gives 66.67 and then 66.
            return (int) round2(perc);
        }
    }

    /**
     * Gets the percentage of the total as a string, e.g. '50%'
     *
     * @param part int
     * @param total int
     * @return String
     */
    public static String percentString(int part, int total) {
        int perc = percentOf(part, total);
        return perc + "%";
    }

}
