/*
 * Capitalises the first letter or digit of each word and lowercases the rest.
 */
package app.util;

public class CaseUtils {

    /**
     * Converts a phrase to title case.
     *
     * @param s String
     * @return String
     */
    public static String toTitleCase(String s) {
        StringBuilder sb = new StringBuilder();
        boolean upNext = true;
        // Lowercasing first means "hELLO wORLD-x" becomes "Hello World-X". Any non-alphanumeric
        // character, apostrophes included, starts a new word.
        for (char c : s.toLowerCase().toCharArray()) {
            if (!Character.isLetterOrDigit(c)) {
                upNext = true;
            } else if (upNext) {
                c = Character.toTitleCase(c);
                upNext = false;
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
