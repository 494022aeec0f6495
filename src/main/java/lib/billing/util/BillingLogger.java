/*
 * Passes billing warnings straight to Android's Log at warning level, under the caller's tag.
 */
package lib.billing.util;

import android.util.Log;

/**
 * Writes the billing code's warnings to the log.
 */
public class BillingLogger {

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
