// Stand-in for Play Billing product details, from the stand-in's own catalogue: name, title and
// description are made from the product id, and every product costs "1.99 \u20ac" (euro sign).
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = new OneTimePurchaseOfferDetails("1.99 \u20ac");

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /** The id after its last dot, with underscores as spaces, e.g. "remove_ads" gives "Remove ads". */
    public String getName() {
        String name = productId.substring(productId.lastIndexOf('.') + 1).replace('_', ' ');
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    public String getTitle() {
        return getName() + " (stand-in)";
    }

    public String getDescription() {
        return "Stand-in product " + productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
