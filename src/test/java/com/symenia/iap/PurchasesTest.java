package com.symenia.iap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.android.AndroidHost;
import com.symenia.games.block.puzzle.brain.iap.IAPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
    /**
     * The five product ids in the order the catalogue is expected to be listed, both by the
     * manager and in the saved IAP data.
     */
    static final String[] BY_PRICE = {IAPManager.PRODUCT_5_HINTS, IAPManager.PRODUCT_25_HINTS, IAPManager.PRODUCT_50_HINTS,
            IAPManager.PRODUCT_100_HINTS, IAPManager.PRODUCT_250_HINTS};
    /**
     * One entry per listener call, in call order: "ok <sku>" or "error".
     */
    final List<String> outcomes = new ArrayList<>();
    final IAPPurchaseListener listener = new IAPPurchaseListener() {
        @Override
        public void purchaseOk(String sku) {
            outcomes.add("ok " + sku);
        }

        @Override
        public void purchaseError() {
            outcomes.add("error");
        }
    };

    static String[] ids(ProductGO[] products) {
        String[] ids = new String[products.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = products[i].productId;
        }
        return ids;
    }

    static PaidBilling bindPaid() {
        PaidBilling paid = new PaidBilling();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Billing"), paid);
        return paid;
    }

    /**
     * The data Intent of a purchase result; result(null) gives a result with no purchase data.
     */
    static Intent result(String purchaseData) {
        return new Intent().putExtra("INAPP_PURCHASE_DATA", purchaseData);
    }

    @Test
    public void unpaidBillingListsTheFivePacksByPriceAndRefusesEveryPurchase() {
        BlockPuzzleDeluxeGame game = AndroidHost.start();
        assertArrayEquals(BY_PRICE, ids(game.iapManager.productsList));
        assertArrayEquals(BY_PRICE, ids(game.saveDataManager.getIAPData()));
        for (String sku : BY_PRICE) {
            game.iapManager.purchaseConsumable(sku, listener);
        }
        assertEquals(List.of("error", "error", "error", "error", "error"), outcomes);
        // The starting 3 hints are left untouched, because nothing was credited.
        assertEquals(3, game.saveDataManager.hints);
    }

    @Test
    public void aCancelledResultOrAForeignPayloadEndsInPurchaseError() {
        PaidBilling paid = bindPaid();
        BlockPuzzleDeluxeGame game = AndroidHost.start();
        game.iapManager.purchaseConsumable(IAPManager.PRODUCT_5_HINTS, listener);
        // 1001 is the request code the launcher's result handling takes as a purchase result. A
        // cancelled result gives the first error.
        AndroidHost.launcher.onActivityResult(1001, Activity.RESULT_CANCELED, result(null));
        // The payload differs from the one the game issued, so the result is refused before any
        // consume is attempted.
        AndroidHost.launcher.onActivityResult(1001, Activity.RESULT_OK, result(PaidBilling.purchase(IAPManager.PRODUCT_5_HINTS, "someone-else", "t1")));
        assertEquals(List.of("error", "error"), outcomes);
        assertEquals(List.of(), paid.consumed);
    }

    @Test
    public void paidBillingCreditsOwnedPacksAtStartAndConsumesAPaidResult() {
        PaidBilling paid = bindPaid();
        // The two owned packs hold 25 and 5 hints. Start-up consumes them in list order and
        // credits 3 + 25 + 5 = 33 hints.
        paid.owned.add(PaidBilling.purchase(IAPManager.PRODUCT_25_HINTS, "p", "owned-25"));
        paid.owned.add(PaidBilling.purchase(IAPManager.PRODUCT_5_HINTS, "p", "owned-5"));
        BlockPuzzleDeluxeGame game = AndroidHost.start();
        assertEquals(List.of("owned-25", "owned-5"), paid.consumed);
        assertEquals(3 + 30, game.saveDataManager.hints);

        game.iapManager.purchaseConsumable(IAPManager.PRODUCT_50_HINTS, listener);
        // Shows that the granted buy PendingIntent was actually launched.
        assertNotNull(shadowOf(AndroidHost.launcher).getLastIntentSenderRequest());
        // The game's own payload is read back, so the result passes the payload check.
        String payload = AndroidHost.billing().purchasePayload;
        AndroidHost.launcher.onActivityResult(1001, Activity.RESULT_OK, result(PaidBilling.purchase(IAPManager.PRODUCT_50_HINTS, payload, "new-50")));
        assertEquals(List.of("ok " + IAPManager.PRODUCT_50_HINTS), outcomes);
        // The new token lands at index 2, after the two tokens consumed at start-up.
        assertEquals("new-50", paid.consumed.get(2));
    }

    @Test
    public void billingErrorCodesEndInAQueryErrorOrAPurchaseError() {
        PaidBilling paid = bindPaid();
        // A nonzero SKU code leaves the product list empty and the IAP data null. A consume code
        // of 8 fails the consume even though the payload matches.
        paid.skuResponse = 6;
        paid.consumeResponse = 8;
        BlockPuzzleDeluxeGame game = AndroidHost.start();
        assertEquals(0, game.iapManager.productsList.length);
        assertNull(game.saveDataManager.getIAPData());

        game.iapManager.purchaseConsumable(IAPManager.PRODUCT_5_HINTS, listener);
        String payload = AndroidHost.billing().purchasePayload;
        AndroidHost.launcher.onActivityResult(1001, Activity.RESULT_OK, result(PaidBilling.purchase(IAPManager.PRODUCT_5_HINTS, payload, "t2")));
        assertEquals(List.of("error"), outcomes);
    }
}
