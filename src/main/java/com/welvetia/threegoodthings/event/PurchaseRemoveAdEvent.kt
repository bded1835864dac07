/*
 * Data class holding mutable Play Billing ProductDetails; receivers may replace it after
 * construction.
 */
package com.welvetia.threegoodthings.event

import com.android.billingclient.api.ProductDetails

data class PurchaseRemoveAdEvent(var productDetails : ProductDetails)
