/*
 * Shows a screen for managing three user emoticon sets held by FavoriteEmoticonManager, drawing
 * the chosen set as a grid of six rows by three cells. Tabs pick the set through setEmoticonSet,
 * which rebuilds the grid and the mCheckBoxes list on every call; refreshEmoticonSet redraws the
 * current set after any change. In mMode 0, a tap edits an emoticon, a long press deletes it, and
 * the add button or bottom label adds one, each through a dialog. In mMode 1, checkboxes appear
 * and picks collect in mDeleteTargetEmoticons until the delete label is pressed again. setEditMode
 * and resetEditMode switch labels and visibility between the two modes.
 */
package com.telredex.app.keyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.util.ArrayList;

public class EditMyEmoticonActivity extends Activity {

	/**
	 * Tab labels for sets 0, 1 and 2; their tags hold the set index that the tab listener passes
	 * to setEmoticonSet.
	 */
	TextView mTabMy1;
	TextView mTabMy2;
	TextView mTabMy3;
	/**
	 * Index of the set on screen, kept so refreshEmoticonSet and the dialogs act on it.
	 */
	int mCurrentEmoticonSet = 0;
	
	/**
	 * Checkboxes of the non-blank cells in the current grid; cleared and refilled by each
	 * setEmoticonSet, so it never holds checkboxes from two sets.
	 */
	ArrayList<ImageView> mCheckBoxes = new ArrayList<ImageView>();
	/**
	 * Emoticon texts picked for deletion; unlike mCheckBoxes it survives redraws and tab switches,
	 * and setEditMode reads it to restore each checkbox. Cleared by resetEditMode and after a
	 * confirmed delete.
	 */
	ArrayList<String> mDeleteTargetEmoticons = new ArrayList<String>();
	
	/**
	 * Last grid add button made by getAddEmoticonButton, hidden in edit mode; stays null until one
	 * is built.
	 */
	View mAddEmoticonBtn = null;
	
	/**
	 * 0 for normal use, 1 for selection mode where checkboxes show and taps on emoticon text do
	 * nothing.
	 */
	int mMode = 0;
	/**
	 * Whether the add label last selected all checkboxes; setEditMode sets it back to false on
	 * each redraw in mode 1.
	 */
	boolean mAllSelected = false;
	
