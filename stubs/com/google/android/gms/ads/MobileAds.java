/* Stand-in for the Mobile Ads SDK entry point: no ad network is reached, so no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** initialize(context, appId): the stand-in has nothing to set up. */
    public static void a(Context context, String applicationId) {
    }
}
