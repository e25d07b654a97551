/*
 * Runs the keyboard once as an example. A stub server starts first, then a multi-line text field
 * receives input and the named keys are tapped. Finally the view is drawn into a bitmap that is
 * written out as PNG.
 */
package com.telredex.app.keyboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The README's start: the keyboard started on a text field, the keys named in the "keys" property
 * (labels or codes, separated by spaces) tapped in turn, the field's text printed and a picture of
 * the keyboard saved as target/keyboard.png. The notice and update servers are the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartKeyboard {

	@Test
	public void start() throws Exception {
		// The server is stopped in finally, so it is freed even when typing or drawing throws.
		StubServer server = new StubServer(StubServer.DATA, System.getProperty("keypad.notice.server"));
		try {
			KeyboardHost host = new KeyboardHost(
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_ACTION_NONE);
			String keys = System.getProperty("keys", "").trim();
			// A missing or blank property types nothing; otherwise the names are split on runs of
			// whitespace.
			if (!keys.isEmpty())
				host.type(keys.split("\\s+"));
			System.out.println("typed: " + host.text());

			// The bitmap takes the view's laid-out size, and NATIVE graphics mode lets draw
			// produce real pixels.
			Bitmap picture = Bitmap.createBitmap(host.view.getWidth(), host.view.getHeight(), Bitmap.Config.ARGB_8888);
			host.view.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream(new File("target/keyboard.png"))) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("keyboard: target/keyboard.png");
		} finally {
			server.stop();
		}
	}
}
