/*
 * Builds a themed keyboard from an XML layout template and keeps per-keyboard shift and enter-key
 * state. The main constructor puts theme drawables on the shift, delete, space and -8 keys, and
 * for a left-hand layout swaps the places of space and the -8 key. createKeyFromXml records the
 * '\n' key, which setImeOptions later relabels for the editor's action, remembering that action in
 * mReturnAction. Shift uses its own three-state machine only after enableShiftLock has found the
 * shift key; before that, shift calls go to the base class.
 */
package com.telredex.app.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.inputmethod.EditorInfo;

@SuppressWarnings("deprecation")
public class LatinKeyboard extends IKeyboard {

	private static final int SHIFT_OFF = 0;
	private static final int SHIFT_ON = 1;
	private static final int SHIFT_LOCKED = 2;
	
	/**
	 * Set only by enableShiftLock; while null, setShifted and isShifted defer to the base class.
	 */
	private Key mShiftKey;
	/**
	 * Last key with code '\n' created from XML; setImeOptions does nothing while it is null.
	 */
	private Key mEnterKey;
	private int mShiftState = SHIFT_OFF;
	ThemeManager mThemeManager = null;
	private Drawable mShiftIcon;
	private Drawable mShiftLockIcon;
	private Drawable mShiftOnIcon;
	/**
	 * Action matched by setImeOptions, or -1 when the enter key keeps its plain return look.
	 */
	private int mReturnAction = -1;

	public LatinKeyboard(Context ctx, int layoutTemplate, int id, ThemeManager themeMgr, int keyHeight, boolean bLeftHandSpacebar) {
		super(ctx, layoutTemplate, id, keyHeight);

		mThemeManager = themeMgr;

		mShiftLockIcon = mThemeManager.getDrawable("shift_lock", true);
		mShiftOnIcon = mThemeManager.getDrawable("shift_on", true);
		mShiftIcon = mThemeManager.getDrawable("shift", true);

		// Missing state icons fall back to the plain shift icon, so every shift state still draws
		// something when the theme has a shift icon.
		if (mShiftOnIcon == null)
			mShiftOnIcon = mShiftIcon;

		if (mShiftLockIcon == null)
			mShiftLockIcon = mShiftIcon;

		if (bLeftHandSpacebar) {
			//Left Hand.
			// [Spacebar] - [Emoticon]
			Key space_key = null, emoticon_key = null;
			
			//Find keys.
			for (Key k : getKeys()) {
				if ((k.codes[0] == 32))
					space_key = k;
				if ((k.codes[0] == -8))
					emoticon_key = k;
			}

			// Swaps the space and emoticon (-8) keys while widths stay as they are. With space
			// x=100, width=300 (right edge 400) and emoticon key x=40, width=60, space moves to
			// x=40 and the emoticon key to x=340.
			if ((space_key != null) && (emoticon_key != null)) {
				int space_rect_right = space_key.x + space_key.width;
				int emoticon_rect_width = emoticon_key.width;

				space_key.x = emoticon_key.x;
				emoticon_key.x = space_rect_right - emoticon_rect_width;
			}
		}

		// Clearing the label leaves only the icon to draw; the shift key keeps its label when the
		// theme has no shift icon.
		for (Key k : getKeys()) {
			switch (k.codes[0]) {
				case KEYCODE_SHIFT:
					if (mShiftIcon != null) {
						k.iconPreview = mThemeManager.getDrawable("shift_feedback", true);
						k.icon = mShiftIcon;
						k.label = null;
					}
					break;

				case KEYCODE_DELETE:
					k.iconPreview = mThemeManager.getDrawable("backspace_feedback", false);
					k.icon = mThemeManager.getDrawable("backspace", false);
					k.label = null;
					break;

				case 32: // space
					k.iconPreview = mThemeManager.getDrawable("spacebar_feedback", false);
					k.icon = mThemeManager.getDrawable("spacebar", false);
					k.label = null;
					break;

				case -8:
					k.iconPreview = mThemeManager.getDrawable("emoticon_feedback", false);
					k.icon = mThemeManager.getDrawable("emoticon", false);
					k.label = null;
					break;
			}

			// Previews get bounds at their intrinsic size, since a drawable with empty bounds
			// draws nothing; this also covers previews set from XML.
			if (k.iconPreview != null)
				k.iconPreview.setBounds(0, 0, k.iconPreview.getIntrinsicWidth(), k.iconPreview.getIntrinsicHeight());
		}
	}

	public LatinKeyboard(Context ctx, int layoutTemplate, ThemeManager themeMgr, int keyHeight, boolean bLeftHandSpacebar) {
		this(ctx, layoutTemplate, 0, themeMgr, keyHeight, bLeftHandSpacebar);

	}

	/**
	 * Builds a keyboard from a character string, without theming or the left-hand swap;
	 * mThemeManager stays null here.
	 */
	public LatinKeyboard(Context ctx, int layoutTemplate, CharSequence characters, int columns, int horizontalPadding, int keyHeight) {
		super(ctx, layoutTemplate, characters, columns, horizontalPadding, keyHeight);
	}

	@Override
	protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
		Key key = new LatinKey(res, parent, x, y, parser);
		if (key.codes[0] == '\n')
			mEnterKey = key;

