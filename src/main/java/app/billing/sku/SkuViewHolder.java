/*
 * Holds the views of one SKU row and sends each buy-button click, with the row's current adapter
 * position, to a SkuClickListener.
 */
package app.billing.sku;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovik.pianochords.R;

public final class SkuViewHolder extends RecyclerView.ViewHolder {

	public final TextView titleView;
	public final TextView priceView;
	public final TextView descriptionView;
	public final Button buyButton;

	SkuViewHolder(View itemView, final SkuClickListener clickListener) {
		super(itemView);
		titleView = itemView.findViewById(R.id.tvTitle);
		priceView = itemView.findViewById(R.id.tvPrice);
		descriptionView = itemView.findViewById(R.id.tvDescription);
		// In a layout without btnPay, findViewById returns null, so no click listener is attached.
		buyButton = itemView.findViewById(R.id.btnPay);
		if (buyButton != null) {
			// getAdapterPosition() is evaluated on each click rather than captured once at construction.
			buyButton.setOnClickListener(v -> clickListener.onSkuSelected(getAdapterPosition()));
		}
	}

	/**
	 * Receives the adapter position of the row that was clicked.
	 */
	public interface SkuClickListener {
		void onSkuSelected(int position);
	}
}
