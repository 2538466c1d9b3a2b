/*
 * Billing contract for the game: init connects, then SKU queries and consumable purchases report
 * through listeners, while owned purchases are listed and consumed through return values.
 */
package com.symenia.iap;

import java.util.ArrayList;
import java.util.List;

public interface IAPInterface {
	public void init(IAPInitListener listener);
	public void querySkus(ArrayList<String> skuList, IAPSKUQueryListener listener);
	public void purchaseConsumable(String sku, IAPPurchaseListener listener);
	public List<PurchaseDataGO> getPurchases();
	public boolean consumeProduct(PurchaseDataGO purchase);
}
