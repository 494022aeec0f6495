/*
 * Read-only view of billing state that BillingActivity exposes to other components.
 */
package app.billing;

public interface BillingProvider {

    BillingManager getBillingHelper();

    boolean isPremium();

    boolean isAdsRemoved();
}
