/*
 * Chooses, builds and caches the input method's on-screen keyboard layouts, and tracks the active
 * input mode and shift state. setCurrentKeyboard builds each layout the first time it is needed
 * and keeps it in a field until makeKeyboards clears the caches. setShifted, the toggles and the
 * next/previous symbol helpers change mode or shift state and then call setCurrentKeyboard again.
 * It picks a layout from the mode, the Hangul, English and symbol keypad settings, shift and
 * orientation. The 3x4 layouts use one character composer and all other layouts use a second one,
 * and a mode change finishes any composition first. setInputView must be called before any method
 * that touches the view.
 */
package com.telredex.app.keyboard;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;
import android.view.inputmethod.InputConnection;

public class KeyboardSwitcher {
    
    SoftKeyboard            mContext;
    LatinKeyboardView       mInputView;
    ThemeManager            mThemeManager = null;
    
    public static final int MODE_TEXT_HANGUL = 1;
    public static final int MODE_TEXT_ENG = 2;
    /**
     * Text modes run from 1 up to this value, so MODE_TEXT_HANGUL and MODE_TEXT_ENG are the only
     * text modes.
     */
    public static final int MODE_TEXT_COUNT = MODE_TEXT_ENG;
    /**
     * Keypad layout choices, compared against mHangulKeypadMode, mEngKeypadMode and
     * mSymKeypadMode; DANMOEUM is checked only for the Hangul setting.
     */
    public static final int KEYPAD_MODE_QWERTY = 0;
    public static final int KEYPAD_MODE_34 = 1;
    public static final int KEYPAD_MODE_DANMOEUM = 2;
    /**
     * Symbol pages 3 to 7 form the ring walked by getNextSymbolMode and getPrevSymbolMode;
     * MODE_NUMBERS (8) shares their case in setCurrentKeyboard but is outside the ring.
     */
    public static final int MODE_SYMBOLS_1 = 3;
    public static final int MODE_SYMBOLS_2 = 4;
    public static final int MODE_SYMBOLS_3 = 5;
    public static final int MODE_SYMBOLS_4 = 6;
    public static final int MODE_SYMBOLS_5 = 7;
    public static final int MODE_NUMBERS = 8;
    /**
     * EMAIL, IM and URL have no case of their own in setCurrentKeyboard, so they take its default
     * English branch.
     */
    public static final int MODE_EMAIL = 10;
    public static final int MODE_IM = 11;
    public static final int MODE_URL = 9;
    /**
     * Layout cache: null means not built yet, or cleared by makeKeyboards and to be rebuilt on
     * next use.
     */
    private LatinKeyboard mSymbolsKeyboard = null;
    private LatinKeyboard mSymbolsShiftedKeyboard = null;
    private LatinKeyboard mSymbolsKeyboardPrevHangul = null;
    private LatinKeyboard mSymbolsShiftedKeyboardPrevHangul = null;
    private LatinKeyboard mSymbol34Keyboard1 = null;
    private LatinKeyboard mSymbol34Keyboard2 = null;
    private LatinKeyboard mSymbol34Keyboard3 = null;
    private LatinKeyboard mSymbol34Keyboard4 = null;
    private LatinKeyboard mSymbol34Keyboard5 = null;
    private LatinKeyboard mNumber34Keyboard = null;
    private LatinKeyboard mQwertyKeyboard = null;
    private LatinKeyboard mEng34Keyboard = null;
    private LatinKeyboard mHangulKeyboard = null;
    private LatinKeyboard mHangulShiftedKeyboard = null;
    private LatinKeyboard mHangul34Keyboard = null;
    private LatinKeyboard mHangulDanmoeumKeyboard = null;
    /**
     * Layout now on screen; getComposer and setShifted compare it by identity against the cached
     * fields above.
     */
    private LatinKeyboard mCurrentKeyboard = null;
    
