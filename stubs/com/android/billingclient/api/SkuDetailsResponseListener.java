/* Stand-in for the Play billing library's sku details listener. */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<h> skuDetailsList);
}
