package apl.compact.ui;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The older app's open activities, in the order they were created. */
public final class ActivityStack {
	private static final ActivityStack INSTANCE = new ActivityStack();
	private final List<Activity> activities = new ArrayList<>();

	public static ActivityStack create() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** The most recent open activity of that class, or null. */
	public Activity findActivity(Class<?> cls) {
		for (int i = activities.size() - 1; i >= 0; i--)
			if (activities.get(i).getClass() == cls) return activities.get(i);
		return null;
	}

	/** Finishes the activity (if still open) and forgets it. */
	public void finishActivity(Activity activity) {
		if (activities.remove(activity) && !activity.isFinishing()) activity.finish();
	}

	/** Finishes every open activity. */
	public void exitApp(Context context) {
		for (Activity activity : new ArrayList<>(activities)) finishActivity(activity);
	}
}