    private int mImeOptions;
    private boolean mIsShifted = false;
    private boolean mIsShiftLocked = false;
    private boolean mIsLeftHandSpacebar = false;
    /**
     * Starts as Hangul, and resetLastInputModeToDefault puts it back.
     */
    private int mLastMode = MODE_TEXT_HANGUL;   // 마지막으로 설정된 입력 mode
    /**
     * Holds whichever non-symbol mode was last chosen, so the PrevHangul symbol layouts are picked
     * only when it equals MODE_TEXT_HANGUL exactly.
     */
    private int mLastHanEngMode = MODE_TEXT_HANGUL; // 한글 mode 였는지 eng mode였는지를 저장
    /**
     * Starts at 0, so the first makeKeyboards call with a nonzero width always clears the caches.
     */
    private int mLastDisplayWidth = 0;
    /**
     * Pixels once setKeyHeight has run; the starting 48 is not scaled by density.
     */
    private int mKeyHeight = 48;
    private int mHangulKeypadMode = 0;
    private int mEngKeypadMode = 0;
    private int mSymKeypadMode = 0;
    /**
     * Refreshed only when makeKeyboards clears the caches; while true, every 3x4 layout is
     * skipped.
     */
    private boolean mIsLandscape = false;
    private boolean mShowPreview = true;
    /**
     * Reapplied to the view on every layout switch as well as in setOpacity.
     */
    private int mOpacity = 255;
    /**
     * Composer for the non-3x4 layouts; getComposer picks between this and the 3x4 one.
     */
    private CharacterComposerInterface mCharacterComposer = null;
    private CharacterComposerInterface mCharacterComposer34 = null;
    
    /**
     * Both composers are created here and live for the switcher's whole life; finishComposing
     * resets them.
     */
    KeyboardSwitcher(SoftKeyboard context) {
        mContext = context;
        mCharacterComposer = new JNICharacterComposer();
        mCharacterComposer34 = new JNICharacterComposer34();
    }
    
    void setInputView(LatinKeyboardView inputView) {
        mInputView = inputView;
    }
    
    public void setThemeManager(ThemeManager tm) {
        mThemeManager = tm;
    }
    
    public void setHangulKeypadMode(int mode) {
        mHangulKeypadMode = mode;
    }
    
    public void setEngKeypadMode(int mode) {
        mEngKeypadMode = mode;
    }
    
    public void setSymKeypadMode(int mode) {
        mSymKeypadMode = mode;
    }
    
    public void setShowPreview(boolean b) {
        mShowPreview = b;
    }
    
    /**
     * Applies the value to the view at once, so mInputView must already be set.
     */
    public void setOpacity(int opacity) {
        mOpacity = opacity;
        mInputView.setOpacity(opacity);
    }
    
    /**
     * The flag is passed only when a layout is constructed, and the 3x4 layouts always get false;
     * already cached layouts keep the value they were built with.
     */
    public void setLeftHandSpacebar(boolean b) {
        mIsLeftHandSpacebar = b;
    }
    
    /**
     * Converts the argument from dp to pixels, e.g. 48 at density 2.0 gives 96. The caches are
     * cleared before mKeyHeight is stored, which still works because layouts are rebuilt lazily
     * with the new height on the next setCurrentKeyboard.
     */
    public void setKeyHeight(int h) {
        h = (int) (h * mContext.getResources().getDisplayMetrics().density);
        if (h != mKeyHeight) {
            makeKeyboards(true);
        }
        
        mKeyHeight = h;
    }
    
    /**
     * A quarter turn either way counts as landscape; 0 and 180 degrees count as portrait.
     */
    public boolean isLandscape() {
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        return (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270);
    }
    
    /**
     * Clears every cached layout when forced or when the editor's maximum width has changed since
     * the last reset. Nothing is rebuilt here: mCurrentKeyboard stays as it was, and each layout
     * is recreated on demand in setCurrentKeyboard.
     */
    void makeKeyboards(boolean forceReset) {
        int current_display_width = mContext.getMaxWidth();
        
        if (forceReset || current_display_width != mLastDisplayWidth) {
            mLastDisplayWidth = current_display_width;
            
            mQwertyKeyboard = null;
            mEng34Keyboard = null;
            mSymbolsKeyboard = null;
            mSymbolsShiftedKeyboard = null;
            mSymbolsKeyboardPrevHangul = null;
            mSymbolsShiftedKeyboardPrevHangul = null;
            mSymbol34Keyboard1 = null;
            mSymbol34Keyboard2 = null;
            mSymbol34Keyboard3 = null;
            mSymbol34Keyboard4 = null;
            mSymbol34Keyboard5 = null;
            mNumber34Keyboard = null;
            mHangulKeyboard = null;
            mHangulShiftedKeyboard = null;
            mHangul34Keyboard = null;
            mHangulDanmoeumKeyboard = null;
            
            // Orientation is re-read only on a reset, so it stays in step with the freshly cleared
            // caches.
            mIsLandscape = isLandscape();
        }
    }
    
