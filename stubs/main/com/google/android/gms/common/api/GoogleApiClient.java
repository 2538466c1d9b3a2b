// Stand-in for Google Play services' sign-in client: connect() signs the player in at once, and
// does nothing while the player is already signed in.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	ConnectionCallbacks callbacks;
	boolean connected;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public void connect() {
		if (connected) {
			return;
		}
		connected = true;
		if (callbacks != null) {
			callbacks.onConnected(null);
		}
	}

	/**
	 * This is fixed at false because connect() finishes at once, unlike the real client, which
	 * connects asynchronously.
	 */
	public boolean isConnecting() {
		return false;
	}

	public boolean isConnected() {
		return connected;
	}

	public static class Builder {
		GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.callbacks = callbacks;
			return this;
		}

		/**
		 * The listener is dropped here.
		 */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public Builder addApi(Object api) {
			return this;
		}

		public Builder addScope(Object scope) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}
}