	/**
	 * Converts dp to pixels by multiplying by the display density and dropping the fraction: 10 dp
	 * at density 1.5 gives 15, at 1.75 gives 17.
	 */
	public int DpToPixel(int a_dp) 
	{
	    Resources resources = getResources();
	    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a_dp, resources.getDisplayMetrics());
	    return (int)px;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_edit_my_emoticon);
		
		// Screen height in dp is used to split what is left after a fixed 255 dp across the six
		// rows.
		WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay(); // deprecated
		DisplayMetrics outMetrics = new DisplayMetrics ();
		display.getMetrics(outMetrics);		
		float density  = getResources().getDisplayMetrics().density;
		float dpHeight = outMetrics.heightPixels / density;
		
		LinearLayout a_lines[] = new LinearLayout[6];
		a_lines[0] = (LinearLayout)findViewById(R.id.emo_line_1);
		a_lines[1] = (LinearLayout)findViewById(R.id.emo_line_2);
		a_lines[2] = (LinearLayout)findViewById(R.id.emo_line_3);
		a_lines[3] = (LinearLayout)findViewById(R.id.emo_line_4);
		a_lines[4] = (LinearLayout)findViewById(R.id.emo_line_5);
		a_lines[5] = (LinearLayout)findViewById(R.id.emo_line_6);
		
		// Row height example: a 640 dp high screen gives (640 - 255) / 6 = 64 dp by integer
		// division, which DpToPixel turns into 128 px at density 2.
		for (int irow=0; irow<6; irow++) {
		 a_lines[irow].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
				 DpToPixel(((int)dpHeight-255)/6)));
		}
		
		mCheckBoxes.clear();
		mDeleteTargetEmoticons.clear();
		
		// Shared by the three tabs: restyles every tab as unselected, highlights the tapped one
		// with the same padding, and shows the set named by its tag.
		OnClickListener tabClickListener = new OnClickListener() {
			public void onClick(View vv) {				
				unselectAllTab();
				TextView tv = (TextView) vv;
				tv.setTextAppearance(EditMyEmoticonActivity.this,
						R.style.emo_menu_sel);
				tv.setBackgroundResource(R.drawable.tab_sel);
				tv.setPadding(30, 15, 30, 15);

				int layout_set = (Integer) tv.getTag();
				setEmoticonSet(layout_set);
			}
		};
		mTabMy1 = (TextView) findViewById(R.id.tab_my1);
		mTabMy1.setOnClickListener(tabClickListener);
		mTabMy1.setTag(0);
		mTabMy2 = (TextView) findViewById(R.id.tab_my2);
		mTabMy2.setOnClickListener(tabClickListener);
		mTabMy2.setTag(1);
		mTabMy3 = (TextView) findViewById(R.id.tab_my3);
		mTabMy3.setOnClickListener(tabClickListener);
		mTabMy3.setTag(2);

		// Starts on the first tab showing set 0 in mode 0.
		unselectAllTab();
		mTabMy1.setTextAppearance(EditMyEmoticonActivity.this,
				R.style.emo_menu_sel);
		mTabMy1.setBackgroundResource(R.drawable.tab_sel);
		mTabMy1.setPadding(30, 15, 30, 15);
		setEmoticonSet(0);
		
        TextView addTextView = (TextView)findViewById(R.id.add_emoticon);
        addTextView.setOnClickListener(mOnAddEmoticonClickListener);
        
        TextView deleteTextView = (TextView)findViewById(R.id.select_and_delete);
        // The first press enters selection mode; later presses, while mMode is 1, ask to delete
        // the picks. refreshEmoticonSet after setEditMode rebuilds the grid so the add cell
        // becomes a blank one, and calls setEditMode again on the new checkboxes.
        deleteTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mMode == 0) {
					mMode = 1;
					setEditMode();
					refreshEmoticonSet();
				}
				else {
					deleteSelectedEmoticons();
				}
			}        	
        });
	}

	/**
	 * Toggles a checkbox from the state stored in its EmoticonCheckBoxTag, so the tag, the image
	 * and mDeleteTargetEmoticons change together through setCheckboxChecked.
	 */
	OnClickListener onEmoticonCheckboxClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			
			EmoticonCheckBoxTag tagObject = (EmoticonCheckBoxTag)v.getTag();
			if (tagObject.checked == 0) {
				// UNCHECK -> CHECK
				setCheckboxChecked(v, true);
			}
			else {
				// CHECK -> UNCHECK
				setCheckboxChecked(v, false);
			}
		}
	};	
	
	/**
	 * In mode 1 the back key only leaves selection mode and drops the picks; in mode 0 it goes to
	 * the default handling. The grid is redrawn in both cases, so the add cell returns after
	 * leaving mode 1.
	 */
	public void onBackPressed() {
		
		if (mMode == 0) {
			super.onBackPressed();
		}
		else {
			mMode = 0;
			resetEditMode();
		}
		refreshEmoticonSet();
	}

	/**
	 * Adds without a duplicate check; setCheckboxChecked only calls it on an unchecked-to-checked
	 * change.
	 */
	void addDeleteTargetEmoticon(String a_emoticon) {
		mDeleteTargetEmoticons.add(a_emoticon);
	}
	
	/**
	 * Removes only the first equal entry, so one call undoes one add.
	 */
	void removeDeleteTargetEmoticon(String a_emoticon) {
		for (int i=0;i<mDeleteTargetEmoticons.size();i++) {
			if (mDeleteTargetEmoticons.get(i).equals(a_emoticon)) {
				mDeleteTargetEmoticons.remove(i);
				break;
			}
		}
	}
	
	/**
	 * Does nothing when no emoticon is picked. After confirming, each picked text is deleted from
	 * all three sets, not just the one on screen, then the screen returns to mode 0 and is
	 * redrawn. Cancel keeps the picks and stays in mode 1.
	 */
	void deleteSelectedEmoticons() {
		
		if (mDeleteTargetEmoticons.size() > 0) {
			new AlertDialog.Builder(this).setTitle("선택된 이모티콘을 삭제하시겠습니까?")
			.setPositiveButton("예", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					
					for (int i=0;i<mDeleteTargetEmoticons.size();i++) {
						FavoriteEmoticonManager.deleteEmoticon(0, mDeleteTargetEmoticons.get(i));
						FavoriteEmoticonManager.deleteEmoticon(1, mDeleteTargetEmoticons.get(i));
						FavoriteEmoticonManager.deleteEmoticon(2, mDeleteTargetEmoticons.get(i));	
					}
					mDeleteTargetEmoticons.clear();
					
					View addEmoticonBtn = findViewById(R.id.add_emoticon);
					addEmoticonBtn.setVisibility(View.VISIBLE);
					
					mMode = 0;
					resetEditMode();
					refreshEmoticonSet();
				}
			}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).show();
		}
	}
	
	/**
	 * Gives all three tabs the normal style and background with the same 30/15 padding used for
	 * the selected look.
	 */
	void unselectAllTab() {
		mTabMy1.setTextAppearance(EditMyEmoticonActivity.this,
				R.style.emo_menu_nor);
		mTabMy1.setBackgroundResource(R.drawable.tab_nor);
		mTabMy1.setPadding(30, 15, 30, 15);
		mTabMy2.setTextAppearance(EditMyEmoticonActivity.this,
				R.style.emo_menu_nor);
		mTabMy2.setBackgroundResource(R.drawable.tab_nor);
		mTabMy2.setPadding(30, 15, 30, 15);
		mTabMy3.setTextAppearance(EditMyEmoticonActivity.this,
				R.style.emo_menu_nor);
		mTabMy3.setBackgroundResource(R.drawable.tab_nor);
		mTabMy3.setPadding(30, 15, 30, 15);
	}

	void refreshEmoticonSet() {
		setEmoticonSet(mCurrentEmoticonSet);
	}
	
	/**
	 * Rebuilds the grid for a_set. Cell index is row * 3 + column, so row 2, column 1 is cell 7.
	 * With 7 emoticons, cells 0 to 6 show them, cell 7 gets the add button in mode 0 or a blank in
	 * mode 1, and cells 8 to 17 are blank. A set of 18 or more fills every cell, shows no add
	 * button and leaves items past index 17 off screen.
	 */
	void setEmoticonSet(int a_set) {
		mCurrentEmoticonSet = a_set;
		
		// New checkbox views are registered by getEmoticonTextView below, so the old ones are
		// dropped first.
		mCheckBoxes.clear();
		
		LinearLayout a_lines[] = new LinearLayout[6];
		a_lines[0] = (LinearLayout)findViewById(R.id.emo_line_1);
		a_lines[1] = (LinearLayout)findViewById(R.id.emo_line_2);
		a_lines[2] = (LinearLayout)findViewById(R.id.emo_line_3);
		a_lines[3] = (LinearLayout)findViewById(R.id.emo_line_4);
		a_lines[4] = (LinearLayout)findViewById(R.id.emo_line_5);
		a_lines[5] = (LinearLayout)findViewById(R.id.emo_line_6);
		
		int totalIndex = 0;
		String[] targetEmoSet = FavoriteEmoticonManager.getUserEmoticon(a_set);
		
		int maxColumn = 3;
		for (int irow=0; irow<a_lines.length; irow++) {
			
			a_lines[irow].removeAllViews();
			
			for (int icolumn=0; icolumn<maxColumn; icolumn++) {
				
				// The last column uses a different background drawable from the first two.
				boolean isLastColumn = (icolumn == maxColumn - 1);
				int backgroundResourceId;				
				if (isLastColumn) backgroundResourceId = R.drawable.selector_text_emoticon_back;
				else backgroundResourceId = R.drawable.selector_text_emoticon_back2;
				
				totalIndex = irow * maxColumn + icolumn;
				
				if (targetEmoSet.length > totalIndex) {
					a_lines[irow].addView(getEmoticonTextView(targetEmoSet[totalIndex], backgroundResourceId));
				}
				else if (targetEmoSet.length == totalIndex) {
					if (mMode == 1)
						a_lines[irow].addView(getEmoticonTextView("", backgroundResourceId));
					else
						a_lines[irow].addView(getAddEmoticonButton(backgroundResourceId));
				}
				else {
					a_lines[irow].addView(getEmoticonTextView("", backgroundResourceId));
				}
			}
		}
		
		// New checkboxes start unchecked, so in mode 1 setEditMode restores their state from
		// mDeleteTargetEmoticons.
		if (mMode == 1) {
			setEditMode();
		}
		
	}
	
	/**
	 * Shows every checkbox and marks it from mDeleteTargetEmoticons, hides the grid add button,
	 * and switches the two bottom labels to select-all and delete. It runs on each redraw in mode
	 * 1, so the select-all state resets to false each time.
	 */
	private void setEditMode() {
		
		for (int i=0;i<mCheckBoxes.size();i++) {
			ImageView checkBox = mCheckBoxes.get(i);
			checkBox.setVisibility(View.VISIBLE);
			
			EmoticonCheckBoxTag tagObject = (EmoticonCheckBoxTag)checkBox.getTag();
			if (mDeleteTargetEmoticons.contains(tagObject.emoticon)) {
				tagObject.checked = 1;
				checkBox.setImageResource(R.drawable.checkbox_sel);
			}
			else {
				tagObject.checked = 0;
				checkBox.setImageResource(R.drawable.checkbox_nor);
			}			
		}
		
		if (mAddEmoticonBtn != null) {
			mAddEmoticonBtn.setVisibility(View.INVISIBLE);			
		}
		
		TextView addTextView = (TextView) findViewById(R.id.add_emoticon);
		addTextView.setText("전체선택");
		TextView deleteTextView = (TextView) findViewById(R.id.select_and_delete);
		deleteTextView.setText("삭제");
		
		mAllSelected = false;
	}
	
	/**
	 * Hides the checkboxes, shows the add button again, drops all picks and restores the add and
	 * select-delete labels. Callers set mMode to 0 before calling it.
	 */
	private void resetEditMode() {
		
		for (int i=0;i<mCheckBoxes.size();i++) {
			ImageView checkBox = mCheckBoxes.get(i);
			checkBox.setVisibility(View.GONE);
		}
		
		if (mAddEmoticonBtn != null) {
			mAddEmoticonBtn.setVisibility(View.VISIBLE);			
		}

		mDeleteTargetEmoticons.clear();
		
		TextView addTextView = (TextView) findViewById(R.id.add_emoticon);
		addTextView.setText("추가");		
		TextView deleteTextView = (TextView) findViewById(R.id.select_and_delete);
		deleteTextView.setText("선택삭제");
	}
	
	/**
	 * A tap on an emoticon in mode 0 opens a dialog prefilled with its text, taken from the view's
	 * tag. The positive button, or a search, done or Enter action, replaces the old text with the
	 * new one in the current set and redraws; the editor actions also close the dialog. The focus
	 * listener keeps the soft keyboard shown, and the back key, caught by ExEditText, cancels the
	 * dialog.
	 */
	View.OnClickListener OnEmoticonClickForEdit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if (mMode == 0) {
				final String emoticon = (String)v.getTag();
				ExEditText et = new ExEditText(EditMyEmoticonActivity.this);
				et.setInputType(513);
				et.setText(emoticon);
				et.selectAll();
								
				final AlertDialog dialog = new AlertDialog.Builder(EditMyEmoticonActivity.this)
					.setTitle("My 이모티콘을 편집하실 수 있습니다.")
					.setView(et)
					.setPositiveButton("적용하기", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							
							FavoriteEmoticonManager.changeEmoticon(mCurrentEmoticonSet, emoticon, et.getText().toString());
							refreshEmoticonSet();
						}
					}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).create();	
				
				et.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean b) {						
						dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				});
				
				et.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v,
							int actionId, KeyEvent event) {
						boolean handled = false;
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_ACTION_DONE
								|| event != null && event.getAction() == KeyEvent.ACTION_DOWN
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
							FavoriteEmoticonManager.changeEmoticon(mCurrentEmoticonSet, emoticon, et.getText().toString());
							refreshEmoticonSet();
							dialog.cancel();
							handled = true;
						}
						return handled;
					}
				});
				
				et.setOnEditTextBackCb(new ExEditText.OnEditTextBackCb() {
					@Override
					public void OnEditTextBack() {
						dialog.cancel();
					}
				});				
				dialog.show();				
			}
		}
	};
	
	/**
	 * A long press in mode 0 asks to delete that one emoticon from the current set only. It
	 * returns true in any mode, so a long press never also fires the tap listener.
	 */
	View.OnLongClickListener OnEmoticonLongClickForDelete = new View.OnLongClickListener() {	
		@Override
		public boolean onLongClick(View v) {
			
			if (mMode == 0) {
				final String emoticon = (String)v.getTag();
				new AlertDialog.Builder(EditMyEmoticonActivity.this).setTitle("선택된 이모티콘을 삭제하시겠습니까?")
					.setPositiveButton("예", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							FavoriteEmoticonManager.deleteEmoticon(mCurrentEmoticonSet, emoticon);
							refreshEmoticonSet();
						}
					}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).show();
			}
			return true;
		}
	};
	
	/**
	 * Shared by the bottom add label and the grid add button. In mode 1 it toggles all checkboxes
	 * of the current grid, leaving picks from other sets as they are; in mode 0 it opens an add
	 * dialog that works like the edit dialog but calls addEmoticon.
	 */
	private View.OnClickListener mOnAddEmoticonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View vv) {
			
			if (mMode != 0) {
				if (mAllSelected == false) {
					TextView addTextView = (TextView)findViewById(R.id.add_emoticon);
					addTextView.setText("전체해제");
					
					for (View cb : mCheckBoxes) {
						setCheckboxChecked(cb, true);
					}
					mAllSelected = true;
				}
				else {
					TextView addTextView = (TextView)findViewById(R.id.add_emoticon);
					addTextView.setText("전체선택");
					
					for (View cb : mCheckBoxes) {
						setCheckboxChecked(cb, false);
					}
					mAllSelected = false;					
				}
			}
			else {
				final ExEditText et = new ExEditText(EditMyEmoticonActivity.this);
				et.setInputType(513);
				final AlertDialog dialog = new AlertDialog.Builder(EditMyEmoticonActivity.this)
					.setTitle("My 이모티콘을 추가하실 수 있습니다.")
					.setView(et)
					.setPositiveButton("추가하기", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							FavoriteEmoticonManager.addEmoticon(mCurrentEmoticonSet, et.getText().toString());
							refreshEmoticonSet();
						}
					}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).create();
				
				et.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean b) {						
						dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				});
				
				et.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v,
							int actionId, KeyEvent event) {
						boolean handled = false;
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_ACTION_DONE
								|| event != null && event.getAction() == KeyEvent.ACTION_DOWN
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
							FavoriteEmoticonManager.addEmoticon(mCurrentEmoticonSet, et.getText().toString());
							refreshEmoticonSet();
							dialog.cancel();
							handled = true;
						}
						return handled;
					}
				});
				
				et.setOnEditTextBackCb(new ExEditText.OnEditTextBackCb() {
					@Override
					public void OnEditTextBack() {
						dialog.cancel();
					}
				});				
				dialog.show();
			}
		}
	};
	
	/**
	 * Acts only on a real state change, so repeated select-all presses never add the same
	 * checkbox's text twice to mDeleteTargetEmoticons.
	 */
	void setCheckboxChecked(View v, boolean a_checked) {
		
		EmoticonCheckBoxTag tagObject = (EmoticonCheckBoxTag)v.getTag();
		
		// UNCHECK -> CHECK
		if (a_checked) {
			if (tagObject.checked == 0) {
				tagObject.checked = 1;
				addDeleteTargetEmoticon(tagObject.emoticon);
				((ImageView) v).setImageResource(R.drawable.checkbox_sel);
			}
		}
		// CHECK -> UNCHECK
		else {
			if (tagObject.checked == 1) {
				tagObject.checked = 0;
				removeDeleteTargetEmoticon(tagObject.emoticon);
				((ImageView) v).setImageResource(R.drawable.checkbox_nor);
			}
		}
	}
	
	/**
	 * Inflates one grid cell holding a two-line, end-ellipsized text, weighted to a third of the
	 * row. Only non-empty texts get the tap and long-press listeners and a registered checkbox;
	 * blank cells stay inert and show no checkbox in edit mode.
	 */
	View getEmoticonTextView(String a_emoticon, int backgroundResourceId) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout linearLayout = (LinearLayout)inflater.inflate(R.layout.edit_emoticon_element, null);
		
		linearLayout.setBackgroundResource(backgroundResourceId);		
		
		TextView v = (TextView) linearLayout.findViewById(R.id.emoticon_text);
		
		v.setText(a_emoticon);
		v.setTag(a_emoticon);
		v.setMaxLines(2);
		v.setEllipsize(TruncateAt.END);
		linearLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.3333f));
		
		if (!a_emoticon.equals("")) {
			v.setOnClickListener(OnEmoticonClickForEdit);
			v.setOnLongClickListener(OnEmoticonLongClickForDelete);
			
			ImageView checkBox = (ImageView) linearLayout.findViewById(R.id.emoticon_checkbox);
			checkBox.setTag(new EmoticonCheckBoxTag(0, a_emoticon));
			checkBox.setOnClickListener(onEmoticonCheckboxClickListener);
			mCheckBoxes.add(checkBox);
		}
		
		return linearLayout;
	}
	
	/**
	 * Builds the grid add button; the second layout params replace the first. It is remembered in
	 * mAddEmoticonBtn so setEditMode and resetEditMode can hide and show it.
	 */
	View getAddEmoticonButton(int backgroundResourceId) {
		ImageView v = new ImageView(this);
		v.setScaleType(ImageView.ScaleType.CENTER);
		v.setBackgroundResource(backgroundResourceId);
		v.setImageResource(R.drawable.selector_add_emoticon);
		v.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
		v.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.3333f));
		v.setOnClickListener(mOnAddEmoticonClickListener);
		
		mAddEmoticonBtn = v;
		return v;
	}
	
	/**
	 * Tag on each checkbox: checked is 0 or 1, and emoticon is the cell text the pick stands for.
	 */
	class EmoticonCheckBoxTag {
		
		public int checked = 0;
		public String emoticon = "";		
		public EmoticonCheckBoxTag(int a_checked, String a_emoticon) {
			checked = a_checked;
			emoticon = a_emoticon;
		}
	}
}