    /**
     * Drops any partly built character in both composers and asks the editor to end its composing
     * span; with no input connection, only the composers are reset.
     */
    public void finishComposing() {
        mCharacterComposer.reset();
        mCharacterComposer34.reset();
        
        InputConnection ic = mContext.getCurrentInputConnection();
        
        if (ic != null) {
            ic.finishComposingText();
        }
    }
    
    /**
     * Returns the 3x4 composer when the current layout is one of the eight 3x4 layouts, and the
     * standard composer for every other layout.
     */
    public CharacterComposerInterface getComposer() {
        if (mCurrentKeyboard == mHangul34Keyboard ||
            mCurrentKeyboard == mEng34Keyboard ||
            mCurrentKeyboard == mSymbol34Keyboard1 ||
            mCurrentKeyboard == mSymbol34Keyboard2 ||
            mCurrentKeyboard == mSymbol34Keyboard3 ||
            mCurrentKeyboard == mSymbol34Keyboard4 ||
            mCurrentKeyboard == mSymbol34Keyboard5 ||
            mCurrentKeyboard == mNumber34Keyboard) {
            return mCharacterComposer34;
        }
        
        return mCharacterComposer;
    }
    
    /**
     * The mode picks a branch, and cached fields are filled on first use. Preview is enabled from
     * mShowPreview and then turned off for 3x4 layouts. The chosen layout finally receives the
     * shared shift, lock and IME option state.
     */
    public void setCurrentKeyboard(int mode, int imeOptions) {
        // Composition is finished only when the mode actually changes, so a re-selection after a
        // shift change keeps the character being built.
        if (mLastMode != mode) {
            finishComposing();
        }

        mLastMode = mode;
        mImeOptions = imeOptions;
        // Set before the switch so the 3x4 branches below can turn preview back off.
        mInputView.setPreviewEnabled(mShowPreview);
        
        switch (mode) {
        case MODE_TEXT_HANGUL:
            // Danmoeum wins over every other Hangul layout, in landscape and when shifted too.
            if (mHangulKeypadMode == KEYPAD_MODE_DANMOEUM) {
                if (mHangulDanmoeumKeyboard == null) {
                    mHangulDanmoeumKeyboard = new LatinKeyboard(mContext, R.xml.kbd_hangul_danmoeum, mThemeManager, mKeyHeight, mIsLeftHandSpacebar);
                }
                
                mCurrentKeyboard = mHangulDanmoeumKeyboard;
            } else if (mHangulKeypadMode == KEYPAD_MODE_34 && !mIsLandscape) {
                if (mHangul34Keyboard == null) {
                    mHangul34Keyboard = new LatinKeyboard(mContext, R.xml.kbd_hangul_34, mThemeManager, mKeyHeight, false);
                }
                
                mHangul34Keyboard.setShifted(false);
                mCurrentKeyboard = mHangul34Keyboard;
                mInputView.setPreviewEnabled(false);
            } else if (mIsShifted) {
                if (mHangulShiftedKeyboard == null) {
                    mHangulShiftedKeyboard = new LatinKeyboard(mContext, R.xml.kbd_hangul_shift, mThemeManager, mKeyHeight, mIsLeftHandSpacebar);
                    mHangulShiftedKeyboard.enableShiftLock();
                }
                
                mHangulShiftedKeyboard.setShifted(false);
                mCurrentKeyboard = mHangulShiftedKeyboard;
            } else {
                if (mHangulKeyboard == null) {
                    mHangulKeyboard = new LatinKeyboard(mContext, R.xml.kbd_hangul, mThemeManager, mKeyHeight, mIsLeftHandSpacebar);
                    mHangulKeyboard.enableShiftLock();
                }
                
                mHangulKeyboard.setShifted(false);
                mCurrentKeyboard = mHangulKeyboard;
            }
            
            mLastHanEngMode = mode;
            break;
        // Covers MODE_TEXT_ENG and any other value that is not Hangul or a symbol/number mode,
        // such as EMAIL, IM or URL; it ends in break, so it never runs into the symbol cases
        // below.
        default:
            if (mEngKeypadMode == KEYPAD_MODE_34 && !mIsLandscape) {
                if (mEng34Keyboard == null) {
                    mEng34Keyboard = new LatinKeyboard(mContext, R.xml.kbd_eng_34, mThemeManager, mKeyHeight, false);
                    mEng34Keyboard.enableShiftLock();
                }
                
                mCurrentKeyboard = mEng34Keyboard;
                mInputView.setPreviewEnabled(false);
            } else {
                if (mQwertyKeyboard == null) {
                    mQwertyKeyboard = new LatinKeyboard(mContext, R.xml.kbd_qwerty, mThemeManager, mKeyHeight, mIsLeftHandSpacebar);
                    mQwertyKeyboard.enableShiftLock();
                }
                
                mCurrentKeyboard = mQwertyKeyboard;
            }
            
            mLastHanEngMode = mode;
            break;
        case MODE_SYMBOLS_1:
        case MODE_SYMBOLS_2:
        case MODE_SYMBOLS_3:
        case MODE_SYMBOLS_4:
        case MODE_SYMBOLS_5:
        case MODE_NUMBERS:
            // The 3x4 symbol and number layouts need the 3x4 symbol setting, portrait, and no
            // shift. When shifted, the larger symbol layouts are used instead, and MODE_NUMBERS
            // then also gets them.
            if (!mIsShifted && mSymKeypadMode == KEYPAD_MODE_34 && !mIsLandscape) {
                switch (mode) {
                case MODE_SYMBOLS_1:
                    if (mSymbol34Keyboard1 == null) {
                        mSymbol34Keyboard1 = new LatinKeyboard(mContext, R.xml.kbd_symbols_34_1, mThemeManager, mKeyHeight, false);
                    }
                    mCurrentKeyboard = mSymbol34Keyboard1;
                    break;
                case MODE_SYMBOLS_2:
                    if (mSymbol34Keyboard2 == null) {
                        mSymbol34Keyboard2 = new LatinKeyboard(mContext, R.xml.kbd_symbols_34_2, mThemeManager, mKeyHeight, false);
                    }
                    mCurrentKeyboard = mSymbol34Keyboard2;
                    break;
                case MODE_SYMBOLS_3:
                    if (mSymbol34Keyboard3 == null) {
                        mSymbol34Keyboard3 = new LatinKeyboard(mContext, R.xml.kbd_symbols_34_3, mThemeManager, mKeyHeight, false);
                    }
                    mCurrentKeyboard = mSymbol34Keyboard3;
                    break;
                case MODE_SYMBOLS_4:
                    if (mSymbol34Keyboard4 == null) {
                        mSymbol34Keyboard4 = new LatinKeyboard(mContext, R.xml.kbd_symbols_34_4, mThemeManager, mKeyHeight, false);
                    }
                    mCurrentKeyboard = mSymbol34Keyboard4;
                    break;
                case MODE_SYMBOLS_5:
                    if (mSymbol34Keyboard5 == null) {
                        mSymbol34Keyboard5 = new LatinKeyboard(mContext, R.xml.kbd_symbols_34_5, mThemeManager, mKeyHeight, false);
                    }
                    mCurrentKeyboard = mSymbol34Keyboard5;
                    break;
                case MODE_NUMBERS:
                    if (mNumber34Keyboard == null) {
                        mNumber34Keyboard = new LatinKeyboard(mContext, R.xml.kbd_numbers_34, mThemeManager, mKeyHeight, false);
                    }
                    mCurrentKeyboard = mNumber34Keyboard;
                    break;
                }
    
                mInputView.setPreviewEnabled(false);
            } else if (mIsShifted) {            
                // Which symbol variant appears depends on the last text mode, so leaving symbols
                // can show the matching language key.
                if (mLastHanEngMode == MODE_TEXT_HANGUL) {
                    if (mSymbolsShiftedKeyboardPrevHangul == null) {
                        mSymbolsShiftedKeyboardPrevHangul = new LatinKeyboard(mContext, R.xml.kbd_symbols_shift_prev_hangul, mThemeManager, mKeyHeight, mIsLeftHandSpacebar);
                    }
                    
                    mCurrentKeyboard = mSymbolsShiftedKeyboardPrevHangul;
                } else {
                    if (mSymbolsShiftedKeyboard == null) {
                        mSymbolsShiftedKeyboard = new LatinKeyboard(mContext, R.xml.kbd_symbols_shift, mThemeManager, mKeyHeight, mIsLeftHandSpacebar);
                    }
                    
                    mCurrentKeyboard = mSymbolsShiftedKeyboard;
                }
            } else {
                if (mLastHanEngMode == MODE_TEXT_HANGUL) {
                    if (mSymbolsKeyboardPrevHangul == null) {
                        mSymbolsKeyboardPrevHangul = new LatinKeyboard(mContext, R.xml.kbd_symbols_prev_hangul, mThemeManager, mKeyHeight, mIsLeftHandSpacebar);
                    }
                    
                    mCurrentKeyboard = mSymbolsKeyboardPrevHangul;
                } else {
                    if (mSymbolsKeyboard == null) {
                        mSymbolsKeyboard = new LatinKeyboard(mContext, R.xml.kbd_symbols, mThemeManager, mKeyHeight, mIsLeftHandSpacebar);
                    }
                    
                    mCurrentKeyboard = mSymbolsKeyboard;
                }
            }
            
            break;
        }
        
        // The shared state is applied after the layout is set, so any layout built or reused above
        // takes the current lock and shift state. This overrides the setShifted(false) calls in
        // the Hangul branches.
        mInputView.setKeyboard(mCurrentKeyboard);
        mInputView.setOpacity(mOpacity);
        mCurrentKeyboard.setShiftLocked(mIsShiftLocked);
        mCurrentKeyboard.setShifted(mIsShifted);
        mCurrentKeyboard.setImeOptions(mContext.getResources(), mImeOptions);
    }
    
