// Stand-in for Google Play Billing (not served here): receives the products found in the stand-in store's catalogue.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
