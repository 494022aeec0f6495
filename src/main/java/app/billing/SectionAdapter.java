/*
 * Items are replaced as a whole through setItems, which triggers a full rebind. A null list shows
 * as empty.
 */
package app.billing;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.sku.SkuAdapter;
import app.billing.sku.SkuDetails;
import app.billing.sku.SkuProvider;
import app.billing.sku.SkuViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over SkuDetails rows. View creation and binding go to the SkuAdapter from
 * setViewFactory, which must be set before the list is shown.
 */
public class SectionAdapter
        extends RecyclerView.Adapter<SkuViewHolder>
        implements SkuProvider {

    private List<SkuDetails> items;
    private SkuAdapter viewFactory;

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public SkuDetails getSku(int position) {
        if (this.items == null) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public void onBindViewHolder(SkuViewHolder holder, int position) {
        SkuDetails details = this.getSku(position);
        // RecyclerView passes only positions below getItemCount, so details is non-null whenever
        // items is set.
        this.viewFactory.bindDetails(details, holder);
    }

    void setViewFactory(SkuAdapter viewFactory) {
        this.viewFactory = viewFactory;
    }

    void setItems(List<SkuDetails> items) {
        this.items = items;
        // A full refresh with no diffing, so every visible row is rebound.
        this.notifyDataSetChanged();
    }

    @Override
    public SkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewFactory.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's view type comes from its SkuDetails, and onCreateViewHolder passes that type
        // on so the factory can pick a layout.
        return this.items == null ? 0 : this.items.get(position).getViewType();
    }
}