    /**
     * Requires that setCurrentKeyboard has already chosen a layout.
     */
    public int getReturnAction() {
        return mCurrentKeyboard.getReturnAction();
    }
    
    boolean isHangulMode() {
        return mLastMode == MODE_TEXT_HANGUL;
    }
    
    /**
     * True for every mode outside the five symbol pages and numbers, including EMAIL, IM and URL.
     */
    boolean isAlphabetMode() {
        return !( mLastMode == MODE_SYMBOLS_1 ||
                 mLastMode == MODE_SYMBOLS_2 ||
                 mLastMode == MODE_SYMBOLS_3 ||
                 mLastMode == MODE_SYMBOLS_4 ||
                 mLastMode == MODE_SYMBOLS_5 ||
                 mLastMode == MODE_NUMBERS );
    }
    
    /**
     * Steps forward around the symbol ring; e.g. MODE_SYMBOLS_5 (7) gives MODE_SYMBOLS_1 (3).
     * Numbers and text modes give -1.
     */
    int getNextSymbolMode() {               
        int nextModeIdx = -1;

        switch (mLastMode) {
        case MODE_SYMBOLS_1:
            nextModeIdx = MODE_SYMBOLS_2;
            break;
        case MODE_SYMBOLS_2:
            nextModeIdx = MODE_SYMBOLS_3;
            break;
        case MODE_SYMBOLS_3:
            nextModeIdx = MODE_SYMBOLS_4;
            break;
        case MODE_SYMBOLS_4:
            nextModeIdx = MODE_SYMBOLS_5;
            break;
        case MODE_SYMBOLS_5:
            nextModeIdx = MODE_SYMBOLS_1;
            break;
        }
        
        return nextModeIdx;
    }
    
