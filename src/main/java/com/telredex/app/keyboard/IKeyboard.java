/*
 * Builds platform keyboards whose rows all take the height passed in, and reports a total height
 * that matches the resized rows.
 */
package com.telredex.app.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * The platform Keyboard with every row keyHeight pixels high. Layouts give key heights and
 * vertical gaps as fractions of the parent (%p), which are read against keyHeight.
 */
@SuppressWarnings("deprecation")
public class IKeyboard extends Keyboard {

	private int mHeight;

	public IKeyboard(Context context, int layout, int modeId, int keyHeight) {
		super(context, layout, modeId, context.getResources().getDisplayMetrics().widthPixels, keyHeight);
		mHeight = super.getHeight();
	}

	/**
	 * The template's rows are laid out again at keyHeight.
	 */
	public IKeyboard(Context context, int layoutTemplate, CharSequence characters, int columns, int horizontalPadding, int keyHeight) {
		super(context, layoutTemplate, characters, columns, horizontalPadding);
		int rowHeight = getKeyHeight() + getVerticalGap();
		for (Key key : getKeys()) {
			// Integer division turns the old y into a row index, which is then rescaled. With rows
			// 50 px apart, a key at y 100 is row 2; with keyHeight 60 and gap 4 it moves to y 128.
			key.y = key.y / rowHeight * (keyHeight + getVerticalGap());
			key.height = keyHeight;
			// Ends as the bottom of the last key in the list; a template with no keys leaves the
			// height at 0.
			mHeight = key.y + keyHeight;
		}
		setKeyHeight(keyHeight);
	}

	@Override
	public int getHeight() {
		return mHeight;
	}
}
