/*
 * Checks which toast the purchase path shows when Buy is pressed for a product, given whether the
 * user holds premium, ad removal, or both. Each case builds a fresh provider with fixed ownership
 * flags. It then runs one purchase through a new SkuHandlerRegistry and reads back the last toast,
 * so each assertion sees only its own purchase.
 */
package app.billing.sku;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.billing.BillingManager;
import app.billing.BillingProvider;

import com.android.billingclient.api.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** What Buy does for a product the user already holds, by premium and ad-removal state. */
@RunWith(RobolectricTestRunner.class)
public class SkuHandlerRegistryTest {

    /**
     * The BillingManager is real, but its callbacks do nothing; only the two flags vary, and the
     * provider returns them unchanged on every call.
     */
    private static BillingProvider owning(boolean premium, boolean adsRemoved) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager billing = new BillingManager(activity, new BillingManager.BillingCallbacks() {
            @Override
            public void onSetupComplete() {
            }

            @Override
            public void onPurchasesRestored(List<com.android.billingclient.api.Purchase> list) {
            }
        });
        return new BillingProvider() {
            @Override
            public BillingManager getBillingHelper() {
                return billing;
            }

            @Override
            public boolean isPremium() {
                return premium;
            }

            @Override
            public boolean isAdsRemoved() {
                return adsRemoved;
            }
        };
    }

    private static String buy(BillingProvider provider, String sku) {
        // Clearing first means a null result proves that this purchase showed no toast, rather
        // than leftover text from an earlier case.
        ShadowToast.reset();
        new SkuHandlerRegistry(provider).purchase(new SkuDetails(new h(sku, sku, "", ""), 1, null));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void ownedItemsAnswerWithTheHandlersToasts() {
        String owned = "You already own this item.";
        String included = "This item is included in a purchase you already own.";
        assertEquals(owned, buy(owning(false, true), "ads_removed"));
        // Premium covers ad removal: buying ads_removed while premium answers with the included
        // message, not the owned one.
        assertEquals(included, buy(owning(true, false), "ads_removed"));
        assertEquals(owned, buy(owning(true, false), "premium"));
        assertEquals(null, buy(owning(false, true), "premium"));
    }
}
