/*
 * Maps SKU strings to handlers, and the map is fixed at construction: "premium" goes to
 * SubsHandler and "ads_removed" to InAppHandler. Rows are routed by their SKU.
 */
package app.billing.sku;

import app.billing.BillingProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuHandlerRegistry {

	private final Map<String, BaseSkuHandler> handlers = new HashMap<>();

	SkuHandlerRegistry(BillingProvider billingProvider) {
		handlers.put("premium", new SubsHandler(billingProvider));
		handlers.put("ads_removed", new InAppHandler(billingProvider));
	}

	/**
	 * Lists the keys whose handler type matches, in HashMap order. For example, "subs" gives
	 * [premium], and an unknown type gives an empty list.
	 */
	public final List<String> getSkusOfType(String type) {
		List<String> list = new ArrayList<>();
		for (String key : handlers.keySet()) {
			BaseSkuHandler handle = handlers.get(key);
			if (handle != null && handle.getType().equals(type)) {
				list.add(key);
			}
		}
		return list;
	}

	/**
	 * The row's SKU must be a registered key, or the lookup returns null and the call fails.
	 */
	void purchase(SkuDetails details) {
		BaseSkuHandler handle = handlers.get(details.getSku());
		handle.purchase(details);
	}

	void bindDetails(SkuDetails details, SkuViewHolder holder) {
		BaseSkuHandler handle = handlers.get(details.getSku());
		handle.bindDetails(details, holder);
	}
}
