/*
 * Fetches in-app product details, then subscription details when the device supports them, and
 * shows both as one sectioned list in a RecyclerView. loadSkus runs from both onCreateView and
 * setListener and goes ahead only once the other has also happened, so the two may arrive in
 * either order. The queries are chained: the subscription query starts inside the in-app callback,
 * and the shared rows list reaches the adapter once, after the last query that runs.
 */
package app.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.sku.SkuAdapter;
import app.billing.sku.SkuDetails;
import app.billing.sku.SkuHandlerRegistry;
import app.billing.sku.SkuSpacingDecoration;

import com.android.billingclient.api.h;
import com.calrovik.pianochords.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the products on sale, a header row above each product type, with a Buy button each.
 * The list is asked for once the dialog has both its view and a BillingProvider.
 */
public class PurchaseDialog extends DialogFragment {

    private BillingProvider billingProvider;
    private RecyclerView recyclerView;
    private final SectionAdapter adapter = new SectionAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.billing_purchase_dialog, container, false);
        recyclerView = root.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SkuSpacingDecoration(adapter,
                getResources().getDimensionPixelSize(R.dimen.billing_header_gap), 0));
        recyclerView.setAdapter(adapter);
        loadSkus();
        return root;
    }

    public void setListener(BillingProvider billingProvider) {
        this.billingProvider = billingProvider;
        loadSkus();
    }

    public void dismissDialog() {
        if (isAdded()) {
            dismiss();
        }
    }

    private void loadSkus() {
        if (billingProvider == null || recyclerView == null) {
            return;
        }
        SkuAdapter skuAdapter = new SkuAdapter(adapter, billingProvider);
        adapter.setViewFactory(skuAdapter);
        SkuHandlerRegistry registry = skuAdapter.getRegistry();
        List<SkuDetails> rows = new ArrayList<>();
        BillingManager billing = billingProvider.getBillingHelper();
        // The callback gets a response code and a list that may be null; addSection drops the
        // section for any code other than 0.
        billing.querySkuDetails("inapp", registry.getSkusOfType("inapp"), (code, inApp) -> {
            addSection(rows, R.string.billing_header_inapp, code, inApp);
            // Without subscription support the in-app rows are shown at once; otherwise they wait
            // for the subs callback, so both sections appear together.
            if (billing.areSubscriptionsSupported2()) {
                billing.querySkuDetails("subs", registry.getSkusOfType("subs"), (subsCode, subs) -> {
                    addSection(rows, R.string.billing_header_subs, subsCode, subs);
                    adapter.setItems(rows);
                });
            } else {
                adapter.setItems(rows);
            }
        });
    }

    private void addSection(List<SkuDetails> rows, int headerId, int responseCode, List<h> details) {
        // A failed or empty query, or a dialog no longer attached, adds neither header nor rows;
        // the isAdded check also keeps getString from running without a host.
        if (responseCode != 0 || details == null || details.isEmpty() || !isAdded()) {
            return;
        }
        rows.add(new SkuDetails(getString(headerId)));
        for (h detail : details) {
            rows.add(new SkuDetails(detail, 1, null));
        }
    }
}
