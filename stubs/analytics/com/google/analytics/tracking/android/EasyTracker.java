/*
 * Stand-in for Google Analytics' EasyTracker, which no registry serves: analytics is not rebuilt
 * here. It has only the members that the app calls, and it logs each call instead of sending it.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {

	private static final String TAG = "EasyTracker";

	public static EasyTracker getInstance(Context context) {
		// Returns a new tracker on every call, unlike the library's EasyTracker, which hands back
		// one shared instance.
		return new EasyTracker();
	}

	public void activityStart(Activity activity) {
		Log.i(TAG, "activityStart " + activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "activityStop " + activity.getClass().getName());
	}

	public void send(Map<String, String> params) {
		Log.i(TAG, "send " + params);
	}
}
