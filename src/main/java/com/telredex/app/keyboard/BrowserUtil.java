/*
 * Opens a link from the keyboard. The text is trimmed and parsed as a URI, and a viewing activity
 * is started for it. When no app can show it, the error is only printed and the caller carries on.
 */
package com.telredex.app.keyboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BrowserUtil {

	/**
	 * Opens url in a browser activity, in a new task since the keyboard runs as a service.
	 */
	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
