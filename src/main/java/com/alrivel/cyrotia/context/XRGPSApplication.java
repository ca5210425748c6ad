package com.alrivel.cyrotia.context;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state the older screens (context, services, settings) share, held for the running app: one
 * Application runs, com.alrivel.cyrotia.application.XRCLApplication; this class is no second one.
 * It keeps the screens opened so far (exit() closes them), the screen last made active under its
 * class name, and the network state listener, listening on the running Application.
 */
public class XRGPSApplication {

	public static final NetworkConnectivityListener sNetworkStateListener = new NetworkConnectivityListener();

	private static XRGPSApplication sInstance;

	private final Context mApp;
	private final List<Activity> mActivities = new ArrayList<>();
	private final Map<String, Context> mActiveContexts = new HashMap<>();

	private XRGPSApplication(Context app) {
		mApp = app;
	}

	/** The state of the running Application; a new Application (a new run) starts afresh. */
	public static synchronized XRGPSApplication getInstance() {
		Context app = Utils.getApp();
		if (sInstance == null || sInstance.mApp != app) {
			sInstance = new XRGPSApplication(app);
			sNetworkStateListener.startListening(app);
		}
		return sInstance;
	}

	public void addActivity(Activity activity) {
		mActivities.remove(activity);
		mActivities.add(activity);
	}

	/** Closes every screen added so far that is still open. */
	public void exit() {
		for (Activity activity : new ArrayList<>(mActivities)) {
			if (!activity.isFinishing()) activity.finish();
		}
		mActivities.clear();
	}

	public void setActiveContext(String className, Context context) {
		mActiveContexts.put(className, context);
	}

	public Context getActiveContext(String className) {
		return mActiveContexts.get(className);
	}
}
