package app.billing.sku;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SkuSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int spacing;
	private final SkuProvider skuProvider;

	public SkuSpacingDecoration(SkuProvider skuProvider, int spacing, int button) {
		this.skuProvider = skuProvider;
		// Only the second argument sets the spacing; the third is not stored.
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// A view on its way out has no adapter position, and so no row to space.
		if (position == RecyclerView.NO_POSITION)
			return;
		SkuDetails details = skuProvider.getSku(position);
		// Rows of view type 0 get top spacing; the row at position itemCount - 1 also gets bottom
		// spacing. A missing row gets no top spacing.
		if (details != null && details.getViewType() == 0)
			outRect.top = spacing;

		if (parent.getAdapter() != null) {
			int itemCount = parent.getAdapter().getItemCount();
			if (position == itemCount - 1)
				outRect.bottom = spacing;
		}
	}
}
