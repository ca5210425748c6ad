package com.alrivel.cyrotia.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TabWidget;

import com.alrivel.cyrotia.context.car.CarResultActivity;
import com.alrivel.cyrotia.context.car.R;
import com.alrivel.cyrotia.context.map.AMapActivity;
import com.alrivel.cyrotia.context.map.HistoryAMapActivity;
import com.alrivel.cyrotia.context.poi.PoiListActivity;
import com.alrivel.cyrotia.context.portal.MoreActivity;

/**
 * 底部菜单 导航条 切换 工具类
 */
@SuppressLint("NewApi")
public class NavigationUtils {
	/**
	 * BaseActivities. Specify the Intent that you want to start here.
	 */
	private static Class FIRST_TAB_ACTIVITY_CLZ = CarResultActivity.class;
	/**
	 * These targets are not final. startIntentWithTab overwrites them, so a tab keeps launching
	 * the last class set for it.
	 */
	private static Class SECOND_TAB_ACTIVITY_CLZ2 = AMapActivity.class;
	
	private static Class THIRD_TAB_ACTIVITY_CLZ = HistoryAMapActivity.class;
	private static Class FOURTH_TAB_ACTIVITY_CLZ = PoiListActivity.class;	
	private static Class FIVTH_TAB_ACTIVITY_CLZ = MoreActivity.class;
	
	/**
	 * the last known active tab.
	 */
	static int sActiveTabIndex = -1;

	/**
	 * Provides behavior to the tab by adding focus change and click listeners
	 * to the view. These control the state of the tab bar.
	 * 
	 * @param activity
	 *            The activity.
	 * @param activeId
	 *            The id of the active view.
	 * @return always true.
	 */
	public static boolean updateButtonBar(final Activity activity,
			int activeId) {
		final TabWidget tabBar = (TabWidget) activity.findViewById(R.id.buttonbar);
		final Intent intent = activity.getIntent();
		// Every child gets its position as its tag and both listeners. Only the child whose id
		// equals activeId becomes the current tab and sets sActiveTabIndex.
		for (int i = tabBar.getChildCount() - 1; i >= 0; i--) {
			final View v = tabBar.getChildAt(i);
			 boolean isCurrentTabMenuItem = v.getId() == activeId;
			if (isCurrentTabMenuItem) {
				tabBar.setCurrentTab(i);
				sActiveTabIndex = i;
			}
			v.setTag(i);
			v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						// Focus arrives as a view. Its position among the tab views selects the
						// tab before navigating.
						for (int i = 0; i < tabBar.getTabCount(); i++) {
							if (tabBar.getChildTabViewAt(i) == v) {
								tabBar.setCurrentTab(i);
								// Passes the id of the last active tab so that focusing the tab
								// already shown starts nothing.
								processTabClick((Activity) tabBar.getContext(),
										v, tabBar.getChildAt(sActiveTabIndex)
												.getId());
								break;
							}
						}
					}
				}
			});
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same check as on focus: clicking the active tab does nothing.
					processTabClick((Activity) tabBar.getContext(), v,
							tabBar.getChildAt(sActiveTabIndex).getId());
				}
			});
		}

		return true;
	}

	/**
	 * Process a specific tab click
	 * 
	 * @param activity
	 *            Activity: Activity that represent this tab
	 * @param v
	 *            View: The view id that was clicked.
	 * @param current
	 *            int : The reference ID of the view, which was last clicked.
	 */
	static void processTabClick(Activity activity, View v, int current) {
		final int id = v.getId();
		// Only a tab other than the active one starts an activity.
		if (id != current) {
			final TabWidget tabBar = (TabWidget) activity.findViewById(R.id.buttonbar);
			activateTab(activity, id);
		}
	}

	/**
	 * Activate a tab
	 * 
	 * @param activity
	 * @param targetTabButtonId
	 *            Id of the button pressed
	 */
	 @SuppressLint("NewApi") 
	public static void activateTab(Activity activity, int targetTabButtonId) {
		Intent intent = null;
		// Each button id maps to one of the five tab activity classes held in the static fields
		// above.
		if (targetTabButtonId == R.id.artisttab) {
			intent = new Intent(activity, FIRST_TAB_ACTIVITY_CLZ);
			
		} else if (targetTabButtonId == R.id.albumtab) {
			intent = new Intent(activity, SECOND_TAB_ACTIVITY_CLZ2);
		} else if (targetTabButtonId == R.id.songtab) {
			intent = new Intent(activity, THIRD_TAB_ACTIVITY_CLZ);
		} else if (targetTabButtonId == R.id.playlisttab) {
			intent = new Intent(activity, FOURTH_TAB_ACTIVITY_CLZ);
		}
		else if (targetTabButtonId == R.id.moretab) {
			intent = new Intent(activity, FIVTH_TAB_ACTIVITY_CLZ);
		}

		System.out.println(">>>>>>>>>..156>>....activity="+activity);
		activity.startActivity(intent);

		// No transition animation between tab pages.
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * Starts an activity as a part of the tab group.
	 * 
	 * @param activity
	 *            the current activity
	 * @param targetTabButtonId
	 *            the tab onto which this action belongs
	 * @param targetActivityClz
	 *            the type of activity to launch
	 */
	public static void startIntentWithTab(Activity activity,
			int targetTabButtonId, Class targetActivityClz) {
		// Depending on the targetTabButtonId, the correct static field
		// needs to be reset.
		if (targetTabButtonId == R.id.artisttab) {
			FIRST_TAB_ACTIVITY_CLZ = targetActivityClz;
		} else if (targetTabButtonId == R.id.albumtab) {
			SECOND_TAB_ACTIVITY_CLZ2 = targetActivityClz;
		} else if (targetTabButtonId == R.id.songtab) {
			THIRD_TAB_ACTIVITY_CLZ = targetActivityClz;
		} else if (targetTabButtonId == R.id.playlisttab) {
			FOURTH_TAB_ACTIVITY_CLZ = targetActivityClz;
		}else if (targetTabButtonId == R.id.moretab) {
			FIVTH_TAB_ACTIVITY_CLZ = targetActivityClz;
		}
		// Launches at once with the new class. The replacement also stays in effect for later
		// presses of that tab.
		activateTab(activity, targetTabButtonId);
	}

	/**
	 * @param context
	 *            The current ContextWrapper
	 * @param key
	 *            The preference key to lookup.
	 * @param defaultValue
	 *            The value to return if the key is not found in preferences.
	 * @return The value of the preference.
	 */
	public static int getIntPref(Context context, String key, int defaultValue) {
		// Values live in a preferences file named after the package, the same one setIntPref
		// writes.
		SharedPreferences userDetails = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		return userDetails.getInt(key, defaultValue);
	}

	/**
	 * Sets a shared preference value.
	 * 
	 * @param context
	 *            The current ContextWrapper
	 * @param key
	 *            The key in which to store the preference.
	 * @param value
	 *            The value to store.
	 */
	public static void setIntPref(Context context, String key, int value) {
		SharedPreferences userDetails = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = userDetails.edit();
		edit.putInt(key, value);
		// commit() blocks the calling thread until the write finishes.
		edit.commit();
	}
}
