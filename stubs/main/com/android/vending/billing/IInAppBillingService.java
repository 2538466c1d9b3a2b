// Stand-in for Google Play's in-app billing service (version 3), which cannot be had here. It
// answers as for a player who has paid for nothing: SKU details come from catalogue.json beside
// this file, no purchase is owned, none can be consumed, and every buy intent is refused.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.io.InputStream;
import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {
	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;
	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;
	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {
		public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
		static final int RESULT_OK = 0;
		static final int RESULT_ITEM_NOT_OWNED = 8;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/** The bound binder's own service when it holds one, else the unpaid stand-in. */
		public static IInAppBillingService asInterface(IBinder binder) {
			// Unlike the generated AIDL stub, which gives null for a null binder and a proxy for a
			// remote one, this gives an Unpaid service in both cases.
			if (binder != null && binder.queryLocalInterface(DESCRIPTOR) instanceof IInAppBillingService) {
				return (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
			}
			return new Unpaid();
		}
	}

	class Unpaid extends Stub {
		@Override
		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
			ArrayList<String> asked = skusBundle.getStringArrayList("ITEM_ID_LIST");
			ArrayList<String> details = new ArrayList<String>();
			InputStream in = IInAppBillingService.class.getResourceAsStream("catalogue.json");
			for (JsonValue product = new JsonReader().parse(in).child; product != null; product = product.next) {
				if (asked.contains(product.getString("productId"))) {
					details.add(product.toJson(JsonWriter.OutputType.json));
				}
			}
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", RESULT_OK);
			result.putStringArrayList("DETAILS_LIST", details);
			return result;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
			// The real service answers with a bundle; this one throws, so every purchase attempt
			// fails.
			throw new RemoteException("billing stand-in: nothing can be bought here");
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", RESULT_OK);
			result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
			return result;
		}

		@Override
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			return RESULT_ITEM_NOT_OWNED;
		}
	}
}
