package com.welvetia.threegoodthings.ui.purchase.billing;

/**
 * Contain billing purchase setup information
 */
public final class BillingConstants {

    /**
     * Product identifier of the remove-ads purchase.
     */
    public static final String REMOVE_ADS_PRODUCT_ID = "com.welvetia.threegoodthings_remove_ads";

}
