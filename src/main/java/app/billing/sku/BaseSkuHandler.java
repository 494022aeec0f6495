/*
 * Base for SKU handlers that share one BillingProvider. purchase passes the detail object held by
 * SkuDetails to the billing helper's launchPurchaseFlow. bindDetails fills a row's description and
 * price and enables its buy button. Subclasses supply their type string and check ownership before
 * calling these.
 */
package app.billing.sku;

import android.content.Context;
import android.widget.Toast;

import app.billing.BillingProvider;

import com.calrovik.pianochords.R;

abstract class BaseSkuHandler {

    final BillingProvider manager;

    BaseSkuHandler(BillingProvider manager) {
        this.manager = manager;
    }

    /**
     * Toasts use the billing helper's context, since the handler keeps no context of its own.
     */
    private void showToast(int stringId) {
        Context context = manager.getBillingHelper().getContext();
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }

    public abstract String getType();

    public void purchase(SkuDetails details) {
        com.android.billingclient.api.h detail = details.getDetails();
        manager.getBillingHelper().launchPurchaseFlow(detail);
    }

    public void bindDetails(SkuDetails details, SkuViewHolder holder) {
        holder.descriptionView.setText(details.getDescription());
        holder.priceView.setText(details.getPrice());
        holder.buyButton.setEnabled(true);
    }

    void showAlreadyOwned() {
        showToast(R.string.alert_already_purchased);
    }

    void showIncludedConflict() {
        showToast(R.string.alert_included_item_in_existing_purchase);
    }
}
