/*
 * Exposes a BillingManager and whether the premium purchase was made.
 */
package com.welvetia.threegoodthings.ui.purchase.billing;

public interface BillingProvider {
    BillingManager getBillingManager();

    boolean isPremiumPurchased();
}
