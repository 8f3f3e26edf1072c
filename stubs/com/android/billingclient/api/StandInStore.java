// Stand-in for Google Play Billing (not served here): the store behind the stand-in BillingClient. It sells the
// products listed in the app's assets (billing/products.json) and answers unpaid: a purchase flow ends as cancelled
// by the user and nothing is owned. Only test code may call setPaid/addPurchase/reset; the app never does.
package com.android.billingclient.api;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class StandInStore {

    static final String CATALOGUE_ASSET = "billing/products.json";

    private static boolean paid = false;
    private static int nextOrder = 1;
    private static final List<Purchase> owned = new ArrayList<>();

    private StandInStore() {
    }

    /** Test hook: from now on a purchase flow ends paid (true) or unpaid (false, the default). */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Test hook: the store holds a purchase of this product made at purchaseTime (ms since 1970). */
    public static synchronized Purchase addPurchase(String sku, String skuType, long purchaseTime) {
        Purchase purchase = newPurchase(sku, skuType, purchaseTime);
        owned.add(purchase);
        return purchase;
    }

    /** Test hook: back to unpaid with nothing owned. */
    public static synchronized void reset() {
        paid = false;
        owned.clear();
        nextOrder = 1;
    }

    static synchronized boolean isPaid() {
        return paid;
    }

    static synchronized Purchase newPurchase(String sku, String skuType, long purchaseTime) {
        int order = nextOrder++;
        return new Purchase(sku, skuType, "GPA.STANDIN-" + order, "token-" + sku + "-" + order, purchaseTime,
                Purchase.PurchaseState.PURCHASED);
    }

    static synchronized void own(Purchase purchase) {
        owned.add(purchase);
    }

    static synchronized List<Purchase> owned(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.getSkuType().equals(skuType)) list.add(purchase);
        }
        return list;
    }

    static synchronized boolean owns(String sku) {
        for (Purchase purchase : owned) {
            if (purchase.getSkus().contains(sku)) return true;
        }
        return false;
    }

    static synchronized Purchase findByToken(String token) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(token)) return purchase;
        }
        return null;
    }

    static synchronized boolean consume(String token) {
        Purchase purchase = findByToken(token);
        return purchase != null && owned.remove(purchase);
    }

    /** The catalogue entries of the given type whose product id is in skus, read from the app's assets. */
    static List<SkuDetails> products(Context context, List<String> skus, String skuType) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : catalogue(context)) {
            if (details.getType().equals(skuType) && skus.contains(details.getSku())) found.add(details);
        }
        return found;
    }

    static List<SkuDetails> catalogue(Context context) {
        List<SkuDetails> list = new ArrayList<>();
        try (InputStream input = context.getAssets().open(CATALOGUE_ASSET)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) bytes.write(buffer, 0, n);
            JSONArray array = new JSONArray(bytes.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                list.add(new SkuDetails(item.getString("productId"), item.getString("type"), item.getString("price"),
                        item.optString("title", item.getString("productId")), item.optString("description", ""),
                        item.optString("subscriptionPeriod", "")));
            }
        } catch (Exception e) {
            // No catalogue: the store sells nothing.
        }
        return list;
    }
}
