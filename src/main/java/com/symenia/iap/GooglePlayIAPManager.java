/*
 * Drives Google Play in-app billing through the bound IInAppBillingService at API version 3. init
 * binds the service, and the init listener hears when the binder connects or drops. querySkus,
 * purchaseConsumable, getPurchases and consumeProduct all call iapService, so they need the
 * connected callback first. A consumable purchase stores its listener and a generated developer
 * payload, then launches the buy flow. The flow completes in onActivityResult, which checks the
 * payload and consumes the item before reporting success.
 */
package com.symenia.iap;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayIAPManager implements ServiceConnection, IAPInterface {
	/**
	 * Request code that identifies the buy flow's result in onActivityResult.
	 */
	private static final int REQUEST_CODE = 1001;
	Activity activity;
	IInAppBillingService iapService;
	Json json;
	IAPInitListener initListener;
	IAPPurchaseListener iapPurchaseListener;
	/**
	 * Payload sent with the current purchase; onActivityResult compares it with the payload in the
	 * returned purchase data and reports a mismatch as a purchase error.
	 */
	String purchasePayload;
	boolean purchaseConsumable;
	
	public GooglePlayIAPManager(Activity p_activity) {
		activity = p_activity;
		json = new Json();
	}
	
	@Override
	public void init(IAPInitListener p_initListener) {
		initListener = p_initListener;
		// Explicit intent for the Play Store billing service; setting the package limits the bind
		// to that app.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		activity.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		iapService = IInAppBillingService.Stub.asInterface(service);
		initListener.connected();
		
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		iapService = null;
		initListener.disconnected();
		
	}
	
	/**
	 * Unbinds only while the service is connected, because iapService is cleared on disconnect.
	 */
	public void destroy() {
		if (iapService != null) {
			activity.unbindService(this);
		}
	}

	
	@Override
	public void querySkus(ArrayList<String> skuList, IAPSKUQueryListener listener) {
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
        
		try {
			Bundle skuDetails = iapService.getSkuDetails(3, activity.getPackageName(), "inapp", querySkus);
			int response = skuDetails.getInt("RESPONSE_CODE");
			// A RESPONSE_CODE of 0 means success; each product detail is then parsed from its JSON
			// string into a ProductGO.
			if (response == 0) {
				ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
				List<ProductGO> productsList = new ArrayList<ProductGO>();
				for (int i = 0; i < responseList.size(); i++) {
					ProductGO product = json.fromJson(ProductGO.class, responseList.get(i));
					productsList.add(product);
				}
				listener.queryOk(productsList);
			}
			else {
				listener.queryError();
			}
		} catch (RemoteException e) {
			listener.queryError();
		}
	}
	
	@Override
	public void purchaseConsumable(String sku, IAPPurchaseListener listener) {
		 try {
        	 iapPurchaseListener = listener;
        	 purchaseConsumable = true;
        	 // Combining the SKU, package name and current time gives each purchase attempt a
        	 // distinct value to match when the result comes back.
        	 purchasePayload = sku + "-" + activity.getPackageName() + "-" + System.currentTimeMillis();
             Bundle buyIntentBundle = iapService.getBuyIntent(3, activity.getPackageName(), sku, "inapp", purchasePayload);
             PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
             activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
            		 REQUEST_CODE, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
					Integer.valueOf(0));
		 } catch (RemoteException | IntentSender.SendIntentException e) {
			listener.purchaseError();
		}
         
	}
	
	/**
	 * Must be called from the host activity's onActivityResult, and only REQUEST_CODE results are
	 * handled. A cancelled flow, a payload mismatch, a failed consume or a remote failure each end
	 * in purchaseError. Success reports the product ID only after the purchase has been consumed,
	 * so the item can be bought again.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE) {
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			if (resultCode == Activity.RESULT_OK) {
				PurchaseDataGO purchaseDataGO = json.fromJson(PurchaseDataGO.class, purchaseData);
				if (purchaseDataGO.developerPayload.equals(purchasePayload)) {
					if (purchaseConsumable) {
						try {
							int response = iapService.consumePurchase(3, activity.getPackageName(), purchaseDataGO.purchaseToken);
							if (response == 0) {
								iapPurchaseListener.purchaseOk(purchaseDataGO.productId);
							}
							else {
								iapPurchaseListener.purchaseError();
							}
						} catch (RemoteException e) {
							e.printStackTrace();
							iapPurchaseListener.purchaseError();
						}
					}
				}
				else {
					iapPurchaseListener.purchaseError();
				}
			}
			else {
				iapPurchaseListener.purchaseError();
			}
		}
	}
	
	@Override
	public List<PurchaseDataGO> getPurchases() {
		// Stays null when the response code is non-zero or the remote call throws, so callers must
		// check for null; an empty purchase list gives an empty list.
		List<PurchaseDataGO> list = null;
		try {
			// The null continuation token asks for the first page of owned in-app items.
			Bundle purchases = iapService.getPurchases(3, activity.getPackageName(), "inapp", null);
			int response = purchases.getInt("RESPONSE_CODE");
			if (response == 0) {
				List<String> purchaseDataList = purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				list = new ArrayList<PurchaseDataGO>();
				for (int i = 0; i < purchaseDataList.size(); i++) {
					PurchaseDataGO purchase = json.fromJson(PurchaseDataGO.class, purchaseDataList.get(i));
					list.add(purchase);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	@Override
	public boolean consumeProduct(PurchaseDataGO purchase) {
		// Returns true only when the service answers 0; a remote failure or any other code gives
		// false.
		boolean result = false;
		try {
			int response = iapService.consumePurchase(3, activity.getPackageName(), purchase.purchaseToken);
			if (response == 0) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

}
