/*
 * Runs a Korean and English soft keyboard as an input method service, turning presses on its own
 * keyboard view and on a hardware keyboard into edits on the current input connection. onKey is
 * the hub: layout keys go to the KeyboardSwitcher, and character keys go to the switcher's
 * composer. The composer fills mComplete with text ready to commit and mComposing with the
 * syllable still being built, and both are then sent to the editor. onCreateInputView must have
 * set mInputView before onStartInputView does anything, because that method returns early
 * otherwise and is where preferences are reloaded and a keyboard mode is chosen from the editor's
 * input type. Key sounds, vibration, option dialogs and launching other activities are side paths
 * off the same key events.
 */
package com.telredex.app.keyboard;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

    /**
     * Input method implementation.
     */
public class SoftKeyboard extends InputMethodService
        implements IKeyboardView.OnKeyboardActionListener {

    public static final String PRJ_NAME = "HangulKeyboard";
    public static final String DEF_CHARSET = "UTF-8";

    /**
     * Keys into the default shared preferences; loadSettings reads every one of them each time
     * input starts.
     */
    public static final String PREF_ENG_VERTICAL_KEYPAD_MODE = "eng_vertical_keypad_mode";
    public static final String PREF_HANGUL_VERTICAL_KEYPAD_MODE
            = "hangul_vertical_keypad_mode";
    public static final String PREF_SYM_VERTICAL_KEYPAD_MODE = "sym_vertical_keypad_mode";
    public static final String PREF_VIBRATE_ON = "vibrate_on";
    public static final String PREF_VIBRATE_DURATION = "vibrate_duration";
    public static final String PREF_SOUND_ON = "sound_on";
    public static final String PREF_AUTO_CAP = "auto_cap";
    public static final String PREF_KEY_HEIGHT = "key_height";
    public static final String PREF_SHOW_PREVIEW = "show_preview";
    public static final String PREF_LEFTHAND_SPACEBAR = "lefthand_spacebar";
    public static final String PREF_SELECT_SKIN = "select_skin";
    public static final String PREF_OPACITY = "opacity";

    /**
     * Window in milliseconds: a delete press that comes no later than this after the previous key
     * keeps building mDeleteCount, and any slower or non-delete key resets it.
     */
    private static final int QUICK_PRESS = 200;
    /**
     * Indexes of the two items in the options dialog list, matched against the position its click
     * listener receives.
     */
    private static final int POS_SETTINGS = 0;
    private static final int POS_METHOD = 1;
    /**
     * Scratch buffers cleared and refilled by the composer on every key: mComplete takes text to
     * commit, mComposing the unfinished syllable shown as composing text.
     */
    private StringBuilder mComplete = new StringBuilder();
    private StringBuilder mComposing = new StringBuilder();
    private WordComposer mWord = new WordComposer();
    /**
     * Number of characters before the cursor that revertLastWord deletes before restoring
     * mComposing.
     */
    private int mCommittedLength;
    private boolean mAutoCap;
    private LatinKeyboardView mInputView;

    private String mLocale;
    private boolean mVibrateOn;
    private boolean mSoundOn;
    private long mVibrateDuration;
    /**
     * Kept as a string because the preference is stored as one; loadSettings parses it with
     * Integer.parseInt before handing it to the switcher.
     */
    private String mHangulVerticalKeypadMode = "0";

    private AudioManager mAudioManager;
    /**
     * True whenever the ringer mode is anything but normal; playKeyClick then plays no sound.
     */
    private boolean mSilentMode;

    private String mSkin;

    /**
     * Same value as '\n', so an enter key with no editor action falls into the character path and
     * is typed as a newline.
     */
    private static final int KEYCODE_ENTER = 10;
    private static final int KEYCODE_SPACE = 32;
    /**
     * Uptime of the previous onKey call, compared against QUICK_PRESS for delete acceleration.
     */
    private long mLastKeyTime;

    /**
     * Count of consecutive quick deletes; it is raised after each backspace, so the acceleration
     * in handleBackspace starts on the 22nd quick press, when the count already reads 21.
     */
    private int mDeleteCount;
    private boolean mCapsLock;

    /* package */ KeyboardSwitcher mKeyboardSwitcher;

    /**
     * Kept so the close key can be ignored and hideWindow can dismiss the menu while it is
     * showing.
     */
    private AlertDialog mOptionsDialog;

    /**
     * Passed to playSoundEffect as full volume for every click.
     */
    private final float FX_VOLUME = 1.0f;
    private final static int DELETE_ACCELERATE_AT = 20;

    {
        // Used only until loadSettings replaces it with the stored duration, whose default is 50.
        mVibrateDuration = 100;  // 기본값
    }

    /**
     * Null until onCreate builds it; loadSettings and onCreateInputView both rely on it being set.
     */
    ThemeManager mThemeManager;

    /**
     * Set to the service in onCreate and passed to Analytics as its context.
     */
    SoftKeyboard mThisInstance;

    /**
     * Hardware keyboard state: shift+space flips mIsKorean, and mShiftDown follows the physical
     * shift keys between onKeyDown and onKeyUp.
     */
    boolean mIsKorean = false;
    boolean mShiftDown = false;

    /**
     * Leaves the theme manager and self reference null; all real setup waits for onCreate, where a
     * context is available.
     */
    public SoftKeyboard()
    {
        mThemeManager = null;
        mThisInstance = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mThisInstance = this;
        mKeyboardSwitcher = new KeyboardSwitcher(this);
        initSuggest(getResources().getConfiguration().locale.toString());
        IntentFilter filter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
        registerReceiver(mReceiver, filter);
        mThemeManager = new ThemeManager(getPackageManager());
    }

    /**
     * remember the current locale
     */
    private void initSuggest(String locale) {
        mLocale = locale;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override public void onConfigurationChanged(Configuration conf) {
        // If the system locale changes, remember the new one.
        if (!TextUtils.equals(conf.locale.toString(), mLocale)) {
            initSuggest(conf.locale.toString());
        }
        super.onConfigurationChanged(conf);
    }

    @Override
    public View onCreateCandidatesView() {
        return null;
    }

    /**
     * load settings & apply
     */
    private void loadSettings() {
        // Get the settings preferences
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        mVibrateOn = sp.getBoolean(PREF_VIBRATE_ON, true);
        mVibrateDuration = sp.getInt(PREF_VIBRATE_DURATION, 50);
        mSoundOn = sp.getBoolean(PREF_SOUND_ON, true);
        mAutoCap = sp.getBoolean(PREF_AUTO_CAP, false);
        mHangulVerticalKeypadMode = sp.getString(PREF_HANGUL_VERTICAL_KEYPAD_MODE, "1");
        mKeyboardSwitcher.setHangulKeypadMode(Integer.parseInt(mHangulVerticalKeypadMode));
        String engVerticalKeypadMode = sp.getString(PREF_ENG_VERTICAL_KEYPAD_MODE, "0");
        mKeyboardSwitcher.setEngKeypadMode(Integer.parseInt(engVerticalKeypadMode));
        String symVerticalKeypadMode = sp.getString(PREF_SYM_VERTICAL_KEYPAD_MODE, "0");
        mKeyboardSwitcher.setSymKeypadMode(Integer.parseInt(symVerticalKeypadMode));

        int keyHeight = sp.getInt(PREF_KEY_HEIGHT, 55);
        mKeyboardSwitcher.setKeyHeight(keyHeight);
        mKeyboardSwitcher.setShowPreview(sp.getBoolean(PREF_SHOW_PREVIEW, true));
        int opacity = sp.getInt(PREF_OPACITY, 100);
        // Converts a percentage to an alpha value with integer math: 60 gives 60*255/100 = 153,
        // and 100 gives 255.
        opacity = opacity * 255 / 100;
        mKeyboardSwitcher.setOpacity(opacity);
        mKeyboardSwitcher.setLeftHandSpacebar(sp.getBoolean(PREF_LEFTHAND_SPACEBAR, false));

        String pkgName = this.getPackageName();
        mSkin = sp.getString(PREF_SELECT_SKIN, pkgName);

        String oldSkin = mThemeManager.getCurrentTheme();

        // Passes false to makeKeyboards when the stored skin matches the theme already applied,
        // and true when it differs or no theme has been recorded yet (getCurrentTheme returned
        // null).
        if (oldSkin != null && oldSkin.equals(mSkin)){
            mKeyboardSwitcher.makeKeyboards(false);
        } else {
            mKeyboardSwitcher.makeKeyboards(true);
        }
        // Recorded only after the comparison, so the next call treats this skin as the old one.
        mThemeManager.setCurrentTheme(mSkin);
        mInputView.setThemeManager(mThemeManager);
        FavoriteEmoticonManager.setSharedPreference(sp);
    }

    @Override
    public View onCreateInputView() {
        LatinKeyboardView view = (LatinKeyboardView) getLayoutInflater().inflate(
                R.layout.custom_input, null);
        view.setOnKeyboardActionListener(this);
        mInputView = view;
        mKeyboardSwitcher.setInputView(mInputView);
        mKeyboardSwitcher.setThemeManager(mThemeManager);
        return mInputView;
    }

    @Override
    public void onKey(final int primaryCode, int[] keyCodes) {
        final long when = SystemClock.uptimeMillis();
        // Example: deletes at 1000 and 1150 ms keep counting, but a delete at 1300 ms after one at
        // 1000 resets the count to 0 first.
        if (primaryCode != Keyboard.KEYCODE_DELETE ||
                when > mLastKeyTime + QUICK_PRESS) {
            mDeleteCount = 0;
        }
        mLastKeyTime = when;

        switch (primaryCode) {
            case LatinKeyboardView.KEYCODE_OPTIONS:
                showOptionsMenu();
                break;
            case Keyboard.KEYCODE_DELETE:
                handleBackspace();
                mDeleteCount++;
                break;
            case Keyboard.KEYCODE_SHIFT:
                mCapsLock = false;
                // Caps lock is cleared before toggling, so a plain shift tap never leaves caps
                // lock on; the switcher returns the caps state to keep.
                mCapsLock = mKeyboardSwitcher.setShifted(
                        !mKeyboardSwitcher.isShifted(), mCapsLock);
                break;
            case Keyboard.KEYCODE_MODE_CHANGE: // English / Korean toggle
                mKeyboardSwitcher.toggleEngKor();
                updateShiftKeyState();
                break;
            case -13: // symbols
                mKeyboardSwitcher.setSymbolKeyboard();
                updateShiftKeyState();
                break;
            case -12: // numbers
                mKeyboardSwitcher.setNumberKeyboard();
                updateShiftKeyState();
                break;
            case -7: // symbol / Korean toggle
                mKeyboardSwitcher.toggleSymbolKor();
                updateShiftKeyState();
                break;
            case -11: // English
                mCapsLock = false;
                mKeyboardSwitcher.setEngKeyboard();
                updateShiftKeyState();
                break;
            case -10: // Hangul
                mCapsLock = false;
                mKeyboardSwitcher.setHangleKeyboard();
                updateShiftKeyState();
                break;
            case -15: // previous symbol page
                mKeyboardSwitcher.setPreviousSymbolKeyboard();
                updateShiftKeyState();
                break;
            case -14: // next symbol page
                mKeyboardSwitcher.setNextSymbolKeyboard();
                updateShiftKeyState();
                break;
            case LatinKeyboardView.KEYCODE_SHIFT_LONGPRESS: // caps lock
                // Long-pressing shift forces caps lock on and toggles shift with it.
                mCapsLock = true;
                mKeyboardSwitcher.setShifted(
                        !mKeyboardSwitcher.isShifted(), mCapsLock);
                break;
            case -9: // ".com"
                commitEmoticon(".com");
                break;
            case -8: // emoticon popup
                mInputView.showPopupEmoticon(this);
                break;
            case Keyboard.KEYCODE_CANCEL: // close
                // A close press is ignored while the options menu is up.
                if (mOptionsDialog == null || !mOptionsDialog.isShowing()) {
                    handleClose();
                }
                break;
            case KEYCODE_ENTER:
                // -1 means no editor action; any other value resets the composer and finishes the
                // composing text in a batch so the pending syllable is committed before the action
                // runs.
                final int actionCode = mKeyboardSwitcher.getReturnAction();
                if (actionCode != -1) {
                    mKeyboardSwitcher.getComposer().reset();
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.beginBatchEdit();
                        ic.finishComposingText();
                        ic.endBatchEdit();
                        ic.performEditorAction(actionCode);
                        updateShiftKeyState();
                    }
                    break;
                }
                // no editor action: enter is typed as a character
            default:
                handleCharacter(primaryCode, keyCodes);
                updateShiftKeyState();
                break;
        }
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        mKeyboardSwitcher.resetLastInputModeToDefault();
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {

        if (mInputView != null) {
            // Closes any popup on the view and reloads settings before the mode is chosen, so the
            // keyboards are rebuilt with current preferences.
            mInputView.closing();
            loadSettings();
        } else {
            return;
        }

        mCapsLock = false;

        // Numbers get the number pad, date and time fields the English keyboard, and any other
        // class the last mode used.
        switch (attribute.inputType&InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
                mKeyboardSwitcher.setCurrentKeyboard(
                        KeyboardSwitcher.MODE_NUMBERS, attribute.imeOptions);
                break;

            case InputType.TYPE_CLASS_DATETIME:
                mKeyboardSwitcher.setCurrentKeyboard(
                        KeyboardSwitcher.MODE_TEXT_ENG, attribute.imeOptions);
                break;

            case InputType.TYPE_CLASS_TEXT:
                final int variation = attribute.inputType
                        & InputType.TYPE_MASK_VARIATION;
                switch(variation) {
                    case InputType.TYPE_TEXT_VARIATION_URI:
                        // URIs and email addresses are typed without automatic capitals and get
                        // their own layouts.
                        mAutoCap = false;
                        mKeyboardSwitcher.setCurrentKeyboard(
                                KeyboardSwitcher.MODE_URL, attribute.imeOptions);
                        break;

                    case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
                        mAutoCap = false;
                        mKeyboardSwitcher.setCurrentKeyboard(
                                KeyboardSwitcher.MODE_EMAIL, attribute.imeOptions);
                        break;

                    case InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE:
                        mKeyboardSwitcher.setCurrentKeyboard(
                                KeyboardSwitcher.MODE_IM, attribute.imeOptions);
                        break;

                    case InputType.TYPE_TEXT_VARIATION_PERSON_NAME:
                        mKeyboardSwitcher.setCurrentKeyboard(
                                mKeyboardSwitcher.getLastInputMode(), attribute.imeOptions);
                        break;

                    // Password fields keep the last input mode.
                    case InputType.TYPE_TEXT_VARIATION_PASSWORD:
                    case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
                        // Passwords disable auto-capitalization and then fall through to the
                        // filter case, which reuses the last input mode.
                        mAutoCap = false;
                    case InputType.TYPE_TEXT_VARIATION_FILTER:
                        mKeyboardSwitcher.setCurrentKeyboard(
                                mKeyboardSwitcher.getLastInputMode(), attribute.imeOptions);
                        break;

                    // Variation value 512 opens the first symbol page.
                    case 512:
                        mKeyboardSwitcher.setCurrentKeyboard(
                                KeyboardSwitcher.MODE_SYMBOLS_1, attribute.imeOptions);
                        break;

                    default:
                        mKeyboardSwitcher.setCurrentKeyboard(
                                mKeyboardSwitcher.getLastInputMode(), attribute.imeOptions);
                        break;
                }
                updateShiftKeyState();
                break;

            default:
                mKeyboardSwitcher.setCurrentKeyboard(
                        mKeyboardSwitcher.getLastInputMode(), attribute.imeOptions);
                updateShiftKeyState();
                break;
        }

        // Clears the composer and composing buffer so no half-built syllable from the previous
        // field carries over.
        mKeyboardSwitcher.getComposer().reset();

        mComposing.setLength(0);
        mDeleteCount = 0;
        setCandidatesViewShown(false);
        mInputView.setProximityCorrectionEnabled(true);

        mInputView.checkAndShowUpdatePopup();
    }

    private void showUpdateDlg(final String url) {
        // Builds an update dialog whose confirm button opens the given url in a browser through
        // the keyboard view's context.
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("업데이트");
        adb.setMessage(R.string.found_new_version_summary);
        adb.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                BrowserUtil.openBrowser(mInputView.getContext(), url);
            }
        });
        adb.create().show();
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        if (mInputView != null) {
            mInputView.closing();
        }
    }

    @Override
    public void hideWindow() {
        if (mOptionsDialog != null && mOptionsDialog.isShowing()) {
            mOptionsDialog.dismiss();
            mOptionsDialog = null;
        }
        super.hideWindow();

        mKeyboardSwitcher.finishComposing();
    }

    @Override
    public void onComputeInsets(InputMethodService.Insets outInsets) {
        super.onComputeInsets(outInsets);
        // Outside fullscreen mode the content area ends where the visible keyboard begins.
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0 && mInputView != null) {
                    if (mInputView.handleBack()) {
                        break;
                    }
                }
            default:
                if (keyCode >= KeyEvent.KEYCODE_A &&
                        keyCode <= KeyEvent.KEYCODE_Z) {
                    if (mIsKorean) {
                        // map the hardware key to a Hangul jamo
                        int unicodeChar = 0;
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_A:
                                unicodeChar = 'ㅁ';
                                break;
                            case KeyEvent.KEYCODE_B:
                                unicodeChar = 'ㅠ';
                                break;
                            case KeyEvent.KEYCODE_C:
                                unicodeChar = 'ㅊ';
                                break;
                            case KeyEvent.KEYCODE_D:
                                unicodeChar = 'ㅇ';
                                break;
                            case KeyEvent.KEYCODE_E:
                                unicodeChar = 'ㄷ';
                                if (mShiftDown) unicodeChar = 'ㄸ';
                                break;
                            case KeyEvent.KEYCODE_F:
                                unicodeChar = 'ㄹ';
                                break;
                            case KeyEvent.KEYCODE_G:
                                unicodeChar = 'ㅎ';
                                break;
                            case KeyEvent.KEYCODE_H:
                                unicodeChar = 'ㅗ';
                                break;
                            case KeyEvent.KEYCODE_I:
                                unicodeChar = 'ㅑ';
                                break;
                            case KeyEvent.KEYCODE_J:
                                unicodeChar = 'ㅓ';
                                break;
                            case KeyEvent.KEYCODE_K:
                                unicodeChar = 'ㅏ';
                                break;
                            case KeyEvent.KEYCODE_L:
                                unicodeChar = 'ㅣ';
                                break;
                            case KeyEvent.KEYCODE_M:
                                unicodeChar = 'ㅡ';
                                break;
                            case KeyEvent.KEYCODE_N:
                                unicodeChar = 'ㅜ';
                                break;
                            case KeyEvent.KEYCODE_O:
                                unicodeChar = 'ㅐ';
                                if (mShiftDown) unicodeChar = 'ㅒ';
                                break;
                            case KeyEvent.KEYCODE_P:
                                unicodeChar = 'ㅔ';
                                if (mShiftDown) unicodeChar = 'ㅖ';
                                break;
                            case KeyEvent.KEYCODE_Q:
                                unicodeChar = 'ㅂ';
                                if (mShiftDown) unicodeChar = 'ㅃ';
                                break;
                            case KeyEvent.KEYCODE_R:
                                unicodeChar = 'ㄱ';
                                if (mShiftDown) unicodeChar = 'ㄲ';
                                break;
                            case KeyEvent.KEYCODE_S:
                                unicodeChar = 'ㄴ';
                                break;
                            case KeyEvent.KEYCODE_T:
                                unicodeChar = 'ㅅ';
                                if (mShiftDown) unicodeChar = 'ㅆ';
                                break;
                            case KeyEvent.KEYCODE_U:
                                unicodeChar = 'ㅕ';
                                break;
                            case KeyEvent.KEYCODE_V:
                                unicodeChar = 'ㅍ';
                                break;
                            case KeyEvent.KEYCODE_W:
                                unicodeChar = 'ㅈ';
                                if (mShiftDown) unicodeChar = 'ㅉ';
                                break;
                            case KeyEvent.KEYCODE_X:
                                unicodeChar = 'ㅌ';
                                break;
                            case KeyEvent.KEYCODE_Y:
                                unicodeChar = 'ㅛ';
                                break;
                            case KeyEvent.KEYCODE_Z:
                                unicodeChar = 'ㅋ';
                                break;
                        }
                        // No alternate codes are passed; the jamo goes through handleCharacter and
                        // the composer like an on-screen key.
                        onKey(unicodeChar, null);
                        break;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
                    // Shift press is recorded and still passed to the framework.
                    mShiftDown = true;
                } else if (keyCode == KeyEvent.KEYCODE_SPACE) {
                    if (mShiftDown) {
                        // shift + space switches between Korean and English input
                        mIsKorean = !mIsKorean;
                        // The toggle commits any composing syllable so it is not continued in the
                        // other language.
                        mKeyboardSwitcher.finishComposing();
                        break;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Enter commits the composing syllable and is then left to the framework.
                    mKeyboardSwitcher.finishComposing();
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Consumed here so the framework does not send a second delete.
                    handleBackspace();
                    break;
                }
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (mInputView != null && mInputView.isShown()) {
                    if (mInputView.isShifted()) {
                        event = new KeyEvent(event.getDownTime(), event.getEventTime(),
                                event.getAction(), event.getKeyCode(),
                                event.getRepeatCount(), event.getDeviceId(), event.getScanCode(),
                                KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_ON);
                        InputConnection ic = getCurrentInputConnection();
                        if (ic != null) ic.sendKeyEvent(event);
                        handled = true;
                        break;
                    }
                }
            default:
                if (keyCode== KeyEvent.KEYCODE_SHIFT_LEFT ||
                        keyCode==KeyEvent.KEYCODE_SHIFT_RIGHT) {
                    mShiftDown = false;
                }
                handled = super.onKeyUp(keyCode, event);
                break;
        }
        return handled;
    }

    private boolean isHangulMode() {
        // The switcher is null before onCreate, so Hangul mode reads as off.
        if (mKeyboardSwitcher == null) {
            return false;
        } else {
            return mKeyboardSwitcher.isHangulMode();
        }
    }

    /**
     * Hangul and non-alphabet layouts are always unshifted. The alphabet layout is shifted only
     * with auto-capitalization on and when the character before the cursor is empty or a newline.
     * For example, an empty field shifts, and text ending in "Hi " does not. With no input
     * connection the shift state is left unchanged.
     */
    public void updateShiftKeyState() {
        if (isHangulMode()) {
            mKeyboardSwitcher.setShifted(false, mCapsLock);
        } else if (mKeyboardSwitcher.isAlphabetMode()) {
            if (mAutoCap) {
                InputConnection ic = getCurrentInputConnection();
                if (ic != null) {
                    CharSequence cs = ic.getTextBeforeCursor(1, 0);
                    // A null result is treated as empty, so it also turns shift on.
                    String beforeChar = "";
                    if (cs != null) {
                        beforeChar = cs.toString();
                    }
                    if (beforeChar.equals("") || beforeChar.equals("\n")) {
                        mKeyboardSwitcher.setShifted(true, mCapsLock);
                    } else {
                        mKeyboardSwitcher.setShifted(false, mCapsLock);
                    }
                }
            } else {
                mKeyboardSwitcher.setShifted(false, mCapsLock);
            }
        } else {
            mKeyboardSwitcher.setShifted(false, mCapsLock);
        }
    }

    /**
     * Commits a fixed string, used for emoticons and the ".com" key. Any composing syllable is
     * finished first so it lands before the string, and both buffers are cleared so later keys
     * start fresh.
     */
    public void commitEmoticon(String emoticon) {
        mKeyboardSwitcher.finishComposing();

        mComplete.setLength(0);
        mComposing.setLength(0);

        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.beginBatchEdit();
            ic.finishComposingText();
            ic.commitText(emoticon, 1);
            ic.endBatchEdit();
            Analytics.send(mThisInstance, "emoticon", "emoticon");
        }
    }

    /**
     * Opens the theme shop screen of an external app only when that package is installed with
     * version code 55 or higher. Error mode 0 covers a missing package or activity, and mode 1
     * covers an old version or a security exception.
     */
    public void launchThemeKeyboardShop(final SoftKeyboard current)
    {
        boolean isInstall = isPackageInstalled(getApplicationContext(), "com.wzdworks.themekeyboard");
        boolean isVersion = isInstallThemeKeyboardMinVersion(getApplicationContext(), 55);

        if (isInstall) {
            if(!isVersion)
            {
                launchThemeKeyboardError(1);
                return;
            }

            try{
                Intent i = new Intent();
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.setClassName("com.wzdworks.themekeyboard", "com.wzdworks.themekeyboard.ui.SettingActivity");
                i.setData(Uri.parse("themekeyboard://splash?move=theme_shop"));
                startActivity(i);
            }
            catch(ActivityNotFoundException e)
            {
                launchThemeKeyboardError(0);
            }
            catch(SecurityException e)
            {
                launchThemeKeyboardError(1);
            }
        } else {
            launchThemeKeyboardError(0);
        }
    }

    private void launchThemeKeyboardError(int mode)
    {
        // Mode 0 uses the resource message; any other mode uses the fixed update message.
        String txt_message = mode == 0 ? getString(R.string.info_need_wzd_for_theme)
                : "최신 버전으로 업데이트 주세요.";

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage(txt_message);
        // Confirm closes the keyboard and opens the app's store page, retrying with an http store
        // page if nothing handles the market scheme.
        adb.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                handleClose();
                String appName = "com.wzdworks.themekeyboard";
                try{
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                catch(ActivityNotFoundException e)
                {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }
        });
        adb.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog ad = adb.create();

        Window window = ad.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dialog shown from an input method service has no activity window, so it borrows the
        // keyboard view's token as an attached dialog; this needs mInputView to exist.
        lp.token = mInputView.getWindowToken();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        ad.show();
    }

    /**
     * Returns false when the package is missing, since NameNotFoundException is caught, or when
     * its version code is below the minimum. For example, 54 against a minimum of 55 gives false.
     */
    public boolean isInstallThemeKeyboardMinVersion(Context context, int minVersionCode) {
        boolean isInstallAvailable = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.wzdworks.themekeyboard", 0);
            int ptkVerCode = info.versionCode;

            Log.d("INSTALL_CHECK","isInstallPtkMinVersion >> ptkVerCode : " + ptkVerCode
                    + ", Order MinVersionCode : " + minVersionCode );
            if (ptkVerCode >= minVersionCode)
            {
                isInstallAvailable = true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isInstallAvailable;
    }

    /**
     * Any exception from the lookup, not only a missing package, is reported as not installed.
     */
    public boolean isPackageInstalled(Context context, String packageName)
    {
        try
        {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Each launcher hides the keyboard first; FLAG_ACTIVITY_NEW_TASK is required to start an
     * activity from a service context.
     */
    public void launchThemeInventory() {
        handleClose();
        Intent i = new Intent(this, ThemeInventoryActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    public void launchEditMyEmoticon() {
        handleClose();
        Intent i = new Intent(this, EditMyEmoticonActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    public void launchNoticeView(String url) {
        handleClose();
        Intent i = new Intent(this, NoticeViewActivity.class);
        // The notice activity receives the page address under the "url" extra.
        i.putExtra("url", url);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Commits text from the view as one batch without passing through the composer, then refreshes
     * shift for the new cursor position.
     */
    public void onText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.beginBatchEdit();
            ic.commitText(text, 1);
            ic.endBatchEdit();
            updateShiftKeyState();
        }
    }

    private void handleClose() {
        // Asks the framework to hide the input window, then closes any popups on the view.
        requestHideSelf(0);
        mInputView.closing();
    }

    /**
     * With a non-empty composing buffer, it optionally removes one character, then removes
     * mCommittedLength characters before the cursor and restores mComposing as composing text.
     * With nothing composing, it sends a single delete key.
     */
    public void revertLastWord(boolean deleteChar) {
        final int length = mComposing.length();
        if (length > 0) {
            final InputConnection ic = getCurrentInputConnection();
            ic.beginBatchEdit();
            if (deleteChar) ic.deleteSurroundingText(1, 0);
            ic.deleteSurroundingText(mCommittedLength, 0);
            ic.setComposingText(mComposing.toString(), 1);
            ic.endBatchEdit();
        } else {
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
        }
    }

    /**
     * Answered from mWord's capitalization state.
     */
    public boolean preferCapitalization() {
        return mWord.isCapitalized();
    }

    public void swipeRight() {}
    public void swipeLeft() {}
    public void swipeDown() {}
    public void swipeUp() {}

    /**
     * Code 0 gives no feedback; every other press vibrates and clicks according to the
     * preferences.
     */
    public void onPress(int primaryCode) {
        if (primaryCode != 0) {
            vibrate();
            playKeyClick(primaryCode);
        }
    }

    public void onRelease(int primaryCode) {}

    /**
     * Plays the key click sound for the given key.
     *
     * @param primaryCode primaryCode
     */
    private void playKeyClick(int primaryCode) {
        // if mAudioManager is null, we don't have the ringer state yet
        // mAudioManager will be set by updateRingerMode
        if (mAudioManager == null && mInputView != null) {
            updateRingerMode();
        }
        // The delete key plays the delete sound, '\n' the return sound, ' ' the spacebar sound, and every
        // other key the standard sound.
        if (mSoundOn && !mSilentMode) {
            int sound = AudioManager.FX_KEYPRESS_STANDARD;

            switch (primaryCode) {
                case Keyboard.KEYCODE_DELETE:
                    sound = AudioManager.FX_KEYPRESS_DELETE;
                    break;
                case '\n':
                    sound = AudioManager.FX_KEYPRESS_RETURN;
                    break;
                case ' ':
                    sound = AudioManager.FX_KEYPRESS_SPACEBAR;
                    break;
                default:
                    break;
            }
            // mAudioManager is set by updateRingerMode above; sound and silent state are both
            // checked before playing.
            mAudioManager.playSoundEffect(sound, FX_VOLUME);
        }
    }

    /**
     * Registered in onCreate for ringer mode changes so mSilentMode follows the system setting.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            updateRingerMode();
        }
    };

    /**
     * called when receive broadcast RINGER_MODE_CHANGED
     */
    private void updateRingerMode() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }
        if (mAudioManager != null) {
            mSilentMode = (mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
        }
    }

    /////////// VIBRATION ///////////
    private Vibrator mVibrator;

    /**
     * vibrate
     */
    private void vibrate() {
        if (!mVibrateOn) {
            return;
        }

        if (mVibrator == null) {
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        mVibrator.vibrate(mVibrateDuration);
    }

    /**
     * Hides the keyboard before opening the settings screen in a new task.
     */
    public void launchSettings() {
        handleClose();
        Intent intent = new Intent();
        intent.setClass(SoftKeyboard.this, KeyboardSettings.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shows a two-item menu for settings and the system input method picker. The dialog is
     * attached to the keyboard window like the theme error dialog and stored in mOptionsDialog for
     * the close key and hideWindow.
     */
    private void showOptionsMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setIcon(R.drawable.ic_dialog_keyboard);
        builder.setNegativeButton(android.R.string.cancel, null);

        CharSequence itemSettings = getString(R.string.english_ime_settings);
        CharSequence itemInputMethod = getString(R.string.inputMethod);
        builder.setItems(new CharSequence[]{itemSettings, itemInputMethod}, new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int position) {
                        di.dismiss();
                        switch (position) {
                            case POS_SETTINGS:
                                launchSettings();
                                break;
                            case POS_METHOD:
                                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
                                        showInputMethodPicker();
                                break;
                        }
                    }
                }
        );

        builder.setTitle(getResources().getString(R.string.english_ime_name));
        mOptionsDialog = builder.create();
        Window window = mOptionsDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.token = mInputView.getWindowToken();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mOptionsDialog.show();
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd,
                                  int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                candidatesStart, candidatesEnd);

        // If the current selection in the text view changes, we should
        // clear whatever candidate text we have.
        // candidatesEnd 가 -1인 경우에는 초기화 하지 않도록 합니다.
        final int length = mComposing.length();
        // Example: composing a syllable at 5..6 with the cursor at 6 gives a new selection of
        // 6..6, which equals candidatesEnd, so nothing resets; tapping at 2 clears the buffers and
        // finishes composition.
        if (length > 0 && (newSelStart != candidatesEnd
                || newSelEnd != candidatesEnd) && -1 != candidatesEnd) {
            mComposing.setLength(0);
            mComplete.setLength(0);
            mKeyboardSwitcher.finishComposing();
        }
    }

    /**
     * The composer first tries to remove one part of the composing syllable and rebuild
     * mComposing; if it did, the shorter syllable replaces the composing text. Otherwise a delete
     * key is sent to the editor, and a second one after 21 quick deletes. With no input connection
     * nothing happens.
     */
    private void handleBackspace() {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            mComplete.setLength(0);
            mComposing.setLength(0);

            if (mKeyboardSwitcher.getComposer().delChar(mComposing)) {
                ic.setComposingText(mComposing.toString(), 1);
            } else {
                sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);

                if (mDeleteCount > DELETE_ACCELERATE_AT) {
                    sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
                }
            }
        }
    }

    private void handleCharacter(int primaryCode, int[] keyCodes) {
        int code = primaryCode;
        // Shift comes from the view's state, so a shifted on-screen or hardware letter is
        // uppercased before composing.
        if (mInputView.isShifted()) {
            code = Character.toUpperCase(primaryCode);
        }

        mComplete.setLength(0);
        mComposing.setLength(0);
        // The composer splits the key into finished text and the still-open syllable.
        mKeyboardSwitcher.getComposer().addChar(code, mComplete, mComposing);

        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.beginBatchEdit();
            // Finished text is committed before the new composing text is set, in one batch, so it
            // appears before the open syllable in a single editor update.
            if (mComplete.length() > 0) ic.commitText(mComplete, 1);
            ic.setComposingText(mComposing, 1);
            ic.endBatchEdit();
        }
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        mInputView.closeNotice();
    }
}
