/*
 * Callback for a product query: a list of ProductGO on success, otherwise an error.
 */
package com.symenia.iap;

import java.util.List;

public interface IAPSKUQueryListener {
	public void queryOk(List<ProductGO> productList);
	public void queryError();
}
