/*
 * Creates and binds SKU rows and turns buy clicks into purchases. A click gives a position, the
 * SkuProvider turns it into SkuDetails, and the SkuHandlerRegistry routes those by SKU to the
 * matching handler. Binding goes through the same registry.
 */
package app.billing.sku;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.billing.BillingProvider;

import com.calrovik.pianochords.R;

public class SkuAdapter implements SkuViewHolder.SkuClickListener {
	private final SkuProvider provider;
	private final SkuHandlerRegistry registry;

	public SkuAdapter(SkuProvider provider, BillingProvider billing) {
		this.provider = provider;
		registry = new SkuHandlerRegistry(billing);
	}

	public final SkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// View type 0 inflates the header layout, and every other type gets the full row.
		int layoutId = viewType == 0
				? R.layout.billing_sku_details_row_header
				: R.layout.billing_sku_details_row;
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		return new SkuViewHolder(view, this);
	}

	public SkuHandlerRegistry getRegistry() {
		return registry;
	}

	@Override
	public void onSkuSelected(int position) {
		SkuDetails details = provider.getSku(position);
		if (details != null) {
			registry.purchase(details);
		}
	}

	public void bindDetails(SkuDetails details, SkuViewHolder holder) {
		if (details != null) {
			holder.titleView.setText(details.getTitle());
			// Header rows, which have view type 0, get only a title, because the registry lookup
			// needs a SKU.
			if (details.getViewType() != 0) {
				registry.bindDetails(details, holder);
			}
		}
	}
}