    /**
     * Steps backward around the ring; e.g. MODE_SYMBOLS_1 (3) gives MODE_SYMBOLS_5 (7), and any
     * other mode gives -1.
     */
    int getPrevSymbolMode() {
        int prevModeIdx = -1;

        switch (mLastMode) {
        case MODE_SYMBOLS_1:
            prevModeIdx = MODE_SYMBOLS_5;
            break;
        case MODE_SYMBOLS_2:
            prevModeIdx = MODE_SYMBOLS_1;
            break;
        case MODE_SYMBOLS_3:
            prevModeIdx = MODE_SYMBOLS_2;
            break;
        case MODE_SYMBOLS_4:
            prevModeIdx = MODE_SYMBOLS_3;
            break;
        case MODE_SYMBOLS_5:
            prevModeIdx = MODE_SYMBOLS_4;
            break;
        default:
            break;
        }
        
        return prevModeIdx;
    }
    
    public boolean isShifted() {
        return mIsShifted;
    }
    
    /**
     * Acts only when shift or lock differs from the stored state, then rebuilds the current mode
     * so the view matches. It returns the lock flag actually used, or the caller's value unchanged
     * when nothing changed.
     */
    public boolean setShifted(boolean isShifted, boolean shiftLock) {
        if (mIsShifted != isShifted || shiftLock != mIsShiftLocked) {
            // Example: unshifted on the English 3x4 layout, setShifted(true, false) becomes a
            // lock, so both flags become true and true is returned.
            if (isShifted && (mCurrentKeyboard == mEng34Keyboard || mCurrentKeyboard == mSymbolsKeyboard || mCurrentKeyboard == mSymbolsKeyboardPrevHangul)) {
                // 3/4짜리 영문 키보드,  또는 심볼1 키보드에서는 shift lock 기능이 적용되어야 한다.
                shiftLock = true;
            }
    
            if (shiftLock) {
                mIsShiftLocked = true;
                mIsShifted = true;
            } else {
                mIsShifted = isShifted;
                mIsShiftLocked = false;
            }
            
            // set keyboard
            setCurrentKeyboard(mLastMode, mImeOptions);
        }
        
        return shiftLock;
    }
    
