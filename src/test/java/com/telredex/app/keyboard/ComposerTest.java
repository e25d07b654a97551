/*
 * Checks Hangul composition in two ways. End to end, it sets the keypad-mode preference and types
 * through KeyboardHost. Directly, it feeds characters to each composer through compose. shown puts
 * the editor's composing span in brackets, so one string captures both committed and composing
 * text.
 */
package com.telredex.app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.inputmethod.BaseInputConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Hangul and 3x4 composition: typing through SoftKeyboard, then the rules of the two composers. */
@RunWith(RobolectricTestRunner.class)
public class ComposerTest {

	private static KeyboardHost keyboard(String hangulMode) {
		// commit writes synchronously, so the mode is stored before KeyboardHost starts the
		// service.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("hangul_vertical_keypad_mode", hangulMode).commit();
		return new KeyboardHost(InputType.TYPE_CLASS_TEXT, 0);
	}

	/** The editor's text with its composing region in brackets. */
	private static String shown(KeyboardHost host) {
		StringBuilder text = new StringBuilder(host.text());
		int start = BaseInputConnection.getComposingSpanStart(host.editor.getText());
		if (start >= 0) {
			// The end bracket is inserted first, so the start index still points to the right
			// place. With text 한글 and span 1..2, the result is 한[글].
			text.insert(BaseInputConnection.getComposingSpanEnd(host.editor.getText()), ']');
			text.insert(start, '[');
		}
		return text.toString();
	}

	@Test
	public void twoSetTypingCommitsSyllablesAndComposesTheLast() {
		KeyboardHost host = keyboard("0");
		host.type("ㅎ", "ㅏ", "ㄴ", "ㄱ", "ㅡ", "ㄹ");
		assertEquals("한[글]", shown(host));
		// "32" matches by code, the space character. Each space commits the open syllable, and
		// "-5" later is matched the same way.
		host.type("32", "ㄷ", "ㅏ", "ㄹ", "ㄱ", "ㄱ", "ㅏ", "32", "ㄱ", "ㅗ", "ㅏ", "ㅈ", "ㅏ", "32", "ㄱ", "ㅏ", "ㅂ", "ㅅ", "ㅇ", "ㅣ");
		assertEquals("한글 닭가 과자 값[이]", shown(host));
		// Typing ㅅ and then deleting it restores the earlier state exactly, composing span
		// included.
		host.type("ㅅ", "-5");
		assertEquals("한글 닭가 과자 값[이]", shown(host));
	}

	@Test
	public void danmoeumTypesThroughTheTwoSetComposer() {
		KeyboardHost host = keyboard("2");
		host.type("ㄱ", "ㅗ", "ㅏ");
		assertEquals("[과]", shown(host));
	}

	@Test
	public void cheonjiinTypingBuildsVowelsFromStrokesAndCyclesConsonants() {
		KeyboardHost host = keyboard("1");
		host.type("ㅅㅎ", "ㅅㅎ", "ㅣ", "ㆍ", "ㄴㄹ", "ㄱㅋ", "ㅡ", "ㄴㄹ", "ㄴㄹ");
		assertEquals("한[글]", shown(host));
		host.type("32", "32", "ㅇㅁ", "ㅣ", "ㆍ", "ㄴㄹ", "32", "ㄴㄹ", "ㆍ", "ㆍ", "ㅣ", "ㅇㅁ");
		assertEquals("한글 안[녕]", shown(host));
		host.type("-5");
		// The delete takes back only the last stroke, ㅇ, so the syllable falls back to 녀.
		assertEquals("한글 안[녀]", shown(host));
	}

