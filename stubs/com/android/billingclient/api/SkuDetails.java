// Stand-in for Google Play Billing (not served here): one product of the stand-in store's catalogue.
package com.android.billingclient.api;

public final class SkuDetails {

    private final String sku;
    private final String type;
    private final String price;
    private final String title;
    private final String description;
    private final String subscriptionPeriod;

    SkuDetails(String sku, String type, String price, String title, String description, String subscriptionPeriod) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.title = title;
        this.description = description;
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** ISO 8601 period of a subscription (such as P1M); empty for one-time products. */
    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    @Override
    public String toString() {
        return "SkuDetails(" + sku + ", " + type + ", " + price + ")";
    }
}
