/*
 * Describes one row of the SKU list. A row is either a header with only a title and view type 0,
 * or a product row whose SKU, title, price and description are read from a detail object that is
 * kept for the purchase.
 */
package app.billing.sku;

public class SkuDetails {
	private final String title;
	private String description;
	private String price;
	private String sku;
	private final int viewType;
	private com.android.billingclient.api.h details;

	public SkuDetails(com.android.billingclient.api.h detail, int viewType, String title) {
		this.sku = detail.c();
		this.title = detail.d();
		this.price = detail.b();
		this.description = detail.a();
		this.viewType = viewType;
		this.details = detail;
	}

	/**
	 * A header row leaves SKU, price, description and details null.
	 */
	public SkuDetails(String title) {
		this.title = title;
		viewType = 0;
	}

	public String getDescription() {
		return description;
	}

	public String getPrice() {
		return price;
	}

	public int getViewType() {
		return viewType;
	}

	public String getSku() {
		return sku;
	}

	public com.android.billingclient.api.h getDetails() {
		return details;
	}

	public String getTitle() {
		return title;
	}
}
