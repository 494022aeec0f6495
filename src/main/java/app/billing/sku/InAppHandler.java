/*
 * Handles SKUs of type "inapp". It refuses a purchase when ads are already removed or premium is
 * held, and in either case it labels the button as owned.
 */
package app.billing.sku;

import app.billing.BillingProvider;

import com.calrovik.pianochords.R;

public class InAppHandler extends BaseSkuHandler {

	public InAppHandler(BillingProvider billingProvider) {
		super(billingProvider);
	}

	@Override
	public String getType() {
		return "inapp";
	}

	@Override
	public void purchase(SkuDetails details) {
		// A null row does nothing. Ads-removed is checked before premium, so owning both shows the
		// already-owned toast.
		if (details != null) {
			if (manager.isAdsRemoved())
				showAlreadyOwned();
			else if (manager.isPremium()) {
				showIncludedConflict();
			} else
				super.purchase(details);
		}
	}

	@Override
	public void bindDetails(SkuDetails details, SkuViewHolder holder) {
		super.bindDetails(details, holder);
		int buttonResId = (manager.isAdsRemoved() || manager.isPremium())
				? R.string.button_own
				: R.string.button_buy;
		holder.buyButton.setText(buttonResId);
	}
}
