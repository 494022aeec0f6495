/* Stand-in for the Facebook SDK's utility class, under the name the app calls it by. */
package com.facebook.internal;

public class v {
    /** isNullOrEmpty. */
    public static boolean d(String s) {
        return s == null || s.length() == 0;
    }

    /** areObjectsEqual. */
    public static boolean a(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
