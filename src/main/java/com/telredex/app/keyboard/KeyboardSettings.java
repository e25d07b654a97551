/*
 * Settings screen for the keyboard. onCreate loads the preference layout, fills the skin list from
 * ThemeManager and the three keypad-mode lists from the static arrays, then runs three startup
 * checks. A changelog dialog keeps appearing until its OK button stores the current notice
 * version. A background thread fetches a version number and a download URL over HTTP and posts an
 * update dialog to the UI thread. Promotional image popups, loaded through Picasso, appear on
 * later launches and are rate-limited by a timestamp kept in the default SharedPreferences. Each
 * list preference reports changes to onPreferenceChange, which keeps its summary text in step with
 * the chosen value.
 */
package com.telredex.app.keyboard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class KeyboardSettings extends PreferenceActivity 
implements Preference.OnPreferenceChangeListener {
	
    /**
     * Holds the last changelog version the user confirmed with OK; 0 means never confirmed, and
     * checkUpgradeDialog shows no popups in that state.
     */
    private static final String PREF_KEY_NOTICE = "pref_key_notice";
    private static final String PREF_KEY_FIRST_EXECUTE = "pref_key_first_exe";
    private static final String PREF_KEY_UPGRADE_THEMEKEYBOARD = "pref_key_upgrade_themekeyboard";
    /**
     * Declared but never read or written by any method here.
     */
    private static final String PREF_KEY_UPGRADE_THEMEKEYBOARD_COUNT = "pref_key_upgrade_themekeyboard_count";    
    /**
     * Raising this makes checkNoticeDialog appear again for every user whose stored notice version
     * is lower.
     */
    private static final int mCurrentNoticeVersion = 4;
    
    private ThemeManager mThemeManager;
	private ListPreference mSelectSkin;
	private ListPreference mHangulVerticalKeypadMode;
	private ListPreference mEngVerticalKeypadMode;
	private ListPreference mSymVerticalKeypadMode;
	
	/**
	 * Each value string is an index into the matching entries array. onCreate and
	 * onPreferenceChange parse the value and index the labels with it, so both arrays must keep
	 * the same length and order.
	 */
	private static final String[] keypadModeEntryValues = {"0", "1", "2",};
	private static final String[] keypadModeEntries = {
		"쿼티 키보드", 
		"천지인 키보드", 
		"단모음 키보드"
	};
	
	private static final String[] engKeypadModeEntryValues = {"0", "1"};
	private static final String[] engKeypadModeEntries = {
		"쿼티 키보드", 
		"천지인 키보드"
	};
	
	private static final String[] symKeypadModeEntryValues = {"0", "1"};
	private static final String[] symKeypadModeEntries = {
		"쿼티 키보드", 
		"천지인 키보드"
	};
	
	private static final String KEY_HOWTO_SETTING = "how_to";
	
	/**
	 * Kept in a field so the click listener and the Picasso callback created in checkUpgradeDialog
	 * can reach the same dialog.
	 */
	private Dialog mDlgUpgrade;
	
	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        // Must run before any findPreference call, which would otherwise find nothing and leave
        // the casts below working on null.
        addPreferencesFromResource(R.xml.prefs);
        
        mThemeManager = new ThemeManager(getPackageManager());
		mSelectSkin = (ListPreference) findPreference("select_skin");
		
		// The stored skin value is pushed into ThemeManager before the list is rebuilt, so
		// getCurrentThemeName in onResume reflects the saved choice.
		mThemeManager.setCurrentTheme(mSelectSkin.getValue());
		
		ArrayList<String> pkgs = new ArrayList<String>();
		ArrayList<String> themeNames = new ArrayList<String>();
		// Fills both lists in parallel: the package at index i becomes the stored value for the
		// display name at the same index.
		mThemeManager.GetThemeList(pkgs, themeNames);		
		mSelectSkin.setEntryValues(pkgs.toArray(new String[pkgs.size()]));		
		mSelectSkin.setEntries(themeNames.toArray(new String[themeNames.size()]));
		mSelectSkin.setOnPreferenceChangeListener(this);
		
		mHangulVerticalKeypadMode = 
			(ListPreference) findPreference("hangul_vertical_keypad_mode");
		mHangulVerticalKeypadMode.setEntryValues(keypadModeEntryValues);
		mHangulVerticalKeypadMode.setEntries(keypadModeEntries);
		
		mHangulVerticalKeypadMode.setOnPreferenceChangeListener(this);
		// The stored value is parsed and used as an index; for example, "2" selects the third
		// label. A value outside the array's range would throw here.
		int idx = Integer.parseInt(mHangulVerticalKeypadMode.getValue());
		mHangulVerticalKeypadMode.setSummary(keypadModeEntries[idx] );
		
		mEngVerticalKeypadMode = 
			(ListPreference) findPreference("eng_vertical_keypad_mode");
		mEngVerticalKeypadMode.setEntryValues(engKeypadModeEntryValues);
		mEngVerticalKeypadMode.setEntries(engKeypadModeEntries);
		
		mEngVerticalKeypadMode.setOnPreferenceChangeListener(this);
		idx = Integer.parseInt(mEngVerticalKeypadMode.getValue());
		mEngVerticalKeypadMode.setSummary(engKeypadModeEntries[idx] );
		
		mSymVerticalKeypadMode = 
			(ListPreference) findPreference("sym_vertical_keypad_mode");
		mSymVerticalKeypadMode.setEntryValues(symKeypadModeEntryValues);
		mSymVerticalKeypadMode.setEntries(symKeypadModeEntries);
		
		mSymVerticalKeypadMode.setOnPreferenceChangeListener(this);
		idx = Integer.parseInt(mSymVerticalKeypadMode.getValue());
		mSymVerticalKeypadMode.setSummary(symKeypadModeEntries[idx] );
		
		// checkUpgradeDialog reads the notice version, which changes only when the changelog's OK
		// is pressed. On a first launch the changelog therefore appears and the promotional popups
		// wait for a later launch.
		checkNoticeDialog();
		checkUpdateDialog();        
        checkUpgradeDialog();
    }
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
	    boolean handled = false;
	    String key = preference.getKey();
	    if (KEY_HOWTO_SETTING.equals(key)) {
	        startActivity(new Intent(this, InputMethodSettingHelper.class));
	        handled = true;
	    }
	    return handled;
	}
	
	@Override
	protected void onStop() {		
		super.onStop();
		
		// Analytics tracking is paired with onStart and runs only above Gingerbread, matching the
		// same check there.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
            EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
            EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Refreshes the skin summary every time the screen returns to the foreground, using
		// ThemeManager's current theme.
		setSkinPreferenceSummary();
	}
	
	/**
	 * Called only after the image has loaded and the dialog has been shown, so callers record a
	 * popup as seen only once it has actually appeared.
	 */
	private interface OnPopupLoaded {
	    void onLoaded();
	}
	
	/**
	 * Builds a title-less dialog with a transparent background whose only content is an ImageView.
	 * The dialog is shown only from Picasso's success callback, so nothing appears if the image
	 * fails to load. Tapping the image dismisses the dialog and either launches the installed
	 * package or opens a web link.
	 */
	public void showUpgradTkPopup(int imageResId, final OnPopupLoaded onLoaded)
	{
	    final Dialog dlgUpgrade = new Dialog(this);
	    dlgUpgrade.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    Window window = dlgUpgrade.getWindow();
	    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    dlgUpgrade.setCanceledOnTouchOutside(false);

	    ImageView bg = new ImageView(this);
	    dlgUpgrade.setContentView(bg);
	    
	    bg.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dlgUpgrade.dismiss();
                String tkPkg = "com.wzdworks.themekeyboard";
                // Launches the package when it is installed; otherwise the link opens in whatever
                // app handles ACTION_VIEW for the URL.
                if (isPackageInstalled(getApplicationContext(), tkPkg)) {
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(tkPkg);
                    startActivity(LaunchIntent);
                } else {
                    String url = "http://ref.ad-brix.com/v1/referrallink?ak=YOUR_APP_KEY&ck=YOUR_CAMPAIGN_KEY";
                    Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(url) );
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
	    
	    // Scales the banner to the screen width minus padding while keeping its aspect ratio.
	    Transformation transformation = new Transformation() {            
            @Override public Bitmap transform(Bitmap source) {
                
                WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();

                // Converts 32 units to pixels using xdpi over the 160 baseline; for example, xdpi
                // 320 gives 64 px, and a 720 px wide display gives a target width of 656.
                int padding = Math.round(32 * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
                int targetWidth = display.getWidth() - padding;

                // A 600x300 source has a ratio of 0.5, so with a 656 px target width the height
                // becomes 328.
                double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                int targetHeight = (int) (targetWidth * aspectRatio);
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                
                // createScaledBitmap can return the source itself when the size is unchanged, so
                // the source is recycled only when a new bitmap was made.
                if (result != source) {
                    source.recycle();
                }
                
                return result;
            }

			@Override
			public String key() {
				// Picasso uses this key to tell transformed images apart in its cache.
				return "transformation desiredWidth";
			}
        };

	    Picasso.with(this).load(imageResId).transform(transformation).into(bg, new com.squareup.picasso.Callback() {
            @Override
            public void onError() {
                Log.i("test", "onError");
            }

            @Override
            public void onSuccess() {
                Log.i("test", "onSuccess");
                
                // If show throws, for example because the activity window is already gone, the
                // exception is caught and onLoaded is not called, so nothing is recorded as shown.
                try {
                    dlgUpgrade.show();
                    
                    if(onLoaded != null) {
                        onLoaded.onLoaded();
                    }
                } catch(Exception e) {
                    
                }
                
                
            }
        });
	}

	/**
	 * Once the popup is displayed, the first-execute flag is cleared, so this banner appears on at
	 * most one launch.
	 */
	public void showFirstExecuteTkPopup()
	{
	    final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

	    showUpgradTkPopup(R.drawable.first_excute_banner_popup_tk, new OnPopupLoaded() {
            
            @Override
            public void onLoaded() {
                SharedPreferences.Editor edit = pref.edit();
                edit.putBoolean(PREF_KEY_FIRST_EXECUTE, false);
                edit.commit();
            }
        });
	}
		
	/**
	 * Stores the time of display, which checkUpgradeDialog uses as the start of its one-day wait.
	 */
	public void showUpgradCountTkPopup()
	{
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		
		showUpgradTkPopup(R.drawable.emoticon_banner_popup_tk, new OnPopupLoaded() {                   	
            @Override
            public void onLoaded() {
                SharedPreferences.Editor edit = pref.edit();
                edit.putLong(PREF_KEY_UPGRADE_THEMEKEYBOARD, Calendar.getInstance().getTimeInMillis());
                edit.commit();
            }
        });
	}
	
	/**
	 * Runs only after the changelog has been confirmed. The first eligible launch shows the
	 * first-execute banner; later launches show the banners again, but at most once per day.
	 */
	public void checkUpgradeDialog() {
	    final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
	    int version = pref.getInt(PREF_KEY_NOTICE, 0);
	    
	    if (version != 0) {

	        boolean isFirstExecute = pref.getBoolean(PREF_KEY_FIRST_EXECUTE, true);
	        
	        if(isFirstExecute) {
	            showFirstExecuteTkPopup();
	        }
	        else {
	            
	            // A stored time of 0 means no banner has been shown yet, so the day check is
	            // skipped.
	            long showTime = pref.getLong(PREF_KEY_UPGRADE_THEMEKEYBOARD, 0);
	            if(showTime != 0)
	            {
	                Calendar nextShowTime = Calendar.getInstance();
	                nextShowTime.setTimeInMillis(showTime);
	                // For example, a banner shown at 10:00 allows the next one no earlier than
	                // 10:00 the following day; an earlier launch returns here.
	                nextShowTime.add(Calendar.DATE, 1);
	                Calendar currentTime = Calendar.getInstance();
	                if(currentTime.getTimeInMillis() < nextShowTime.getTimeInMillis())
	                {
	                    return;
	                }
	                
	            }
	            
	            showUpgradCountTkPopup();
	            
	            // Besides the bundled banner, a second dialog is built whose image is loaded from
	            // a remote URL and which is handled the same way on click.
	            mDlgUpgrade = new Dialog(this);
	            mDlgUpgrade.requestWindowFeature(Window.FEATURE_NO_TITLE);
	            Window window = mDlgUpgrade.getWindow();
	            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	            mDlgUpgrade.setCanceledOnTouchOutside(false);	             
	            
	            ImageView bg = new ImageView(this);
	            mDlgUpgrade.setContentView(bg);
	            
	             bg.setOnClickListener(new View.OnClickListener() {
	                 
	                 @Override
	                 public void onClick(View v) {
	                     mDlgUpgrade.dismiss();
	                     
	                     String tkPkg = "com.wzdworks.themekeyboard";
	                     
	                     if (isPackageInstalled(getApplicationContext(), tkPkg)) {
	                         
	                         Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(tkPkg);
	                         startActivity(LaunchIntent);
	                     } else {
	                         
	                         String url = "http://ref.ad-brix.com/v1/referrallink?ak=YOUR_APP_KEY&ck=YOUR_CAMPAIGN_KEY";
	                         Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(url) );
	                         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                         startActivity(intent);
	                     }
	                 }
	             });
	             
	             Transformation transformation = new Transformation() {            
	                 @Override public Bitmap transform(Bitmap source) {
	                     
	                     WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
	                     Display display = wm.getDefaultDisplay();

	                     int padding = Math.round(32 * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
	                     int targetWidth = display.getWidth() - padding;

	                     double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
	                     int targetHeight = (int) (targetWidth * aspectRatio);
	                     Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
	                     
	                     if (result != source) {
	                         source.recycle();
	                     }
	                     
	                     return result;
	                 }

	                 @Override
	                 public String key() {
	                     return "transformation desiredWidth";
	                 }
	             };

	            Picasso.with(this).load("http://banner-host.example/static/upgrade.png").transform(transformation).into(bg, new com.squareup.picasso.Callback() {
	                @Override
	                public void onError() {
	                    Log.i("test", "onError");
	                }
	
	                @Override
	                public void onSuccess() {
	                    Log.i("test", "onSuccess");
	                    
	                    try {
	                        if(mDlgUpgrade != null)
	                            mDlgUpgrade.show();
	                        
	                        // A successful load also refreshes the shown timestamp, restarting the
	                        // one-day wait.
	                        SharedPreferences.Editor edit = pref.edit();
	                        edit.putLong(PREF_KEY_UPGRADE_THEMEKEYBOARD, Calendar.getInstance().getTimeInMillis());
	                        edit.commit();
	                    } catch(Exception e) {
	                        
	                    }
	                }
	            });
	        }
	    }
	}

	/**
	 * Asks PackageManager for the package's info; a missing package makes it throw, which is
	 * reported as false.
	 */
	public boolean isPackageInstalled(Context context, String pkgName) {
	    try {
	        context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (Exception e) {
	        return false;
	    }
	}
	
	/**
	 * Network calls run on a separate thread, and only the dialog is posted back through
	 * runOnUiThread.
	 */
	private void checkUpdateDialog(){
        Thread thread = new Thread(new Runnable(){
            public void run() {
                final float serverVersion = getAppVersion();
                
                try {
                    PackageInfo pi = getPackageManager().getPackageInfo(
                        getPackageName(), 0);
                    // versionName is parsed as a float; for example, installed "2.4" against a
                    // server value of 2.5 leads to the dialog. A versionName that does not parse
                    // throws and is caught, and no dialog appears.
                    float curr = Float.valueOf(pi.versionName);
                    
                    if (curr < serverVersion) {
                        final String url = getAppDownloadUrl();
                        // An empty reply, which is also what httpGetData returns on failure, shows
                        // no dialog.
                        if (!TextUtils.isEmpty(url)) {
                            runOnUiThread(new Runnable(){
                                public void run() {
                                    showUpdateDlg(url);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    
                }
            }
        });
        thread.start();
    }
	
    private void showUpdateDlg(final String url) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("업데이트");
        adb.setMessage(R.string.found_new_version_summary);
        adb.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BrowserUtil.openBrowser(KeyboardSettings.this, url);
                // After the browser opens, the settings screen is closed.
                finish();
            }
        });
        adb.create().show();
    }
	
	/**
	 * Returns 0.0 when the reply is not a number. httpGetData returns "" on failure, and parsing
	 * "" throws, so any installed version counts as not older.
	 */
	private float getAppVersion() {
	    float version = 0.0f;
        try {
            // The host and port come from the keypad.update.server system property, with a
            // built-in default used when it is unset.
            String url = "http://" + System.getProperty("keypad.update.server", "203.0.113.10:602") + "/attend_admin/version_code3";
            version = Float.parseFloat(httpGetData(url));
        } catch (NumberFormatException e) {
            
        }
        return version;
    }
    
    private String getAppDownloadUrl() {
        String url = "http://" + System.getProperty("keypad.update.server", "203.0.113.10:602") + "/attend_admin/version_url3";
        return httpGetData(url);
    }
    
    /**
     * Returns the response body, or "" when there is no entity or any exception occurs. The
     * finally block shuts the connection manager down on every path.
     */
    private String httpGetData(String url) {
        HttpClient client = new DefaultHttpClient();
        try {
            HttpGet get = new HttpGet(url);
            HttpResponse responseGet = client.execute(get);
            HttpEntity resEntityGet = responseGet.getEntity();
            if (resEntityGet != null) {
                return EntityUtils.toString(resEntityGet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return "";
    }

	/**
	 * Shows the changelog whenever the stored notice version is below mCurrentNoticeVersion.
	 */
	private void checkNoticeDialog() {
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		int version = pref.getInt(PREF_KEY_NOTICE, 0);
		if (version < mCurrentNoticeVersion) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle("업데이트 내역");
			
			adb.setMessage("v2.4" + 
                "\n- 한글쿼티 → 123기호(변환키) 눌렀을 때" +
                "\n영어자판으로 바뀌는 문제 수정" +
					
				"\n\nv2.3" + 
				
			    "\n\n- 스페이스바 사용 시" + 
                "\n  온점(.) 눌리는 오류 수정" +
                "\n- 기타 버그 수정" +
				
			    "\n\nv2.0~2.2" +
				
				"\n\n * 쿼티 키패드 부분" + 
				"\n- 영문키, 한글키 순서 변경" + 
				"\n- 기호 키패드 부분 최적화" +
				
				"\n\n* 키패드 전체" +
				"\n- 일부상황에서 글자 지워지는 오류 수정" +
				"\n- 테마보관함 중지오류 수정" +
				"\n- 스페이스바 넓이 확대 → 스마일버튼 넓이 축소" +
				"\n- 기본 키높이 → 50" +
				"\n- 3x4키보드 명칭 변경 → 천지인 키보드" + 
				"\n- 스마일페이지 리뉴얼" + 
				"\n- 텍스트 이모티콘 사용자 추가 기능" +
				"\n- 기타 버그 수정");

			adb.setPositiveButton("확인", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences.Editor ed = pref.edit();
					// The version is stored only from OK. Closing the dialog any other way leaves
					// the old value, so the changelog shows again on the next launch.
					ed.putInt(PREF_KEY_NOTICE, mCurrentNoticeVersion);
					ed.commit();
					
					return;
				}
			});

			adb.create().show();
		}
	}


	/**
	 * Returning true lets every change be saved. Summaries are set from the new value, because the
	 * stored value is not yet updated when this runs.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object objValue) {
		String key = preference.getKey();
		if (key.equals("select_skin")) {
			// The theme is set before the summary is refreshed, so the summary and the toast show
			// the newly chosen name.
			mThemeManager.setCurrentTheme(objValue.toString());
			String strSkin = setSkinPreferenceSummary();
			String message = getString(R.string.set_skin, strSkin);
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		} else if (key.equals("hangul_vertical_keypad_mode")) {
			int idx = Integer.parseInt(objValue.toString());
			mHangulVerticalKeypadMode.setSummary(keypadModeEntries[idx]);
		} else if (key.equals("eng_vertical_keypad_mode")) {
			int idx = Integer.parseInt(objValue.toString());
			mEngVerticalKeypadMode.setSummary(engKeypadModeEntries[idx]);
		} else if (key.equals("sym_vertical_keypad_mode")) {
			int idx = Integer.parseInt(objValue.toString());
			mSymVerticalKeypadMode.setSummary(symKeypadModeEntries[idx]);
		}
		
		return true;
	}
	
	/**
	 * Returns the name so onPreferenceChange can reuse it in the toast message.
	 */
	private String setSkinPreferenceSummary() {
		String currentThemeName = mThemeManager.getCurrentThemeName();
		mSelectSkin.setSummary(currentThemeName);
		
		return currentThemeName;
	}
}
