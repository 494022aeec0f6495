/* Stand-in for the Facebook SDK's settings, under the name the app calls them by. */
package com.facebook;

public class j {
    private static String applicationId;

    /** The application id; none is set in the stand-in. */
    public static String f() {
        return applicationId;
    }
}
