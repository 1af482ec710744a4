// Stand-in for Play Billing (com.android.billingclient:billing): a product the store sells.
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;

    /**
     * Only an id and a name exist here; the library's ProductDetails also gives type, title,
     * description and price offers.
     */
    private final String name;

    ProductDetails(String productId, String name) {
        this.productId = productId;
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }
}
