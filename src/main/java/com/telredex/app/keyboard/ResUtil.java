/*
 * Builds stateful drawables and color lists for buttons. The selectors choose a pressed, selected
 * or default image or color, checked in that order. The builder collects state sets and puts the
 * default entry last. StateDrawable wraps a drawable in one layer and tints it while pressed.
 */
package com.telredex.app.keyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.ArrayList;

public class ResUtil {
	public static class StateListDrawableBuilder {
		
		/**
		 * Pairs a state set with the drawable to show when that set matches.
		 */
		private class StateInfo {
			int[] stateSet;
			Drawable drawable;
			
			public StateInfo(int[] set, Drawable d) {
				stateSet = set;
				drawable = d;
			}
		}
		private Context mContext;
		/**
		 * Entries in the order they were added; create() keeps that order for entries with
		 * non-empty state sets.
		 */
		private ArrayList<StateInfo> mSavedState = new ArrayList<StateInfo>();

		public StateListDrawableBuilder(Context context) {
			mContext = context;
		}
		
		public void addState(final int[] stateSet, final Drawable d) {
			mSavedState.add(new StateInfo(stateSet, d));
		}

		/**
		 * Loads the drawable at once, so a bad resource id fails here rather than in create().
		 */
		public void addState(final int[] stateSet, final int resId) {
			Drawable d = mContext.getResources().getDrawable(resId);
			mSavedState.add(new StateInfo(stateSet, d));
		}
		
		/**
		 * StateListDrawable uses the first matching state set, so an empty set added early would
		 * hide every later one; empty sets are therefore held back. If several were added, the
		 * last wins; if none, the default entry is null.
		 */
		public StateListDrawable create() {
		    StateListDrawable ret = new StateListDrawable();
		    Drawable normalDrawable = null;
		    for (StateInfo info: mSavedState) {
		    	final int stateSetLength = info.stateSet.length; 
		    	if (stateSetLength == 0) {
		    		normalDrawable = info.drawable;
		    	} else {
		    		ret.addState(info.stateSet, info.drawable);
		    	}
		    }

		    // the empty (default) state must come last
		    ret.addState(new int[] {}, normalDrawable);
		    
			return ret;
		}

	}

    /**
     * create selector for drawable
     * @param context is used to get resources
     * @param nor_id is normal state resource id
     * @param sel_id is pressed state resource id
     * @param disable_id is selected state resource id
     * @return created state list drawable (selector) 
     */
	public static StateListDrawable createDrawableSelector(final Context context, final int nor_id, final int sel_id, final int disable_id) 
	{
		Resources res = context.getResources();
		StateListDrawable states = new StateListDrawable();

		// Pressed is checked before selected, with the empty default last. For example, a view
		// that is both pressed and selected shows sel_id.
		states.addState(new int[] {android.R.attr.state_pressed}, res.getDrawable(sel_id));
		states.addState(new int[] {android.R.attr.state_selected}, res.getDrawable(disable_id));
		states.addState(new int[] {}, res.getDrawable(nor_id));
		return states;
	}

	public static StateListDrawable createDrawableSelector(Drawable nor, Drawable sel, Drawable disable) 
	{
		StateListDrawable states = new StateListDrawable();

		states.addState(new int[] {android.R.attr.state_pressed}, sel);
		states.addState(new int[] {android.R.attr.state_selected}, disable);
		states.addState(new int[] {}, nor);
		return states;
	}

	public static ColorStateList createColorSelector(int nor, int sel, int disable) 
	{
		// Colors match the state arrays by position: sel for pressed, disable for selected, nor
		// otherwise.
		ColorStateList clist = new ColorStateList(
                new int[][]{
	 						new int[]{android.R.attr.state_pressed},
	 						new int[]{android.R.attr.state_selected},
	 						new int[]{},
                        },
                new int[] {sel, disable, nor});
		
		return clist;
	}

	public static class StateDrawable extends LayerDrawable
	{
		/**
		 * Chooses whether the pressed tint comes from mExtColor or from the fixed default.
		 */
		private boolean mUseExtColor = false; 
		private int mExtColor = 0;
		
		public StateDrawable(Drawable[] drawable) {
			super(drawable);
		}

		public StateDrawable(Drawable[] drawable, int extColor) {
			super(drawable);
			mUseExtColor = true;
			mExtColor  = extColor;
		}

		@Override
		public boolean isStateful() {
			return true;
		}
		@Override
		protected boolean onStateChange(int[] states) {
			// States are checked in array order. Any state other than pressed, multiline or
			// accelerated clears the tint, so a later state overrides an earlier pressed one. An
			// empty array leaves the current filter unchanged.
			for (int state: states) {
				if (state == android.R.attr.state_pressed) {
					if (mUseExtColor) {
						super.setColorFilter(mExtColor, PorterDuff.Mode.SRC_ATOP);
					} else {
						// Fixed ARGB tint; SRC_ATOP tints only pixels that are not transparent.
						super.setColorFilter(0x4052CCFF, PorterDuff.Mode.SRC_ATOP);
					}
				} else if (state == android.R.attr.state_multiline || 
						   state == android.R.attr.state_accelerated) {
					
				} else {
					// Color zero with DST mode keeps the destination pixels, which removes the
					// tint.
					super.setColorFilter(0, PorterDuff.Mode.DST);
				}
			}
			// LayerDrawable passes the states to its layers and reports whether any of them
			// changed.
			return super.onStateChange(states);
		}
	}

	/**
	 * make button click reactive but in a little ugly way 
	 * @param basedrawable is original drawable need to be changed to stateful
	 * @return stateful drawable
	 */
	public static Drawable makeClickReactionDrawable(final Drawable basedrawable) 
	{
		// Single-layer wrapper that uses the default pressed tint.
		return new StateDrawable(new Drawable[] {basedrawable});
	}
	
	public static Drawable makeClickReactionDrawable(final Drawable basedrawable, final int mixColor) 
	{
		return new StateDrawable(new Drawable[] {basedrawable}, mixColor);
	}
}
