/*
 * Supplies the SkuDetails row for an adapter position.
 */
package app.billing.sku;

public interface SkuProvider {

	SkuDetails getSku(int position);

}
