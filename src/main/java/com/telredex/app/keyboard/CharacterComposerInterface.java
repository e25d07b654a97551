/*
 * The contract between the keyboard and a composer: each key goes through addChar, which splits
 * output into finished and composing text. delChar undoes one stroke, and reset clears the state
 * so that isComposing is false.
 */
package com.telredex.app.keyboard;

/**
 * Composes partial characters. KeyboardSwitcher keeps one composer for the full-size layouts and one
 * for the 3x4 layouts, and SoftKeyboard types every character through the current one.
 */
public interface CharacterComposerInterface
{
	boolean isComposing();

	/**
	 * sbComplete receives the text that is finished, sbComposing the text still being composed.
	 */
	void addChar(int key, StringBuilder sbComplete, StringBuilder sbComposing);

	/**
	 * Takes back the last stroke and puts what is left in sbComposing. Returns false when nothing
	 * is being composed.
	 */
	boolean delChar(StringBuilder sbComposing);

	void reset();
}
