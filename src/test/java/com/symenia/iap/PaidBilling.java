package com.symenia.iap;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A billing service, for the tests alone, of a player who has paid: it owns packs and sells. */
class PaidBilling extends IInAppBillingService.Unpaid {
    /**
     * Purchase records built by purchase(), handed out by getPurchases in this order.
     */
    final ArrayList<String> owned = new ArrayList<>();
    final List<String> consumed = new ArrayList<>();
    int skuResponse;
    int consumeResponse;

    /**
     * The arguments go into the JSON unescaped, so they must hold no quote or backslash. For
     * example, token "t1" gives orderId "order-t1".
     */
    static String purchase(String sku, String payload, String token) {
        return "{\"orderId\":\"order-" + token + "\",\"packageName\":\"com.symenia.games.block.puzzle.brain.android\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":1,\"purchaseState\":0,\"developerPayload\":\"" + payload + "\",\"purchaseToken\":\"" + token + "\"}";
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle details = super.getSkuDetails(apiVersion, packageName, type, skusBundle);
        // Replaces the superclass's code of 0, so a nonzero skuResponse fails the query even
        // though the catalogue details stay in the bundle.
        details.putInt("RESPONSE_CODE", skuResponse);
        return details;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle buy = new Bundle();
        buy.putInt("RESPONSE_CODE", 0);
        buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("buy " + sku), PendingIntent.FLAG_IMMUTABLE));
        return buy;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle purchases = new Bundle();
        purchases.putInt("RESPONSE_CODE", 0);
        purchases.putStringArrayList("INAPP_PURCHASE_DATA_LIST", owned);
        return purchases;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // The token is recorded before the code is returned, so a failed consume still shows up in
        // consumed.
        consumed.add(purchaseToken);
        return consumeResponse;
    }
}
