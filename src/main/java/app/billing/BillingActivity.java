/*
 * Base activity that wires billing into an ad-showing screen. onCreate sets the subclass layout,
 * then initBilling resets the stored ad flags, creates a PurchaseHandler and a BillingManager, and
 * finds the wait and main views. PurchaseHandler calls back through attachDialogListener after
 * setup and through onPurchasesLoaded once purchases are applied. onPurchasesLoaded swaps from the
 * wait view to the main view and refreshes the ad state. The purchase dialog is kept in a field
 * and looked up again by its fragment tag after recreation.
 */
package app.billing;

import android.os.Bundle;
import android.view.View;

import app.consent.BaseAdActivity;

import com.android.billingclient.api.BillingClient;
import com.calrovik.pianochords.R;

public abstract class BillingActivity
        extends BaseAdActivity
        implements BillingProvider {

    private PurchaseDialog dialog;
    private PurchaseHandler purchaseHandler;

    private BillingManager billingHelper;
    private View waitScreen;
    private View mainScreen;

    /**
     * Passes the premium flag held by PurchaseHandler to the subclass hook, then starts the
     * consent flow inherited from BaseAdActivity.
     */
    private void refreshPurchaseState() {
        this.setFacebookAdsEnabled(this.isPremium());
        this.startConsentFlow();
    }

    /**
     * Exactly one of the two screens is visible at a time; wait=true hides the main content.
     */
    private void showWaitScreen(boolean wait) {
        mainScreen.setVisibility(wait ? View.GONE : View.VISIBLE);
        waitScreen.setVisibility(wait ? View.VISIBLE : View.GONE);
    }

    protected abstract int getLayoutId();

    public void showPurchaseDialog() {
        if (this.dialog == null) {
            this.dialog = new PurchaseDialog();

        }
        if (this.isDialogShowing()) {
            return;
        }
        this.dialog.show(this.getSupportFragmentManager(), "purchase");
        // The listener is attached here only after the billing client has reported a setup result
        // (responseCode starts at -1). Otherwise onSetupComplete attaches it later through
        // attachDialogListener.
        if (this.billingHelper != null && this.billingHelper.getResponseCode() > -1) {
            this.dialog.setListener(this);
        }
    }

    public boolean isDialogShowing() {
        return this.dialog != null && this.dialog.isAdded();
    }

    public void attachDialogListener() {
        if (this.dialog != null) {
            this.dialog.setListener(this);
        }
    }

    public void onPurchasesLoaded() {
        this.showWaitScreen(false);
        this.refreshPurchaseState();
        if (this.dialog != null) {
            this.dialog.dismissDialog();
        }
    }

    public void initBilling(Bundle savedInstanceState) {
        // The stored flags are reset to no-purchase defaults on every initBilling, so only
        // purchases reported by the following query bring back premium or ad removal.
        AdRemovalManager removalManager = new AdRemovalManager(this.getApplicationContext());
        removalManager.restoreDefaults();
        this.purchaseHandler = new PurchaseHandler(removalManager, this);
        if (savedInstanceState != null) {
            // After recreation, the dialog is fetched again under the same "purchase" tag used when
            // showing it.
            this.dialog = (PurchaseDialog) this.getSupportFragmentManager().findFragmentByTag("purchase");
        }
        // Must run after purchaseHandler is assigned, because the constructor starts connecting
        // and sends its callbacks to that handler's listener.
        this.billingHelper = new BillingManager(
                this, this.purchaseHandler.getListener());
        // Depends on setContentView in onCreate having run first; otherwise these lookups find no
        // views.
        this.waitScreen = this.findViewById(R.id.screen_wait);
        this.mainScreen = this.findViewById(R.id.screen_main);
    }

    protected abstract void setFacebookAdsEnabled(boolean enabled);

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        this.setContentView(this.getLayoutId());
        this.initBilling(savedInstance);
    }

    @Override
    protected void onDestroy() {
        // Ends the billing connection when the activity is destroyed.
        if (this.billingHelper != null) {
            this.billingHelper.disconnect();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries purchases on each resume once setup has returned OK, so ownership changes
        // since the last query are picked up.
        if (this.billingHelper != null &&
                this.billingHelper.getResponseCode() == BillingClient.BillingResponse.OK) {
            this.billingHelper.queryPurchases2();
        }
    }

    @Override
    public BillingManager getBillingHelper() {
        return this.billingHelper;
    }

    @Override
    public boolean isPremium() {
        return this.purchaseHandler.isPremium();
    }

    @Override
    public boolean isAdsRemoved() {
        return this.purchaseHandler.isAdsRemoved();
    }
}
