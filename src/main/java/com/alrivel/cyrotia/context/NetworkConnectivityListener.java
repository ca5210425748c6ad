/*
 * The state is recomputed from the active NetworkInfo when listening starts, on each connectivity
 * broadcast and on every getState call after that. Each broadcast refreshes the state first and
 * then posts every registered handler its own message code, so a handler can call getState when
 * the message arrives.
 */
package com.alrivel.cyrotia.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows the device's connectivity: the state is read from ConnectivityManager on start and on
 * every connectivity broadcast, and each registered handler gets its message on a change.
 */
public class NetworkConnectivityListener {

	public enum State { UNKNOWN, CONNECTED, NOT_CONNECTED }

	private final Map<Handler, Integer> mHandlers = new HashMap<>();
	private Context mContext;
	private State mState = State.UNKNOWN;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			update();
			// Posts on every broadcast even when the state is unchanged; the message carries only
			// the code given at registration.
			for (Map.Entry<Handler, Integer> e : mHandlers.entrySet()) {
				e.getKey().sendMessage(e.getKey().obtainMessage(e.getValue()));
			}
		}
	};

	public synchronized void startListening(Context context) {
		// A repeat call with the same context returns at once, so the receiver is not registered
		// twice for that context.
		if (context == null || context == mContext) return;
		mContext = context;
		mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		update();
	}

	private void update() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no ConnectivityManager or no active network the state becomes NOT_CONNECTED;
		// UNKNOWN holds only until the first update.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		mState = info != null && info.isConnected() ? State.CONNECTED : State.NOT_CONNECTED;
	}

	public State getState() {
		if (mContext != null) update();
		return mState;
	}

	public void registerHandler(Handler target, int what) {
		// Keyed by Handler, so registering the same handler again replaces its code.
		mHandlers.put(target, what);
	}

	public void unregisterHandler(Handler target) {
		mHandlers.remove(target);
	}
}
