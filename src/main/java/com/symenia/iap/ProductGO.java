package com.symenia.iap;

/**
 * A product of the store, with its fields named as the billing service's SKU details JSON names them.
 */
public class ProductGO {
	public String productId;
	public String type;
	public String price;
	public long price_amount_micros;
	public String title;
	public String description;
}
