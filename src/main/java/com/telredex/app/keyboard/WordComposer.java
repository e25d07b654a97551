/*
 * Holds one flag about the current word's capitalization, read through isCapitalized.
 */
package com.telredex.app.keyboard;

/**
 * The word being typed, as SoftKeyboard asks about it.
 */
public class WordComposer {

	private boolean mIsCapitalized;

	public boolean isCapitalized() {
		return mIsCapitalized;
	}
}
