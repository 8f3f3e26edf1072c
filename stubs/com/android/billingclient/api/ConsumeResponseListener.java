// Stand-in for Google Play Billing (not served here): receives the result of consuming a purchase and its token.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
