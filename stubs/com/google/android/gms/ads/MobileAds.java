/* Stand-in for the Mobile Ads SDK entry point: no ad network is reached, so no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** The stand-in has nothing to set up. */
    public static void initialize(Context context, String applicationId) {
    }
}
