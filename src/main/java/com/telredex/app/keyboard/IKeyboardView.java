/*
 * Renders every key of the attached keyboard in onDraw. Each key is drawn on a canvas translated
 * to its position, using the shared background drawable set to the key's current state. On top of
 * that goes either its icon, centred, or its label as text. The subclass supplies the drawable and
 * the colours. setOpacity applies one alpha to the background, the icon and the text, then redraws
 * all keys.
 */
package com.telredex.app.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The platform KeyboardView (touch, long-press popups, key preview and key repeat) drawing its keys
 * itself, with the key background and colours that the subclass sets from the theme, at mOpacity.
 */
@SuppressWarnings("deprecation")
public class IKeyboardView extends KeyboardView {

	private static final float SHADOW_RADIUS = 2f;

	protected Drawable mKeyBackground;
	protected int mKeyTextColor;
	protected int mShadowColor;
	protected int mPopupKeyTextColor;
	protected int mPreviewTextColor;
	protected int mOpacity = 255;
	protected int mPaddingTop;

	private final Paint mKeyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mKeyTextSize;
	private final int mLabelTextSize;

	public IKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mKeyTextSize = getResources().getDimensionPixelSize(R.dimen.key_text_size);
		mLabelTextSize = getResources().getDimensionPixelSize(R.dimen.label_text_size);
		mKeyPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOpacity(int opacity) {
		mOpacity = opacity;
		invalidateAllKeys();
	}

	@Override
	public void onDraw(Canvas canvas) {
		Keyboard keyboard = getKeyboard();
		if (keyboard == null)
			return;
		mPaddingTop = getPaddingTop();
		mKeyPaint.setColor(mKeyTextColor);
		// setAlpha must come after setColor, because setColor also replaces the alpha with the
		// colour's own.
		mKeyPaint.setAlpha(mOpacity);
		mKeyPaint.setShadowLayer(SHADOW_RADIUS, 0, 0, mShadowColor);
		for (Keyboard.Key key : keyboard.getKeys()) {
			// save and restore bracket the translate, so each key is placed from the view's origin
			// rather than from the previous key.
			canvas.save();
			canvas.translate(getPaddingLeft() + key.x, mPaddingTop + key.y);
			mKeyBackground.setState(key.getCurrentDrawableState());
			mKeyBackground.setBounds(0, 0, key.width, key.height);
			mKeyBackground.setAlpha(mOpacity);
			mKeyBackground.draw(canvas);
			if (key.icon != null) {
				int width = key.icon.getIntrinsicWidth();
				int height = key.icon.getIntrinsicHeight();
				int left = (key.width - width) / 2;
				int top = (key.height - height) / 2;
				key.icon.setBounds(left, top, left + width, top + height);
				key.icon.setAlpha(mOpacity);
				key.icon.draw(canvas);
			} else if (key.label != null && key.label.length() > 0) {
				String label = key.label.toString();
				// As the platform view does, short labels show in upper case while shifted.
				if (keyboard.isShifted() && label.length() < 3 && Character.isLowerCase(label.charAt(0)))
					label = label.toUpperCase();
				// Labels longer than one character use the label text size; single characters use
				// the key text size.
				mKeyPaint.setTextSize(label.length() > 1 ? mLabelTextSize : mKeyTextSize);
				// The baseline centres the text vertically, since ascent is negative. With height
				// 60, ascent -30 and descent 8, the baseline is (60 + 30 - 8) / 2 = 41.
				canvas.drawText(label, key.width / 2f,
						(key.height - mKeyPaint.ascent() - mKeyPaint.descent()) / 2, mKeyPaint);
			}
			canvas.restore();
		}
	}
}
