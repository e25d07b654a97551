/*
 * Bridges an editable text setting to int storage. The dialog reads the stored int back as text,
 * and saving parses the text into an int.
 */
package com.telredex.app.keyboard;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

/**
 * A number setting stored as an int, as SoftKeyboard.loadSettings reads it with getInt.
 */
public class IntEditTextPreference extends EditTextPreference {

	public IntEditTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected String getPersistedString(String defaultReturnValue) {
		// With nothing stored the field shows 0, whatever default is passed in.
		return String.valueOf(getPersistedInt(0));
	}

	@Override
	protected boolean persistString(String value) {
		// An empty entry keeps the number stored before.
		return value.length() > 0 && persistInt(Integer.parseInt(value));
	}
}
