/*
 * Keeps an ordered list of ints in a fixed array of ten slots that never grows; add appends at
 * mLength, remove shifts later items down one place, and clear only resets the count.
 */
package com.telredex.app.keyboard;

public class MyIntegerVector {

	private static final int BUFFER_LENGTH = 10;

	private int[] mBuffer = null;
	private int mLength;

	public MyIntegerVector() {

		mBuffer = new int[BUFFER_LENGTH];
		for (int ii = 0; ii < BUFFER_LENGTH; ii++) {
			mBuffer[ii] = 0;
		}
	}

	public int size() {

		return mLength;
	}

	public void add(int n) {

		mBuffer[mLength++] = n;
	}

	public int get(int index) {

		return mBuffer[index];
	}

	public void remove(int index) {

		for (int ii = index + 1; ii < mLength; ii++)
			mBuffer[ii-1] = mBuffer[ii];

		mLength--;
	}
	
	public void clear() {
		
		mLength = 0;
	}
}
