/*
 * Turns the verified purchase list from BillingManager into app state. Its inner PurchaseListener
 * maps each known SKU to an AdRemovalManager option and sets the matching in-memory flag. It then
 * tells BillingActivity that purchases are loaded. BillingActivity reads the two flags through
 * isAdsRemoved and isPremium.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseHandler {

    private static final String SKU_REMOVED_ADS = "ads_removed";
    private static final String SKU_PREMIUM = "premium";
    private static final String SKU_PREMIUM_FREE_FOR_LIFE = "premium_free_for_life";

    private final PurchaseListener listener;
    private final AdRemovalManager adManager;
    private final BillingActivity activity;
    /**
     * These flags are only ever set to true, so a later list without the item does not clear them
     * for this instance.
     */
    private boolean premiumActive = false;
    private boolean adsRemoved = false;

    public PurchaseHandler(AdRemovalManager adRemovalManager, BillingActivity billingActivity) {
        this.adManager = adRemovalManager;
        this.activity = billingActivity;
        this.listener = new PurchaseListener();
    }

    public PurchaseListener getListener() {
        return this.listener;
    }

    public boolean isAdsRemoved() {
        return this.adsRemoved;
    }

    public boolean isPremium() {
        return this.premiumActive;
    }

    class PurchaseListener implements BillingManager.BillingCallbacks {

        private PurchaseListener() {
        }

        @Override
        public void onSetupComplete() {
            PurchaseHandler.this.activity.attachDialogListener();
        }

        @Override
        public void onPurchasesRestored(List<Purchase> purchaseList) {
            for (Purchase purchase : purchaseList) {
                String sku = purchase.getSku();
                // Both premium SKUs grant the same state, and unknown SKUs are ignored.
                switch (sku) {
                    case SKU_REMOVED_ADS:
                        adManager.applyPurchase(AdRemovalManager.RemoveAdsOption.NO_ADS);
                        adsRemoved = true;
                        break;
                    case SKU_PREMIUM_FREE_FOR_LIFE:
                    case SKU_PREMIUM:
                        adManager.applyPurchase(AdRemovalManager.RemoveAdsOption.NO_ADS_PREMIUM_OPTION);
                        premiumActive = true;
                        break;
                    default:
                        break;
                }
            }
            // Runs even for an empty list, so every OK update ends by dismissing the wait screen.
            PurchaseHandler.this.activity.onPurchasesLoaded();
        }
    }
}
