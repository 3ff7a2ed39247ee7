package com.branovo.housing.tools;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/** Keeps the account screens (login, register, reset password) so they can be closed together. */
public class MyActivityManager {

	private static MyActivityManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	private MyActivityManager() {
	}

	public static synchronized MyActivityManager getInstance() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void finishAllActivity() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
