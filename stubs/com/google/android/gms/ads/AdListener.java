/* Stand-in for the Mobile Ads SDK's ad listener; the stand-in ads never call it. */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
