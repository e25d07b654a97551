/*
 * Sends one analytics event per call. send puts the category and action into a hit map keyed by
 * the measurement protocol's hit-type, category and action parameters, then passes it to
 * EasyTracker.
 */
package com.telredex.app.keyboard;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's events through Google Analytics' EasyTracker.
 */
public class Analytics {

	public static void send(Context context, String category, String action) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "event");
		hit.put("&ec", category);
		hit.put("&ea", action);
		EasyTracker.getInstance(context).send(hit);
	}
}
