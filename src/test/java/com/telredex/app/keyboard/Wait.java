/*
 * Polls a condition up to 250 times, sleeping 20 ms and advancing the main looper by 20 ms each
 * round, then asserts it, so a timeout fails the test.
 */
package com.telredex.app.keyboard;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/** Lets the app's threads and Robolectric's clock run until a condition holds, for up to five seconds. */
final class Wait {

	static void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 250 && !condition.call(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		assertTrue(condition.call());
	}
}
