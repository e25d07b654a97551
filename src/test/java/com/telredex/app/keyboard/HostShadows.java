/*
 * Shadows for AudioManager, InputMethodManager and InputMethodService that turn click sounds,
 * input method picker requests and hide requests into values held in static fields. A test
 * installs them through @Config and can then assert on what the keyboard asked for. The fields are
 * shared by every test in the JVM, so clear must run before each test, as TypingTest does in its
 * @Before method.
 */
package com.telredex.app.keyboard;

import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * Records the keyboard's requests to the system that Robolectric drops: click sounds, the input
 * method picker and hiding the keyboard.
 */
public class HostShadows {

	/**
	 * Effect types in call order. The volume argument is dropped, so only the kind of click can be
	 * checked.
	 */
	public static final List<Integer> sounds = new ArrayList<Integer>();
	public static int pickerShown;
	public static int hideRequests;

	public static void clear() {
		sounds.clear();
		pickerShown = 0;
		hideRequests = 0;
	}

	@Implements(AudioManager.class)
	public static class Sounds extends ShadowAudioManager {
		@Implementation
		protected void playSoundEffect(int effectType, float volume) {
			sounds.add(effectType);
		}
	}

	@Implements(InputMethodManager.class)
	public static class Picker extends ShadowInputMethodManager {
		@Implementation
		protected void showInputMethodPicker() {
			pickerShown++;
		}
	}

	@Implements(InputMethodService.class)
	public static class Ime {
		@Implementation
		protected void requestHideSelf(int flags) {
			hideRequests++;
		}
	}
}