		return key;
	}

	boolean isShiftLocked() {
		return mShiftState == SHIFT_LOCKED;
	}

	public int getReturnAction() {
		return mReturnAction;
	}

	void setImeOptions(Resources res, int options) {
		if (mEnterKey == null)
			return;

		// Popups and text are cleared first so the enter key sends only its code, whatever the
		// layout declared.
		mEnterKey.popupCharacters = null;
		mEnterKey.popupResId = 0;
		mEnterKey.text = null;

		// The no-enter-action flag stays in the mask, so when it is set no case matches:
		// IME_ACTION_SEARCH (3) with IME_FLAG_NO_ENTER_ACTION (0x40000000) gives 0x40000003 and
		// shows the return icon.
		switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
			case EditorInfo.IME_ACTION_GO:
				mEnterKey.iconPreview = null;
				mEnterKey.icon = null;
				mEnterKey.label = res.getText(R.string.label_go_key);
				mReturnAction = EditorInfo.IME_ACTION_GO;
				break;

			case EditorInfo.IME_ACTION_NEXT:
				mEnterKey.iconPreview = null;
				mEnterKey.icon = null;
				mEnterKey.label = res.getText(R.string.label_next_key);
				mReturnAction = EditorInfo.IME_ACTION_NEXT;
				break;

			case EditorInfo.IME_ACTION_DONE:
				mEnterKey.iconPreview = null;
				mEnterKey.icon = null;
				mEnterKey.label = res.getText(R.string.label_done_key);
				mReturnAction = EditorInfo.IME_ACTION_DONE;
				break;

			case EditorInfo.IME_ACTION_SEARCH:
				mEnterKey.iconPreview = mThemeManager.getDrawable("search_feedback", false);
				mEnterKey.icon = mThemeManager.getDrawable("search", false);
				mEnterKey.label = null;
				mReturnAction = EditorInfo.IME_ACTION_SEARCH;
				break;

			case EditorInfo.IME_ACTION_SEND:
				mEnterKey.iconPreview = null;
				mEnterKey.icon = null;
				mEnterKey.label = res.getText(R.string.label_send_key);
				mReturnAction = EditorInfo.IME_ACTION_SEND;
				break;

			default:
				mEnterKey.iconPreview = mThemeManager.getDrawable("return_feedback", false);
				mEnterKey.icon = mThemeManager.getDrawable("return_normal", false);
				mEnterKey.label = null;
				mReturnAction = -1;
				break;
		}

		if (mEnterKey.iconPreview != null)
			mEnterKey.iconPreview.setBounds(0, 0, mEnterKey.iconPreview.getIntrinsicWidth(), mEnterKey.iconPreview.getIntrinsicHeight());
	}

	/**
	 * Finds the shift key and switches setShifted and isShifted to this class's state machine;
	 * without a shift key it does nothing.
	 */
	void enableShiftLock() {
		int index = getShiftKeyIndex();
		if (index >= 0) {
			mShiftKey = getKeys().get(index);
			if (mShiftKey instanceof LatinKey) {
				((LatinKey) mShiftKey).enableShiftLock();
			}
		}
	}

	@Override
	public boolean setShifted(boolean shiftState) {
		boolean shiftChanged = false;

		if (mShiftKey != null) {
			if (mShiftState == SHIFT_LOCKED) {
				mShiftKey.on = true;
				mShiftKey.icon = mShiftLockIcon;
				shiftChanged = true;
			} else if (!shiftState) {
				if (mShiftState == SHIFT_ON) {
					shiftChanged = true;
					mShiftState = SHIFT_OFF;
					mShiftKey.on = false;
					mShiftKey.icon = mShiftIcon;
				}
			} else {
				if (mShiftState == SHIFT_OFF) {
					shiftChanged = true;
					mShiftState = SHIFT_ON;
					// Single shift shows through the on-icon, not the on flag, which only the
					// locked state sets.
					mShiftKey.on = false;
					mShiftKey.icon = mShiftOnIcon;
				}
			}
		} else {
			shiftChanged = super.setShifted(shiftState);
		}

		return shiftChanged;
	}

	/**
	 * Changes only the state, not the icon; unlocking lands on ON rather than OFF, and the icon
	 * catches up on the next setShifted call.
	 */
	public void setShiftLocked(boolean shiftLocked) {
		if (shiftLocked) {
			mShiftState = SHIFT_LOCKED;
		} else {
			if (mShiftState == SHIFT_LOCKED) {
				mShiftState = SHIFT_ON;
			}
		}
	}

	@Override
	public boolean isShifted() {
		if (mShiftKey != null) {
			return mShiftState != SHIFT_OFF;
		} else {
			return super.isShifted();
		}
	}

	static class LatinKey extends Key {

		private boolean mShiftLockEnabled;

		public LatinKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
			super(res, parent, x, y, parser);
			// An empty popup string clears the popup layout id, so no popup keyboard opens for
			// that key.
			if ((popupCharacters != null) && (popupCharacters.length() == 0)) {
				popupResId = 0;
			}
		}

		void enableShiftLock() {
			mShiftLockEnabled = true;
		}

		@Override
		public void onReleased(boolean inside) {
			// With shift lock enabled a release toggles pressed, so the key stays down across
			// taps; on is cleared in both cases.
			if (!mShiftLockEnabled) {
				super.onReleased(inside);
			} else {
				pressed = !pressed;
			}
			on = false;
		}

		@Override
		public boolean isInside(int x, int y) {
			// Moving the touch point shifts the hit area: with height 50, a touch 4 pixels below a
			// bottom-row key becomes 1 pixel inside it. Shift's area moves left by a sixth of its
			// width and delete's moves right.
			if (((edgeFlags & EDGE_BOTTOM) != 0) || (codes[0] == KEYCODE_SHIFT) || (codes[0] == KEYCODE_DELETE)) {
				y -= height / 10;
			}

			if (codes[0] == KEYCODE_SHIFT)
				x += width / 6;

			if (codes[0] == KEYCODE_DELETE)
				x -= width / 6;

			return super.isInside(x, y);
		}
	}
}
