/*
 * Exercises the emoticon popup, the notice and update checks, the My emoticons editor and the data
 * provider through a real keyboard in Robolectric. Most tests open the two-set Hangul keyboard and
 * press the emoticon key with openPopup. They then inspect the shadowed popup, started activities,
 * toasts, dialogs and window-manager views. Tests that reach the servers start a StubServer,
 * either from its shared data or from a temporary folder built by stub, and stop it in finally.
 * Results that arrive asynchronously are awaited with Wait.until.
 */
package com.telredex.app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.StubServer;

/** The emoticon popup, the notice and update servers, My emoticons and the data provider. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class EmoticonNoticeTest {

	/**
	 * Popup openings are counted in preferences, and each opening raises the count by one, as the
	 * tenth-opening test shows going from 9 to 10.
	 */
	private static final String COUNT = "THEME_KEYBOARD_EMOTICON_POPUP_COUNT";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/** The two-set Hangul keyboard, which has the emoticon key. */
	private KeyboardHost keyboard() {
		prefs.edit().putString("hangul_vertical_keypad_mode", "0").commit();
		return new KeyboardHost(InputType.TYPE_CLASS_TEXT, 0);
	}

	private View openPopup(KeyboardHost host) {
		// "-8" matches the emoticon key by its code. The extra idle runs anything still queued, so
		// the popup is showing before it is fetched.
		host.type("-8");
		ShadowLooper.idleMainLooper();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	private static TextView cell(View popup, int line, int column) {
		// line is the view id of a row of cells, and column is a child index within that row.
		return (TextView) ((ViewGroup) popup.findViewById(line)).getChildAt(column);
	}

	private static TextView tab(View popup, int index) {
		return (TextView) ((ViewGroup) popup.findViewById(R.id.tab_menu)).getChildAt(index);
	}

	private static java.util.List<View> windows(KeyboardHost host) {
		WindowManager manager = (WindowManager) host.view.getContext().getSystemService(Context.WINDOW_SERVICE);
		// Every view added to the window manager, including windows the service opens over the
		// keyboard, such as the notice page and the banner.
		return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
	}

	private static View window(KeyboardHost host, int id) {
		// Returns the first window that contains a view with the given id, or null when none does,
		// which lets tests assert that a window has closed.
		for (View view : windows(host))
			if (view.findViewById(id) != null) return view;
		return null;
	}

	private StubServer stub(String version) throws Exception {
		// Builds a data folder holding the update files with the given version, plus a copy of the
		// shared notice, so each test controls the version the update check sees.
		File data = folder.newFolder();
		new File(data, "attend_admin").mkdirs();
		new File(data, "notice").mkdirs();
		Files.write(new File(data, "attend_admin/version_code3").toPath(), version.getBytes());
		Files.write(new File(data, "attend_admin/version_url3").toPath(), "http://127.0.0.1/store".getBytes());
		Files.copy(new File(StubServer.DATA, "notice/notice").toPath(), new File(data, "notice/notice").toPath());
		return new StubServer(data, System.getProperty("keypad.notice.server"));
	}

	@Test
	public void theEmoticonKeyOpensThePopupAndAnEmoticonIsCommittedAfterTheOpenSyllable() {
		prefs.edit().putInt(COUNT, 1).commit();
		KeyboardHost host = keyboard();
		host.type("ㄱ");
		View popup = openPopup(host);
		assertEquals("★", tab(popup, 0).getText().toString());
		// The first tab, ★, holds the favourites, which start with the first set's emoticons; tab
		// 1 then shows a default set starting with :-).
		assertEquals(LatinKeyboardView.EMOTICON_SET_0[0], cell(popup, R.id.emo_line_1, 0).getText().toString());
		tab(popup, 1).performClick();
		assertEquals(":-)", cell(popup, R.id.emo_line_1, 0).getText().toString());
		cell(popup, R.id.emo_line_1, 0).performClick();

		// The open ㄱ is committed before the emoticon. The click also closes the popup and puts
		// :-) at the front of the favourites, so reopening shows it first.
		assertEquals("ㄱ:-)", host.text());
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
		assertEquals(":-)", FavoriteEmoticonManager.getFavoriteEmoticon()[0]);
		assertEquals("send {&ea=emoticon, &ec=emoticon, &t=event}", ShadowLog.getLogsForTag("EasyTracker").get(0).msg);
		assertEquals(":-)", cell(openPopup(host), R.id.emo_line_1, 0).getText().toString());
	}

	@Test
	public void myEmoticonsShowTheUserSetsAndTheAddTabOpensTheEditor() {
		KeyboardHost host = keyboard();
		// User sets are indexed from 0 and labelled from My1, so set 1 appears under the second
		// tab.
		FavoriteEmoticonManager.addEmoticon(1, "^o^");
		View popup = openPopup(host);
		popup.findViewById(R.id.radioMyEmoticon).performClick();
		assertEquals("My1", tab(popup, 0).getText().toString());
		tab(popup, 1).performClick();
		assertEquals("^o^", cell(popup, R.id.emo_line_1, 0).getText().toString());
		// Tab 3 starts the editor activity instead of showing a set.
		tab(popup, 3).performClick();
		assertEquals(EditMyEmoticonActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thePopupButtonsOpenTheirScreensAndPages() {
		KeyboardHost host = keyboard();
		View popup = openPopup(host);
		popup.findViewById(R.id.btn_show_setting).performClick();
		assertEquals(KeyboardSettings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		popup.findViewById(R.id.btn_show_theme_inventory).performClick();
		assertEquals(ThemeInventoryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The shop button shows an alert dialog with the info_need_wzd_for_theme message rather
		// than starting an activity.
		popup.findViewById(R.id.btn_show_theme_shop).performClick();
		assertEquals(app.getString(R.string.info_need_wzd_for_theme),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		popup.findViewById(R.id.suggest).performClick();
		assertEquals("http://keypad-feedback.example/keypad/opinion.html", shadowOf(app).getNextStartedActivity().getDataString());
		popup = openPopup(host);
		popup.findViewById(R.id.report_bug).performClick();
		assertEquals("http://keypad-feedback.example/keypad/report.html", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void backAndClosingTheKeyboardDismissThePopup() {
		prefs.edit().putInt(COUNT, 1).commit();
		KeyboardHost host = keyboard();
		openPopup(host);
		// Back is consumed while the popup shows, so onKeyDown returns true and the popup closes.
		// Ending input closes it as well.
		assertTrue(host.service.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
		openPopup(host);
		host.service.onFinishInput();
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
	}

	@Test
	public void landscapeRefusesThePopupUntilTurnedBack() {
		prefs.edit().putInt(COUNT, 1).commit();
		KeyboardHost host = keyboard();
		Display display = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// At rotation 90 the emoticon key only shows a toast. After rotating back, the same key
		// opens the popup.
		shadowOf(display).setRotation(Surface.ROTATION_90);
		host.type("-8");
		assertEquals(app.getString(R.string.not_support_landscape_mode), ShadowToast.getTextOfLatestToast());
		shadowOf(display).setRotation(Surface.ROTATION_0);
		assertNotNull(openPopup(host).findViewById(R.id.tab_menu));
	}

	@Test
	public void theNoticeComesFromTheNoticeServerAndOpensOverTheKeyboard() throws Exception {
		prefs.edit().putInt(COUNT, 1).commit();
		StubServer server = new StubServer(StubServer.DATA, System.getProperty("keypad.notice.server"));
		try {
			KeyboardHost host = keyboard();
			View popup = openPopup(host);
			TextView notice = (TextView) popup.findViewById(R.id.notice_text);
			// The notice text arrives from the server asynchronously, so the test waits until it
			// is filled.
			Wait.until(() -> notice.getText().length() > 0);
			assertEquals("공지) 한글 키보드 3.2 안내", notice.getText().toString());
			assertEquals("NEW", ((TextView) popup.findViewById(R.id.new_mark)).getText().toString());

			popup.findViewById(R.id.btn_open_notice).performClick();
			// The notice opens as a window added over the keyboard and is found through the window
			// manager. Back then removes that window.
			WebView page = (WebView) window(host, R.id.webview).findViewById(R.id.webview);
			assertEquals("http://127.0.0.1:18602/notice/index.html", shadowOf(page).getLastLoadedUrl());
			host.service.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertNull(window(host, R.id.webview));
		} finally {
			server.stop();
		}
	}

	@Test
	public void everyTenthOpeningShowsTheThemeKeyboardBanner() throws Exception {
		// With 9 stored, the first opening raises the count to 10 and shows no banner. The next
		// opening after input ends raises it to 11 and shows the banner, which its close button
		// removes.
		prefs.edit().putInt(COUNT, 9).commit();
		KeyboardHost host = keyboard();
		openPopup(host);
		assertEquals(10, prefs.getInt(COUNT, 0));
		assertNull(window(host, R.id.update_popup_image));
		host.service.onFinishInput();
		openPopup(host);
		Wait.until(() -> window(host, R.id.update_popup_image) != null);
		assertEquals(11, prefs.getInt(COUNT, 0));
		window(host, R.id.update_popup_close).findViewById(R.id.update_popup_close).performClick();
		assertNull(window(host, R.id.update_popup_image));
	}

	@Test
	public void aNewerVersionOnTheUpdateServerShowsTheUpdatePopupOnceADay() throws Exception {
		// The version file holds 3.3 here, which the app treats as newer; the next test's 3.2
		// counts as current.
		StubServer server = stub("3.3");
		try {
			keyboard();
			Wait.until(() -> shadowOf(app).getLatestPopupWindow() != null);
			View update = shadowOf(app).getLatestPopupWindow().getContentView();
			// The check day is not stored when the popup appears. Choosing the right button opens
			// the store link from version_url3 and only then stores the day.
			assertNull(Pref.load(app, Pref.KEY_STR_UPDATE_CHECK));
			update.findViewById(R.id.right_btn).performClick();
			assertEquals("http://127.0.0.1/store", shadowOf(app).getNextStartedActivity().getDataString());
			assertNotNull(Pref.load(app, Pref.KEY_STR_UPDATE_CHECK));
		} finally {
			server.stop();
		}
	}

	@Test
	public void anUpToDateVersionOnlySavesTheDay() throws Exception {
		StubServer server = stub("3.2");
		try {
			keyboard();
			// With a current version, the check stores the day and never shows a popup.
			Wait.until(() -> Pref.load(app, Pref.KEY_STR_UPDATE_CHECK) != null);
			assertNull(shadowOf(app).getLatestPopupWindow());
		} finally {
			server.stop();
		}
	}

	@Test
	public void noticeViewShowsTheUrlItIsGiven() {
		// launchNoticeView starts NoticeViewActivity with the url extra. Building that activity
		// from the started intent shows which page it loads.
		keyboard().service.launchNoticeView("http://127.0.0.1/notice");
		Intent started = shadowOf(app).getNextStartedActivity();
		NoticeViewActivity notice = Robolectric.buildActivity(NoticeViewActivity.class, started).setup().get();
		assertEquals("http://127.0.0.1/notice", shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	private static AlertDialog dialogWithText(String text) {
		// Puts text into the edit field of the latest alert dialog; confirm then presses that
		// dialog's positive button.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		return dialog;
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling after the click runs the work it posts, so the stored emoticons are updated
		// before the next assertion.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void myEmoticonsAreAddedEditedAndDeleted() {
		keyboard().service.launchEditMyEmoticon();
		Intent started = shadowOf(app).getNextStartedActivity();
		EditMyEmoticonActivity edit = Robolectric.buildActivity(EditMyEmoticonActivity.class, started).setup().get();
		View add = edit.findViewById(R.id.add_emoticon);
		add.performClick();
		// An empty entry is refused: confirming it adds nothing to set 0.
		dialogWithText("");
		confirm();
		assertEquals(0, FavoriteEmoticonManager.getUserEmoticon(0).length);
		for (String emoticon : new String[] {"^^", "T_T", "-_-"}) {
			add.performClick();
			// An editor action that comes without a key event, such as "next", leaves the dialog open.
			((EditText) shadowOf(dialogWithText(emoticon)).getView()).onEditorAction(EditorInfo.IME_ACTION_NEXT);
			confirm();
		}
		assertEquals(Arrays.asList("^^", "T_T", "-_-"), Arrays.asList(FavoriteEmoticonManager.getUserEmoticon(0)));

		View first = ((ViewGroup) edit.findViewById(R.id.emo_line_1)).getChildAt(0).findViewById(R.id.emoticon_text);
		first.performClick();
		((EditText) shadowOf(dialogWithText("^_^")).getView()).onEditorAction(EditorInfo.IME_ACTION_NEXT);
		confirm();
		first = ((ViewGroup) edit.findViewById(R.id.emo_line_1)).getChildAt(0).findViewById(R.id.emoticon_text);
		// Held and let go: only the delete question opens, not the editor as well.
		long down = SystemClock.uptimeMillis();
		first.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Holding for one second turns the touch into a long press before release.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		first.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		ShadowLooper.idleMainLooper();
		confirm();
		// The held cell was the edited ^_^, so deleting it leaves T_T and -_-.
		assertEquals(Arrays.asList("T_T", "-_-"), Arrays.asList(FavoriteEmoticonManager.getUserEmoticon(0)));

		// Back while in select-and-delete mode leaves the activity open and restores the button
		// label. On entering the mode again, a press on the add button changes its label, and
		// confirming the delete empties set 0.
		edit.findViewById(R.id.select_and_delete).performClick();
		edit.onBackPressed();
		assertFalse(edit.isFinishing());
		assertEquals("선택삭제", ((TextView) edit.findViewById(R.id.select_and_delete)).getText().toString());
		edit.findViewById(R.id.select_and_delete).performClick();
		add.performClick();
		assertEquals("전체해제", ((TextView) add).getText().toString());
		edit.findViewById(R.id.select_and_delete).performClick();
		confirm();
		assertEquals(0, FavoriteEmoticonManager.getUserEmoticon(0).length);
	}

	@Test
	public void theDataProviderRefusesRequestsWithoutTheRightKey() {
		String request = "content://com.telredex.app.keyboard.DataProvider.opendata/query/emoticon/default";
		// Without a key, or with a wrong one, insert still returns a Uri, whose error query
		// parameter reads key_error.
		Uri reply = app.getContentResolver().insert(Uri.parse(request), new ContentValues());
		assertEquals("key_error", reply.getQueryParameter("error"));
		reply = app.getContentResolver().insert(Uri.parse(request + "?key=guess"), new ContentValues());
		assertEquals("key_error", reply.getQueryParameter("error"));
	}

	@Test
	public void theDataProviderExportsTheEmoticonsAsJson() throws Exception {
		keyboard();
		FavoriteEmoticonManager.addEmoticon(2, "a/b");
		DataProvider provider = new DataProvider();
		// Exported items are percent-encoded, so a/b becomes a%2Fb, and a user set is named from
		// its index plus one: set 2 is My3.
		JSONObject user = new JSONObject(provider.getUserEmojition(app)).getJSONArray("user_emoticon").getJSONObject(0);
		assertEquals("My3", user.getString("name"));
		assertEquals("a%2Fb", user.getJSONArray("items").getString(0));
		JSONObject sets = new JSONObject(provider.getDefaultEmojition());
		// Five default sets are exported; the first set's first item is :-), with both the colon
		// and the dash encoded.
		assertEquals(5, sets.getJSONArray("default_emoticon").length());
		assertEquals("%3A%2D)", sets.getJSONArray("default_emoticon").getJSONObject(0).getJSONArray("items").getString(0));
	}
}
