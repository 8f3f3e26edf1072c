// Stand-in for Google Play Billing 4 (not served here): a client of the local stand-in store (StandInStore). It
// connects, looks products up in the store's catalogue, reports the purchases the store holds, and runs purchase
// flows that end unpaid (the user cancelled) unless a test has set the store to paid. Callbacks arrive on the main
// thread, as from the real service.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public final class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready = false;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        final List<SkuDetails> found = StandInStore.products(context, params.getSkusList(), params.getSkuType());
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) return new Purchase.PurchasesResult(disconnected(), null);
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), StandInStore.owned(skuType));
    }

    /**
     * Starts the purchase flow of the product in params and answers OK when the flow is shown; its end comes to the
     * PurchasesUpdatedListener: cancelled by the user (unpaid), or, when a test has set the store to paid, the new
     * purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return disconnected();
        final SkuDetails details = params.getSkuDetails();
        if (details == null) return result(BillingResponseCode.DEVELOPER_ERROR, "No product given");
        if (StandInStore.owns(details.getSku())) {
            return result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned");
        }
        if (StandInStore.isPaid()) {
            final Purchase purchase = StandInStore.newPurchase(details.getSku(), details.getType(), System.currentTimeMillis());
            StandInStore.own(purchase);
            mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""),
                    Collections.singletonList(purchase)));
        } else {
            mainHandler.post(() -> listener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED, "The purchase was not paid"), null));
        }
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult billingResult;
        if (!ready) {
            billingResult = disconnected();
        } else {
            Purchase purchase = StandInStore.findByToken(params.getPurchaseToken());
            if (purchase == null) {
                billingResult = result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token");
            } else {
                purchase.setAcknowledged();
                billingResult = result(BillingResponseCode.OK, "");
            }
        }
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(billingResult));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        final BillingResult billingResult;
        if (!ready) {
            billingResult = disconnected();
        } else if (StandInStore.consume(params.getPurchaseToken())) {
            billingResult = result(BillingResponseCode.OK, "");
        } else {
            billingResult = result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token");
        }
        mainHandler.post(() -> listener.onConsumeResponse(billingResult, params.getPurchaseToken()));
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected to the store");
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(context, listener);
        }
    }
}
