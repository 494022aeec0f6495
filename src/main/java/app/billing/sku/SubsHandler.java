/*
 * Handles SKUs of type "subs". When premium is already held, purchase shows the already-owned
 * toast instead of launching a flow, and the button reads as owned.
 */
package app.billing.sku;

import app.billing.BillingProvider;

import com.calrovik.pianochords.R;

public class SubsHandler extends BaseSkuHandler {

	public SubsHandler(BillingProvider billingProvider) {
		super(billingProvider);
	}

	@Override
	public String getType() {
		return "subs";
	}

	@Override
	public void purchase(SkuDetails details) {
		if (manager.isPremium())
			showAlreadyOwned();
		else
			super.purchase(details);
	}

	@Override
	public void bindDetails(SkuDetails details, SkuViewHolder holder) {
		super.bindDetails(details, holder);
		int labelId = manager.isPremium()
				? R.string.button_own
				: R.string.button_buy;
		holder.buyButton.setText(labelId);
	}
}
