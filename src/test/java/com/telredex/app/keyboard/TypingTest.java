/*
 * Robolectric tests that type through KeyboardHost by key code or label and check the text that
 * reaches the editor, the keyboard shown, and the sounds, vibration, dialogs and picker requests
 * the service makes. Settings are written to the default preferences before a host is built, or
 * before startInput, which rereads them. The HostShadows shadows record sound effects, picker
 * calls and hide requests, and clear resets their static counts before every test.
 */
package com.telredex.app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;

/** Typing on the keyboards that KeyboardSwitcher shows, as Android drives SoftKeyboard. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostShadows.Sounds.class, HostShadows.Picker.class, HostShadows.Ime.class})
@SuppressWarnings("deprecation")
public class TypingTest {

	// Multi-line text, so Enter (code 10) inserts a newline, as the first test's expected text
	// shows.
	private static final int TEXT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void clear() {
		HostShadows.clear();
	}

	private void setting(String key, Object value) {
		android.content.SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Integers are stored with putInt, and any other non-Boolean value is cast to String, so
		// other types throw ClassCastException.
		if (value instanceof Boolean) edit.putBoolean(key, (Boolean) value);
		else if (value instanceof Integer) edit.putInt(key, (Integer) value);
		else edit.putString(key, (String) value);
		edit.commit();
	}

	private static boolean shows(KeyboardHost host, String label) {
		for (Keyboard.Key key : host.view.getKeyboard().getKeys())
			if (key.label != null && label.contentEquals(key.label)) return true;
		return false;
	}

	@Test
	public void englishQwertyTypesWithShiftCapsLockDeleteSpaceAndEnter() {
		KeyboardHost host = new KeyboardHost(TEXT, 0);
		// Trace: -2 leaves Korean for qwerty, -1 shifts only the h, 32 adds a space, -5 deletes
		// the x and 10 adds a newline. Holding -1 for 1000 ms locks caps, so o and k are both
		// upper case, and -9 types ".com".
		host.type("-2", "-1", "h", "i", "32", "x", "-5", "10");
		host.press("-1", 1000);
		host.type("o", "k", "-9");
		assertEquals("Hi \nOK.com", host.text());
	}

	@Test
	public void longPressOpensTheKeysPopupCharacters() {
		KeyboardHost host = new KeyboardHost(TEXT, 0);
		host.type("-2");
		// Holding q for 1000 ms opens its popup window, whose first key is "1".
		host.press("q", 1000);
		android.inputmethodservice.KeyboardView popup = (android.inputmethodservice.KeyboardView)
				shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("1", popup.getKeyboard().getKeys().get(0).label.toString());
	}

	@Test
	public void autoCapShiftsAtTheStartOfTheFieldAndOfALine() {
		setting("auto_cap", true);
		KeyboardHost host = new KeyboardHost(TEXT, 0);
		// With auto_cap on, a at the start of the field and c after the newline are capitalised,
		// while b is not.
		host.type("-2", "a", "b", "10", "c");
		assertEquals("Ab\nC", host.text());
	}

	@Test
	public void keypadSettingsReachTheKeyboard() {
		setting("hangul_vertical_keypad_mode", "0");
		setting("key_height", 40);
		setting("opacity", 50);
		setting("show_preview", false);
		setting("lefthand_spacebar", true);
		KeyboardHost host = new KeyboardHost(TEXT, 0);
		assertTrue(shows(host, "ㅂ"));
		assertEquals((int) (40 * context.getResources().getDisplayMetrics().density), host.key("ㅂ").height);
		// An opacity of 50 reaches the view as 127, about half of 255.
		assertEquals(127, host.view.mOpacity);
		assertFalse(host.view.isPreviewEnabled());
		// lefthand_spacebar puts space (32) to the left of the -8 key.
		assertTrue(host.key("32").x < host.key("-8").x);

		setting("hangul_vertical_keypad_mode", "2");
		setting("eng_vertical_keypad_mode", "1");
		setting("sym_vertical_keypad_mode", "1");
		// startInput rereads the three layouts. Layout 2 gives ㅂ the popup ㅃ, English layout 1
		// shows an abc key and symbol layout 1 shows ◀.
		host.startInput();
		assertEquals("ㅃ", host.key("ㅂ").popupCharacters.toString());
		host.type("-2");
		assertTrue(shows(host, "abc"));
		host.type("-13");
		assertTrue(shows(host, "◀"));

		setting("hangul_vertical_keypad_mode", "1");
		host.startInput();
		assertTrue(shows(host, "ㆍ"));
	}

	@Test
	public void landscapeUsesTheFullSizeLayouts() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Rotation 90 means landscape, where ㅂ shows with default settings, while in portrait the
		// default Korean keyboard shows ㆍ.
		shadowOf(wm.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		KeyboardHost host = new KeyboardHost(TEXT, 0);
		assertTrue(shows(host, "ㅂ"));
	}

	@Test
	public void modeKeysSwitchKeyboards() {
		// Trace: -2 gives qwerty, -7 gives symbols, where "." still types, -3 hides the keyboard
		// once, and -7 then -2 return through qwerty to ㆍ. -12 opens the number pad, and with
		// symbol layout 1, -13, -15 and -14 page through the symbols, -10 returns to ㆍ, and -12
		// then -11 reach qwerty.
		KeyboardHost host = new KeyboardHost(TEXT, 0);
		host.type("-2");
		assertTrue(shows(host, "q"));
		host.type("-7");
		assertTrue(shows(host, "@"));
		host.type(".");
		assertEquals(".", host.text());
		host.type("-3");
		assertEquals(1, HostShadows.hideRequests);
		host.type("-7");
		assertTrue(shows(host, "q"));
		host.type("-2");
		assertTrue(shows(host, "ㆍ"));
		host.type("-12");
		assertTrue(shows(host, "0"));
		setting("sym_vertical_keypad_mode", "1");
		host.startInput();
		host.type("-13", "-15");
		assertTrue(shows(host, "♥"));
		host.type("-14", "-14");
		assertTrue(shows(host, "("));
		host.type("-10");
		assertTrue(shows(host, "ㆍ"));
		host.type("-12", "-11");
		assertTrue(shows(host, "q"));
	}

	@Test
	public void theFieldDecidesTheStartingKeyboard() {
		// The input class alone picks the start: numbers open the number pad, while dates, URIs
		// and email addresses open qwerty.
		assertTrue(shows(new KeyboardHost(InputType.TYPE_CLASS_NUMBER, 0), "0"));
		assertTrue(shows(new KeyboardHost(InputType.TYPE_CLASS_DATETIME, 0), "q"));
		assertTrue(shows(new KeyboardHost(TEXT | InputType.TYPE_TEXT_VARIATION_URI, 0), "q"));
		assertTrue(shows(new KeyboardHost(TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0), "q"));
	}

	@Test
	public void anEditorActionRelabelsEnterAndEnterPerformsIt() {
		KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_GO);
		// A one-element array lets the lambda record which action id the editor received.
		final int[] action = {-1};
		host.editor.setOnEditorActionListener((v, actionId, event) -> {
			action[0] = actionId;
			return true;
		});
		// IME_ACTION_GO relabels Enter as 이동, and Enter then performs the action instead of
		// inserting text, while the ㄱㅋ key types only ㄱ on a tap.
		assertEquals("이동", host.key("10").label.toString());
		host.type("ㄱㅋ", "10");
		assertEquals(EditorInfo.IME_ACTION_GO, action[0]);
		assertEquals("ㄱ", host.text());
	}

	@Test
	public void longPressOnTheModeKeyShowsTheOptionsMenu() {
		KeyboardHost host = new KeyboardHost(TEXT, 0);
		// Holding the mode key opens a menu: item 1 asks for the input method picker and item 0
		// starts KeyboardSettings.
		host.press("-2", 1000);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(menu.isShowing());
		shadowOf(menu).clickOnItem(1);
		assertEquals(1, HostShadows.pickerShown);

		host.press("-2", 1000);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(KeyboardSettings.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void keysVibrateAndClickByKindUnlessTheRingerIsNotNormal() {
		KeyboardHost host = new KeyboardHost(TEXT, 0);
		// One key of each kind, letter, delete, space and Enter, gives the four effect types in
		// that order and a 50 ms vibration.
		host.type("ㄱㅋ", "-5", "32", "10");
		ShadowVibrator vibrator = shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
		assertEquals(50, vibrator.getMilliseconds());
		assertEquals(Arrays.asList(AudioManager.FX_KEYPRESS_STANDARD, AudioManager.FX_KEYPRESS_DELETE,
				AudioManager.FX_KEYPRESS_SPACEBAR, AudioManager.FX_KEYPRESS_RETURN), HostShadows.sounds);

		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		// The broadcast plus an idle looper let the service learn the ringer is set to vibrate,
		// after which a key adds no sound and the list stays at 4.
		context.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		host.type("ㄱㅋ");
		assertEquals(4, HostShadows.sounds.size());
	}

	@Test
	public void aHardwareKeyboardInKoreanModeTypesJamo() {
		KeyboardHost host = new KeyboardHost(TEXT, 0);
		// Shift with Space on a hardware keyboard switches to Korean mode, where G, K and S
		// compose ㅎ, ㅏ and ㄴ into 한.
		host.service.onKeyDown(KeyEvent.KEYCODE_SHIFT_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
		host.service.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
		host.service.onKeyUp(KeyEvent.KEYCODE_SHIFT_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
		for (int code : new int[] {KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_S})
			host.service.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		assertEquals("한", host.text());
	}
}
