/*
 * Robolectric tests that drive the settings activity, the theme inventory and the input method
 * setup helper. They check what these write to the default SharedPreferences, which activities
 * they start, and which dialogs and toasts appear. Theme tests install a fake theme package whose
 * Resources answer for only two names, then reach the inventory the way the keyboard does, through
 * KeyboardHost and launchThemeInventory. The update and banner tests wait on background work, so
 * they poll with Wait. The update test serves version files from a temporary folder through
 * StubServer.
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
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Themes, the settings screen, the theme inventory and the setup helper. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class ThemeSettingsTest {

	/**
	 * One package name is used for the PackageInfo, for the resources map and for the expected
	 * package: URI of the delete intent. THEME_COLOR is what the fake resources return for every
	 * drawable and colour, so key art can be compared by value.
	 */
	private static final String THEME = "test.theme.blue";
	private static final int THEME_COLOR = 0xFF1E40FF;

	/**
	 * A fresh folder per test holds the update server's files, so no run sees another run's data.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * These are the preferences where the activities under test store select_skin and
	 * pref_key_notice, as the assertions read them back.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/** A theme package beside the app: it requests the theme permission and has its own key art and text colour. */
	private void installTheme() {
		PackageInfo info = new PackageInfo();
		info.packageName = THEME;
		// The package requests Manifest.permission.V1. Its non-localized label "Blue" is the text
		// that the settings list and the inventory rows are expected to show.
		info.requestedPermissions = new String[] {Manifest.permission.V1};
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = THEME;
		info.applicationInfo.nonLocalizedLabel = "Blue";
		shadowOf(app.getPackageManager()).installPackage(info);
		Resources own = app.getResources();
		// Robolectric's ShadowPackageManager.resources maps a package name to the Resources handed
		// out for it, so the app's lookups in THEME land on this anonymous subclass, which shares
		// the app's own assets and configuration.
		ShadowPackageManager.resources.put(THEME, new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
			@Override
			public int getIdentifier(String name, String type, String pkg) {
				// Only key_background and key_text_color exist, both with id 1, and only for
				// THEME. Any other name gives 0, so a lookup such as the key shadow colour finds
				// nothing and the keyboard keeps its own value, as the first test expects.
				return THEME.equals(pkg) && Arrays.asList("key_background", "key_text_color").contains(name) ? 1 : 0;
			}

			@Override
			public Drawable getDrawable(int id) {
				// Every id maps to the same colour, so the id returned by getIdentifier never
				// matters.
				return new ColorDrawable(THEME_COLOR);
			}

			@Override
			public int getColor(int id) {
				return THEME_COLOR;
			}
		});
	}

	/**
	 * The service starts the activity and records the intent, and the activity is then built from
	 * that exact intent rather than a bare one, so whatever the service put on it reaches the
	 * inventory.
	 */
	private static ThemeInventoryActivity inventoryLaunchedByTheKeyboard() {
		KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, 0);
		host.service.launchThemeInventory();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(ThemeInventoryActivity.class, started).setup().get();
	}

	@Test
	public void anInstalledThemeIsListedAndOnceChosenTheKeyboardDrawsWithIt() {
		installTheme();
		KeyboardSettings settings = Robolectric.setupActivity(KeyboardSettings.class);
		ListPreference skin = (ListPreference) settings.findPreference("select_skin");
		// The app's own package is always the first skin, with its label 한글 키보드, and each
		// installed theme follows it.
		assertEquals(Arrays.asList(app.getPackageName(), THEME), Arrays.asList(skin.getEntryValues()));
		assertEquals(Arrays.asList("한글 키보드", "Blue"), Arrays.asList(skin.getEntries()));

		ThemeInventoryActivity inventory = inventoryLaunchedByTheKeyboard();
		ListView list = (ListView) inventory.findViewById(R.id.lstThemes);
		// Row 0 is the app's own skin and row 1 is the installed theme.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Blue", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
		// Tapping the check mark must both store the package as select_skin and finish the
		// inventory.
		row.findViewById(R.id.imgChecked).performClick();
		assertEquals(THEME, prefs.getString("select_skin", null));
		assertTrue(inventory.isFinishing());

		// A host built after the choice reads select_skin. Background and text colour come from
		// THEME, while the shadow colour, which the theme lacks, stays the app's own.
		KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, 0);
		assertEquals(THEME_COLOR, ((ColorDrawable) host.view.mKeyBackground).getColor());
		assertEquals(THEME_COLOR, host.view.mKeyTextColor);
		assertEquals(app.getColor(R.color.key_shadow_color), host.view.mShadowColor);
	}

	@Test
	public void themeInventoryChecksTheCurrentThemeDeletesOthersAndOpensTheShop() {
		installTheme();
		ThemeInventoryActivity inventory = inventoryLaunchedByTheKeyboard();
		ListView list = (ListView) inventory.findViewById(R.id.lstThemes);
		ListAdapter rows = list.getAdapter();
		// There are three rows with one theme installed. The count drops to 2 once Blue is
		// deleted, so only one row belongs to it.
		assertEquals(3, rows.getCount());
		View own = rows.getView(0, null, list);
		// The row of the current skin shows the e_check drawable, and its delete button starts no
		// activity.
		assertEquals(R.drawable.e_check, shadowOf(((android.widget.ImageView) own.findViewById(R.id.imgChecked)).getDrawable()).getCreatedFromResId());
		own.findViewById(R.id.imgDelete).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());

		rows.getView(1, null, list).findViewById(R.id.imgDelete).performClick();
		// Deleting another theme starts ACTION_DELETE for it. The test removes the package itself
		// and returns RESULT_OK, after which the list must reload without that row.
		Intent delete = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:" + THEME, delete.getDataString());
		shadowOf(app.getPackageManager()).deletePackage(THEME);
		shadowOf(inventory).receiveResult(delete, android.app.Activity.RESULT_OK, null);
		assertEquals(2, list.getAdapter().getCount());

		// A row is clicked after the reload, then the shop button, which must raise a dialog with
		// the info_need_wzd_for_theme text.
		list.getAdapter().getView(1, null, list).performClick();
		inventory.findViewById(R.id.theme_shop).performClick();
		assertEquals(app.getString(R.string.info_need_wzd_for_theme),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void settingsScreenShowsTheChangelogOnceFollowsChoicesAndTracksItself() {
		ActivityController<KeyboardSettings> controller = Robolectric.buildActivity(KeyboardSettings.class).setup();
		KeyboardSettings settings = controller.get();
		// On a first opening the changelog dialog is the latest one shown.
		AlertDialog changelog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("업데이트 내역", shadowOf(changelog).getTitle().toString());
		changelog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets work posted by the button click run before the preference is
		// read. The stored 4 is also what the update and banner tests preset to keep this dialog
		// away.
		ShadowLooper.idleMainLooper();
		assertEquals(4, prefs.getInt("pref_key_notice", 0));

		ListPreference hangul = (ListPreference) settings.findPreference("hangul_vertical_keypad_mode");
		// Each summary follows its value: the default shows 천지인 키보드, and choosing "2" shows 단모음
		// 키보드.
		assertEquals("천지인 키보드", hangul.getSummary());
		choose(hangul, "2");
		assertEquals("단모음 키보드", hangul.getSummary());

		ListPreference skin = (ListPreference) settings.findPreference("select_skin");
		choose(skin, app.getPackageName());
		assertEquals("한글 키보드 스킨이 적용되었습니다.", ShadowToast.getTextOfLatestToast());

		// onPreferenceTreeClick is called directly with a null screen. The how_to item must start
		// InputMethodSettingHelper.
		settings.onPreferenceTreeClick(null, settings.findPreference("how_to"));
		assertEquals(InputMethodSettingHelper.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		// Pausing and stopping runs onStop. The EasyTracker used here logs under its tag, so the
		// test can check that exactly one start and one stop were recorded.
		controller.pause().stop();
		assertEquals(Arrays.asList("activityStart " + KeyboardSettings.class.getName(),
				"activityStop " + KeyboardSettings.class.getName()), trackerCalls());

		// The latest dialog is reset so that a second opening, with pref_key_notice already at 4,
		// can be seen to show no changelog.
		ShadowAlertDialog.reset();
		Robolectric.setupActivity(KeyboardSettings.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** What the list's dialog does with a choice. */
	private static void choose(ListPreference preference, String value) {
		// The value is stored only when the change listener returns true, so a vetoed choice
		// leaves the old value in place.
		if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value))
			preference.setValue(value);
	}

	private static java.util.List<String> trackerCalls() {
		java.util.List<String> calls = new java.util.ArrayList<String>();
		// Messages are collected in log order, one per tracker call.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker"))
			calls.add(item.msg);
		return calls;
	}

	@Test
	public void keyboardChangesFromTheSettingsScreenApplyAtTheNextInputView() {
		KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, 0);
		KeyboardSettings settings = Robolectric.setupActivity(KeyboardSettings.class);
		ListPreference hangul = (ListPreference) settings.findPreference("hangul_vertical_keypad_mode");
		choose(hangul, "0");
		((android.preference.EditTextPreference) settings.findPreference("key_height")).setText("40");
		host.startInput();
		assertEquals((int) (40 * app.getResources().getDisplayMetrics().density), host.key("ㅂ").height);
	}

	@Test
	public void settingsScreenOffersANewerVersionFromTheUpdateServer() throws Exception {
		File data = folder.newFolder();
		new File(data, "attend_admin").mkdir();
		// The folder mirrors the request paths: version_code3 holds the newer version 3.3 and
		// version_url3 holds the page to open.
		Files.write(new File(data, "attend_admin/version_code3").toPath(), "3.3".getBytes());
		Files.write(new File(data, "attend_admin/version_url3").toPath(), "http://127.0.0.1/new".getBytes());
		StubServer server = new StubServer(data, System.getProperty("keypad.update.server"));
		try {
			// Presetting the notice value to 4 keeps the changelog from being the latest dialog,
			// so the wait sees only the update prompt.
			prefs.edit().putInt("pref_key_notice", 4).commit();
			KeyboardSettings settings = Robolectric.setupActivity(KeyboardSettings.class);
			// The update check finishes on its own schedule, so the test polls until a dialog
			// titled 업데이트 is the latest one.
			Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& "업데이트".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
			// Accepting must start a view intent for the served URL and finish the settings
			// screen.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			Intent browser = shadowOf(app).getNextStartedActivity();
			assertEquals("http://127.0.0.1/new", browser.getDataString());
			assertTrue(settings.isFinishing());
		} finally {
			// Stopping in finally frees the port for later tests even when an assertion fails.
			server.stop();
		}
	}

	@Test
	public void settingsScreenShowsTheFirstRunBannerOnce() throws Exception {
		// With the changelog already seen, the first opening shows a dialog and clears
		// pref_key_first_exe.
		prefs.edit().putInt("pref_key_notice", 4).commit();
		Robolectric.setupActivity(KeyboardSettings.class);
		Wait.until(() -> !prefs.getBoolean("pref_key_first_exe", true));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Later openings show the theme keyboard banner, with its picture.
		Robolectric.setupActivity(KeyboardSettings.class);
		Wait.until(() -> prefs.getLong("pref_key_upgrade_themekeyboard", 0) != 0);
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());
	}

	@Test
	public void setupHelperWaitsForTheKeyboardToBeEnabledAndSelected() {
		// With checkActivities on, Robolectric throws if a started intent resolves to no activity,
		// so every start the helper makes must resolve.
		shadowOf(app).checkActivities(true);
		InputMethodSettingHelper helper = Robolectric.setupActivity(InputMethodSettingHelper.class);
		Button next = (Button) helper.findViewById(R.id.btn_next);
		next.performClick();
		// With no input method enabled, Next only toasts info_im_not_enabled.
		assertEquals(app.getString(R.string.info_im_not_enabled), ShadowToast.getTextOfLatestToast());

		InputMethodManager imm = (InputMethodManager) app.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
				new InputMethodInfo(app.getPackageName(), SoftKeyboard.class.getName(), "한글 키보드", null)));
		// This keyboard is enabled, but another package is the default input method, so the toast
		// changes to info_im_not_selected.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.other/.Ime");
		next.performClick();
		assertEquals(app.getString(R.string.info_im_not_selected), ShadowToast.getTextOfLatestToast());

		// The default is set to this package's SoftKeyboard in short component form, which must
		// count as selected and turn Next into the finish button.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
				app.getPackageName() + "/.SoftKeyboard");
		next.performClick();
		assertEquals(app.getString(R.string.finish), next.getText().toString());
		android.view.ViewGroup steps = (android.view.ViewGroup) helper.findViewById(R.id.manual_container);
		// The first manual step raises the info_need_pts_for_theme dialog, and the fourth step is
		// a text field.
		steps.getChildAt(0).performClick();
		assertEquals(app.getString(R.string.info_need_pts_for_theme),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(steps.getChildAt(3) instanceof android.widget.EditText);
		// The second press, now labelled finish, closes the helper, while the steps stay in place.
		next.performClick();
		assertTrue(helper.isFinishing());
		assertFalse(steps.getChildCount() == 0);
	}
}