	@Test
	public void threeByFourEnglishCyclesLetters() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("eng_vertical_keypad_mode", "1").commit();
		KeyboardHost host = keyboard("1");
		// The 32 between the two jkl runs ends the first l without adding a space, as the result
		// hell[o] shows. Pressing a key n times picks its nth letter.
		host.type("-2", "ghi", "ghi", "def", "def", "jkl", "jkl", "jkl", "32", "jkl", "jkl", "jkl", "mno", "mno", "mno");
		assertEquals("hell[o]", shown(host));
	}

	/** Types keys on a composer, '\b' deleting; gives what was committed and, in brackets, what is composing. */
	private static String compose(CharacterComposerInterface composer, String keys) {
		StringBuilder committed = new StringBuilder();
		StringBuilder composing = new StringBuilder();
		composer.reset();
		for (char key : keys.toCharArray()) {
			StringBuilder complete = new StringBuilder();
			// composing is cleared before every key, so after the loop it holds only the last
			// key's composing text.
			composing.setLength(0);
			if (key == '\b') {
				// When the composer has nothing left to take back, a \b is recorded in the
				// committed text instead.
				if (!composer.delChar(composing))
					committed.append('\b');
			} else {
				composer.addChar(key, complete, composing);
			}
			committed.append(complete);
		}
		return committed + "[" + composing + "]";
	}

	@Test
	public void twoSetRules() {
		CharacterComposerInterface twoSet = new JNICharacterComposer();
		assertEquals("한[글]", compose(twoSet, "ㅎㅏㄴㄱㅡㄹ"));
		assertEquals("달[가]", compose(twoSet, "ㄷㅏㄹㄱㅏ"));
		assertEquals("[왜]", compose(twoSet, "ㅇㅗㅐ"));
		assertEquals("[ㅢ]", compose(twoSet, "ㅡㅣ"));
		assertEquals("가[ㄸ]", compose(twoSet, "ㄱㅏㄸ"));
		assertEquals("ㄱ[ㄴ]", compose(twoSet, "ㄱㄴ"));
		assertEquals("ㅏ[ㄱ]", compose(twoSet, "ㅏㄱ"));
		assertEquals("ㄳ[]", compose(twoSet, "ㄳ"));
		assertEquals("한a []", compose(twoSet, "ㅎㅏㄴa "));
		assertEquals("[달]", compose(twoSet, "ㄷㅏㄹㄱ\b"));
		// Four deletes take back the four strokes of ㄷㅏㄹㄱ. The fifth finds nothing composing, so
		// \b is recorded.
		assertEquals("\b[]", compose(twoSet, "ㄷㅏㄹㄱ\b\b\b\b\b"));
		twoSet.reset();
		assertFalse(twoSet.isComposing());
	}

	@Test
	public void threeByFourRules() {
		CharacterComposerInterface keypad = new JNICharacterComposer34();
		assertEquals("[ㄱ]", compose(keypad, "ㄱㄱㄱㄱ"));
		// Presses cycle ㄱ, ㅋ, ㄲ, ㄱ, and each delete undoes one press. Two deletes after four
		// presses therefore leave the second press's ㅋ.
		assertEquals("[ㅋ]", compose(keypad, "ㄱㄱㄱㄱ\b\b"));
		assertEquals("[ㅇㆍㆍ]", compose(keypad, "ㅇㆍㆍ"));
		assertEquals("[요]", compose(keypad, "ㅇㆍㆍㅡ"));
		assertEquals("[왜]", compose(keypad, "ㅇㆍㅡㅣㆍㅣ"));
		assertEquals("가[ㄸ]", compose(keypad, "ㄱㅣㆍㄷㄷㄷ"));
		// A fourth ㄷ cycles back past ㄸ to ㄷ.
		assertEquals("가[ㄷ]", compose(keypad, "ㄱㅣㆍㄷㄷㄷㄷ"));
		assertEquals("안[]", compose(keypad, "ㅇㅣㆍㄴ "));
		assertEquals(" []", compose(keypad, " "));
		assertEquals("안.[]", compose(keypad, "ㅇㅣㆍㄴ."));
		assertEquals("Y[]", compose(keypad, "WWW "));
		// Three presses of the key whose first letter is a give c. That c is committed when dd
		// starts on another key, which composes e.
		assertEquals("c[e]", compose(keypad, "aaadd"));
		assertEquals("[b]", compose(keypad, "aaa\b"));
	}
}
