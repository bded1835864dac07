package com.welvetia.threegoodthings.ui.purchase.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillingUpdatesListener {
    /**
     * Listens to the updates that might affect UI, such as user purchase and
     * details of purchased SKUs.
     *
     * @param responseCode Response code of the updates.
     * @param purchases    Purchases list, result of the updates.
     */
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);

    /**
     * Handle a response from acknowledging a purchase.
     *
     * @param responseCode result from the API
     */
    void onAcknowledgePurchaseResponse(BillingResult responseCode);

    /**
     * Report to the client a successful initialization of the BillingClient.
     */
    void onBillingClientSetupFinished();

}