    /**
     * From any symbol or number mode, returns to the last text mode. Otherwise it clears shift
     * first, so the first symbol page opens unshifted, which also allows the 3x4 symbol layout.
     */
    void toggleSymbolKor() {
        if (mLastMode == MODE_SYMBOLS_1 || mLastMode == MODE_SYMBOLS_2 || mLastMode == MODE_SYMBOLS_3 || mLastMode == MODE_SYMBOLS_4 || mLastMode == MODE_SYMBOLS_5 || mLastMode == MODE_NUMBERS) {
            setCurrentKeyboard(mLastHanEngMode, mImeOptions);
        } else {
            mIsShifted = false;
            setCurrentKeyboard(MODE_SYMBOLS_1, mImeOptions);
        }
    }
    
    /**
     * Any mode other than Hangul, symbol pages included, goes to Hangul; only Hangul goes to
     * English.
     */
    void toggleEngKor() {
        if (mLastMode == MODE_TEXT_HANGUL) {
            setCurrentKeyboard(MODE_TEXT_ENG, mImeOptions);
        } else {
            setCurrentKeyboard(MODE_TEXT_HANGUL, mImeOptions);
        }
    }
    
    /**
     * Does nothing outside the symbol ring, e.g. on the number layout.
     */
    public void setNextSymbolKeyboard() {
        int nextSymbolMode = getNextSymbolMode();
        
        if(nextSymbolMode != -1) {
            setCurrentKeyboard(nextSymbolMode, mImeOptions);
        }
    }
    
    /**
     * Like setNextSymbolKeyboard but backward; a -1 result leaves the layout unchanged.
     */
    public void setPreviousSymbolKeyboard() {
        int prevSymbolMode = getPrevSymbolMode();
        
        if(prevSymbolMode != -1) {
            setCurrentKeyboard(prevSymbolMode, mImeOptions);
        }
    }
    
    /**
     * Each of these setters keeps the IME options stored by the last setCurrentKeyboard call.
     */
    public void setHangleKeyboard() {
        setCurrentKeyboard(MODE_TEXT_HANGUL, mImeOptions);
    }
    
    public void setEngKeyboard() {
        setCurrentKeyboard(MODE_TEXT_ENG, mImeOptions);
    }
    
    public void setNumberKeyboard() {
        setCurrentKeyboard(MODE_NUMBERS, mImeOptions);
    }
    
    public void setSymbolKeyboard() {
        setCurrentKeyboard(MODE_SYMBOLS_1, mImeOptions);
    }
    
    public int getLastInputMode() {
        return mLastMode;
    }
    
    /**
     * Only the mode field changes; the layout on screen stays until the next setCurrentKeyboard. A
     * later switch to Hangul then no longer counts as a mode change, so it does not finish
     * composing.
     */
    public void resetLastInputModeToDefault() {
        mLastMode = MODE_TEXT_HANGUL;
    }
}
