/*
 * Callback for a purchase's outcome: the bought SKU on success, otherwise an error.
 */
package com.symenia.iap;

public interface IAPPurchaseListener {
	public void purchaseOk(String sku);
	public void purchaseError();
}
