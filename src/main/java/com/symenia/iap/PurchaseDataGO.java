package com.symenia.iap;

/**
 * A purchase, with its fields named as the billing service's purchase data JSON names them.
 */
public class PurchaseDataGO {
	public String orderId;
	public String packageName;
	public String productId;
	public long purchaseTime;
	public int purchaseState;
	public String developerPayload;
	public String purchaseToken;
}
