/*
 * Wraps a Play Billing client for one activity. It connects on construction, tracks connection
 * state, queries owned in-app and subscription items, checks each purchase signature and hands the
 * verified list to a BillingCallbacks listener. Purchase flows, SKU queries and purchase queries
 * go through runWhenConnected, which runs the work at once when connected or after a new
 * startConnection succeeds. Both query results and purchase-flow results end in
 * onPurchasesUpdated, which filters them through handlePurchase into the shared purchases list and
 * reports that list. responseCode holds the last setup result, and callers read it to decide
 * whether billing is usable.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.h;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BillingManager
        implements PurchasesUpdatedListener {

    private static final String TAG = "TAG";

    private final Activity activity;
    private final BillingCallbacks listener;
    /**
     * Holds verified purchases. It is cleared only before a query result is processed, so
     * purchase-flow results are added to whatever the last query found.
     */
    private final List<Purchase> purchases =
            new ArrayList<Purchase>();
    private BillingClient billingClient;
    private boolean connected;
    /**
     * -1 until the first onBillingSetupFinished; after that it holds the raw setup code, where 0
     * means OK.
     */
    private int responseCode = -1;

    public BillingManager(Activity activity, BillingCallbacks callbacks) {
        this.activity = activity;
        this.listener = callbacks;
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.setListener(this);
        this.billingClient = builder.build();
        // On the first successful setup the listener is told first, then the initial purchase
        // query runs.
        this.startConnection(() -> {
            callbacks.onSetupComplete();
            Log.d(TAG, "Setup successful. Querying inventory.");
            this.queryPurchases2();
        });
    }

    private void handlePurchaseQuery(Purchase.PurchasesResult result) {
        int responseCode = result.getResponseCode();
        // 0 is the OK code. Any other code, or a client already cleared by disconnect, leaves the
        // purchases list unchanged and the listener is not called.
        if (this.billingClient == null || responseCode != 0) {
            Log.w(TAG, "Billing client was null or result code (" + responseCode
                    + ") was bad - quitting");
            return;
        }
        // Clearing before re-feeding the query result keeps purchases from being counted twice.
        this.purchases.clear();
        this.onPurchasesUpdated(0, result.getPurchasesList());
    }

    private void handlePurchase(Purchase purchase) {
        // A purchase whose JSON does not verify against its signature is dropped and never reaches
        // the listener.
        if (!this.verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            Log.i(TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }
        Log.d(TAG, "Got a verified purchase: " + purchase);
        this.purchases.add(purchase);
    }

    private boolean verifySignature(String signedData, String signature) {
        String base64Key = BillingSecurity.getPublicKey();
        try {
            return BillingSecurity.verifyPurchase(base64Key, signedData, signature);
        } catch (IOException e) {
            // A malformed key surfaces as an IOException from decodePublicKey; here it is treated
            // as a failed check instead of being thrown on.
            Log.e(TAG, "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * When not connected, the work is deferred to the next setup; it runs only if that setup
     * returns 0.
     */
    private void runWhenConnected(Runnable executeOnSuccess) {
        if (this.connected) {
            executeOnSuccess.run();
            return;
        }
        this.startConnection(executeOnSuccess);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> updatedPurchases) {
        // 0 means OK and 1 means the user cancelled. On OK, each purchase is verified and the
        // listener then receives the whole accumulated list, not only the new items.
        if (responseCode == 0) {
            for (Purchase updatedPurchase : updatedPurchases) {
                this.handlePurchase(updatedPurchase);
            }
            this.listener.onPurchasesRestored(this.purchases);
        } else if (responseCode == 1) {
            Log.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w(TAG, "onPurchasesUpdated() got unknown resultCode: " + responseCode);
        }
    }

    public void launchPurchaseFlow(h flowParams) {
        this.runWhenConnected(() -> {
            Log.d(TAG, "Launching in-app purchase flow");
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setSkuDetails(flowParams);
            BillingFlowParams params = builder.build();
            this.billingClient.launchBillingFlow(this.activity, params);
        });
    }

    /**
     * Each call registers a new state listener. On code 0 it sets connected before running the
     * callback, so runWhenConnected calls made inside the callback run directly.
     */
    public void startConnection(Runnable onSetupComplete) {
        this.billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {
                BillingManager.this.connected = false;
            }

            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                Log.d(TAG, "Setup finished. Response code: " + billingResponseCode);
                if (billingResponseCode == 0) {
                    BillingManager.this.connected = true;
                    if (onSetupComplete != null) {
                        onSetupComplete.run();
                    }
                }
                // Stored after the callback runs, so code inside onSetupComplete still sees the
                // previous value, which is -1 on the first setup.
                BillingManager.this.responseCode = billingResponseCode;
            }
        });
    }

    /**
     * The result goes straight to the caller's listener; nothing is cached here.
     */
    public void querySkuDetails(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        this.runWhenConnected(() -> {
            SkuDetailsParams.Builder querySkuDetailsParams = SkuDetailsParams.newBuilder();
            querySkuDetailsParams.setSkusList(skuList);
            querySkuDetailsParams.setType(itemType);
            this.billingClient.querySkuDetailsAsync(querySkuDetailsParams.build(), listener);
        });
    }

    public boolean areSubscriptionsSupported2() {
        if (this.billingClient == null) {
            return false;
        }
        // isFeatureSupported returns 0 when subscriptions are supported.
        int result = this.billingClient.isFeatureSupported("subscriptions");
        if (result != 0) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: " + result);
        }
        return result == 0;
    }

    public void disconnect() {
        // After this the client field is null, so areSubscriptionsSupported2 returns false and
        // handlePurchaseQuery discards results.
        if (this.billingClient != null && this.billingClient.isReady()) {
            this.billingClient.endConnection();
            this.billingClient = null;
        }
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public Context getContext() {
        return this.activity;
    }

    public void queryPurchases2() {
        this.runWhenConnected(() -> {
            long time = System.currentTimeMillis();
            // queryPurchases returns its result directly rather than through a callback, which is
            // why the elapsed time is measured around it.
            Purchase.PurchasesResult result = this.billingClient.queryPurchases("inapp");
            Log.i(TAG, "Querying purchaseList elapsed time: " + (System.currentTimeMillis() - time)
                    + "ms");
            if (this.areSubscriptionsSupported2()) {
                Purchase.PurchasesResult subscriptionResult = this.billingClient.queryPurchases("subs");
                Log.i(TAG, "Querying purchaseList and subscriptions elapsed time: "
                        + (System.currentTimeMillis() - time) + "ms");
                Log.i(TAG, "Querying subscriptions result code: " + subscriptionResult.getResponseCode()
                        + " res: " + subscriptionResult.getPurchasesList().size());
                if (subscriptionResult.getResponseCode() != 0) {
                    Log.e(TAG, "Got an error response trying to query subscription purchaseList");
                } else {
                    // Subscriptions are merged into the in-app result's list, so
                    // handlePurchaseQuery sees one list. The in-app response code alone decides
                    // whether any of it is used.
                    result.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
                    Log.i(TAG, "adding subscriptions to purchase list");
                }
            } else if (result.getResponseCode() != 0) {
                Log.w(TAG, "queryPurchases() got an error response code: " + result.getResponseCode());
            } else {
                Log.i(TAG, "Skipped subscription purchaseList query since they are not supported");
            }
            this.handlePurchaseQuery(result);
        });
    }

    /**
     * Implemented by PurchaseHandler.PurchaseListener. onSetupComplete is called only after the
     * connection started by the constructor succeeds; onPurchasesRestored is called after every OK
     * purchase update.
     */
    public interface BillingCallbacks {

        void onSetupComplete();

        void onPurchasesRestored(List<Purchase> list);
    }
}
