/*
 * Drives the keyboard service under Robolectric the way the system would. The constructor creates
 * the service, opens an activity holding one EditText, starts input on it and finds the keyboard
 * view in the input window. Callers then use key to locate a key, press or type to tap it with
 * touch events, and text to read what reached the editor. The main looper is idled after each
 * step, so work the service posts has run before the next call.
 */
package com.telredex.app.keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;

/**
 * Does Android's part for the keyboard, with Robolectric as the host: SoftKeyboard is set up as the
 * system does it, input starts on an EditText, and keys are tapped on the keyboard view with touch
 * events, so the view turns them into onKey.
 */
@SuppressWarnings("deprecation")
public class KeyboardHost {

	public final SoftKeyboard service;
	public final LatinKeyboardView view;
	public final EditText editor;
	private final InputMethod mInputMethod;

	public KeyboardHost(int inputType, int imeOptions) {
		service = Robolectric.setupService(SoftKeyboard.class);
		mInputMethod = (InputMethod) service.onCreateInputMethodInterface();
		// The system attaches a window token to the input window; Robolectric has no display area for
		// the service's window context, so the token goes to the window alone.
		try {
			Method setToken = service.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
			setToken.setAccessible(true);
			setToken.invoke(service.getWindow(), new Binder());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		Activity activity = Robolectric.setupActivity(Activity.class);
		editor = new EditText(activity);
		activity.setContentView(editor);
		editor.requestFocus();
		editor.setInputType(inputType);
		editor.setImeOptions(imeOptions);
		startInput();
		// Looked up only after startInput, because showing the input is what creates the input
		// view inside the service window.
		view = (LatinKeyboardView) service.getWindow().findViewById(R.id.IKeyboardView);
		// The input window takes no focus from the editor's window, which receives the key events that
		// the keyboard sends.
		((ShadowViewRootImpl) Shadow.extract(editor.getViewRootImpl())).callWindowFocusChanged(true);
	}

	/**
	 * Starts input on the editor through the service's InputMethod interface and asks it to show
	 * its input, which creates the input view once and starts it.
	 */
	public void startInput() {
		EditorInfo info = new EditorInfo();
		// onCreateInputConnection fills info from the editor's input type and IME options, so
		// those must be set before this runs.
		mInputMethod.startInput(editor.onCreateInputConnection(info), info);
		mInputMethod.showSoftInputWithToken(0, null, new Binder(), null);
		ShadowLooper.idleMainLooper();
	}

	/** The key of the shown keyboard named by its label or by its first code. */
	public Keyboard.Key key(String name) {
		// A key matches by its label text or by its first code written as a decimal string, so
		// both "ㅎ" and "-5" work. The first match in layout order wins, and a name that matches
		// nothing throws.
		for (Keyboard.Key key : view.getKeyboard().getKeys()) {
			if ((key.label != null && name.contentEquals(key.label)) || name.equals(String.valueOf(key.codes[0])))
				return key;
		}
		throw new IllegalArgumentException("no key " + name);
	}

	/** Presses a key and holds it for the given time before letting go. */
	public void press(String name, long millis) {
		Keyboard.Key key = key(name);
		// Touches the key's centre in view coordinates, which is the key position plus the view
		// padding. For a key at x 0, width 80 and left padding 4, x is 44.
		float x = view.getPaddingLeft() + key.x + key.width / 2f;
		float y = view.getPaddingTop() + key.y + key.height / 2f;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// After release, 300 ms of posted main-looper messages run, so work the view schedules
		// around the release settles before the next press.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
	}

	public void type(String... names) {
		for (String name : names)
			press(name, 50);
	}

	public String text() {
		return editor.getText().toString();
	}
}
