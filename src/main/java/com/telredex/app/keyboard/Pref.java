/*
 * Saves and loads one string setting, the update-check value, in a private shared preferences
 * file. Both methods ignore any other key: save then commits an empty edit and load returns null.
 * For that key, save expects obj to be a String.
 */
package com.telredex.app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

	public final static String KEY_SHARE_PREF = "pref_share_provider";
	public final static String KEY_STR_UPDATE_CHECK = "pref_key_str_update_check";

	public static void save(Context context, String strKey, Object obj) {
		SharedPreferences pref;
		SharedPreferences.Editor pe;

		pref = context.getSharedPreferences(KEY_SHARE_PREF, Context.MODE_PRIVATE);
		pe = pref.edit();

		if (strKey.equals(KEY_STR_UPDATE_CHECK))
			pe.putString(strKey, (String) obj);

		pe.commit();
	}

	public static Object load(Context context, String strKey) {
		SharedPreferences pref;

		pref = context.getSharedPreferences(KEY_SHARE_PREF, Context.MODE_PRIVATE);

		if (strKey.equals(KEY_STR_UPDATE_CHECK)) {
			return pref.getString(strKey, null);
		}

		return null;
	}
}
