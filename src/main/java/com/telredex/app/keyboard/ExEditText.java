/*
 * Edit text that catches the back key before the input method sees it, so dialogs using it can
 * close on back through OnEditTextBackCb.
 */
package com.telredex.app.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class ExEditText extends EditText {

	private OnEditTextBackCb onBackCallBack;
	public void setOnEditTextBackCb(OnEditTextBackCb backCall) {
		onBackCallBack = backCall;
	}
	
	interface OnEditTextBackCb {
		void OnEditTextBack();
	}
	
	public ExEditText(Context a_context) {
		super(a_context);
	}

	public ExEditText(Context a_context, AttributeSet a_attributeSet) {
		super(a_context, a_attributeSet);
	}

	/**
	 * A back key-down is consumed only when a callback is set; without one it returns false and
	 * skips super. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {

		boolean consume = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if (onBackCallBack != null) {
				onBackCallBack.OnEditTextBack();
				consume = true;
			}
		}
		else {
			consume = super.onKeyPreIme(keyCode, event);
		}
		return consume;
	}
}
