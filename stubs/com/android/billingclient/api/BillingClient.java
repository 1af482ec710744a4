// Stand-in for Play Billing (com.android.billingclient:billing). There is no store app here to pay
// through, so the stand-in answers unpaid: it connects, describes only products in its catalogue
// and lists only purchases in its records (both empty, kept in the app's preferences like the
// store keeps them across launches), and a purchase flow answers BILLING_UNAVAILABLE. Callbacks come
// on the main thread, as from the real client. Two test hooks, which only tests call, fill the
// catalogue and the records.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    private static final String PREFS = "billing-stand-in";

    private final SharedPreferences store;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean ready;

    private BillingClient(Context context) {
        this.store = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Setup always succeeds once posted and onBillingServiceDisconnected is never
                // called, unlike the library, whose connection can fail or drop.
                ready = true;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            // The product type is never compared, so a product in the catalogue is described under
            // any type, unlike the library, which matches the type as well.
            String name = store.getString("product:" + product.productId, null);
            if (name != null) {
                details.add(new ProductDetails(product.productId, name));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final List<Purchase> purchases = new ArrayList<>();
        try {
            // params.productType is ignored, so every record is listed whatever type was asked
            // for, unlike the library, which lists only purchases of that type.
            JSONArray records = new JSONArray(store.getString("purchases", "[]"));
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                purchases.add(new Purchase(record.getString("json"), record.getString("signature")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "No store to pay through");
    }

    /** Test hook: the store's catalogue gets a product with this name. */
    public static void addProductForTesting(Context context, String productId, String name) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("product:" + productId, name).apply();
    }

    /** Test hook: the store's records get a purchase, its JSON and a signature of it. */
    public static void addPurchaseForTesting(Context context, String originalJson, String signature) {
        SharedPreferences store = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            JSONArray records = new JSONArray(store.getString("purchases", "[]"));
            records.put(new JSONObject().put("json", originalJson).put("signature", signature));
            store.edit().putString("purchases", records.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {

        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        /** A purchase flow of the stand-in never completes, so it never calls this listener. */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            // The listener and pending purchases are never checked here, while the library's
            // build() throws IllegalArgumentException when either is missing.
            return new BillingClient(context);
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }
}
