/*
 * Shows the installed keyboard themes in a list, lets the user apply one or uninstall its package,
 * and offers a footer button that opens an external theme shop app. ThemeManager fills parallel
 * package and name lists, which RefreshListItems wraps in ThemeItem rows for ThemeItemAdapter. The
 * adapter draws each row with a scaled screenshot preview, kept in an LruCache keyed by package
 * name. The applied theme is stored under the select_skin preference and mirrored in mSkin, which
 * marks the active row. Uninstalls go through startActivityForResult so onActivityResult can
 * rebuild the list, and the shop button falls back to a dialog that opens the store page when the
 * external app is missing or too old.
 */
package com.telredex.app.keyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ThemeInventoryActivity extends Activity {

	/**
	 * Request code passed with the uninstall intent; onActivityResult refreshes the list only for
	 * this code.
	 */
	private static final int REQUEST_UNINSTALL_APP = 100;

	TextView mThemeShop;
    ListView mListView;
    ThemeManager mThemeManager;
    SharedPreferences mSP;
    /**
     * Package name of the applied theme; it defaults to this app's own package when no select_skin
     * preference has been saved yet.
     */
    String mSkin;

    // cache variable
    private static final int PREV_IMG_WIDTH = 200;
    private static final int PREV_IMG_HEIGHT = 356;
    /**
     * Preview bitmaps keyed by theme package name, sized in kilobytes rather than in entries.
     */
    private LruCache<String, Bitmap> mMemoryCache;


    private View.OnClickListener mThemeShopClickListener = new View.OnClickListener() {

    	@Override
    	public void onClick(View v) {
    		launchThemeKeyboardShop();
    	}
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_theme_inventory);

    	mSP = PreferenceManager.getDefaultSharedPreferences(this);
    	final String pkgName = getPackageName();
        mSkin = mSP.getString("select_skin", pkgName);

    	mThemeManager = new ThemeManager(getPackageManager());

    	// Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception. Stored in kilobytes as LruCache takes an
        // int in its constructor.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        // Example: a 64 MB heap gives 65536 KB, so the cache holds 8192 KB; a 200x356 preview at 4
        // bytes per pixel is 284800 bytes, or 278 KB, so about 29 previews fit before the least
        // recently used one is evicted.
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.getByteCount() / 1024;
            }
        };

        RefreshListItems(true);
    }

    /**
     * Call after delete theme apk
     */
    void RefreshListItems(boolean isInit) {

    	ArrayList<String> pkgs = new ArrayList<String>();
    	ArrayList<String> themeNames = new ArrayList<String>();
    	// Fills both lists in parallel, so index i of pkgs and of themeNames describes the same
    	// theme.
    	mThemeManager.GetThemeList(pkgs, themeNames);

    	ArrayList<ThemeItem> themeItems = new ArrayList<ThemeItem>();
    	// The loop is bounded by themeNames, so pkgs must hold at least as many entries or get(i)
    	// throws.
    	for (int i = 0; i < themeNames.size(); ++i) {
    		themeItems.add(new ThemeItem(pkgs.get(i), themeNames.get(i)));
    	}

    	ThemeItemAdapter adapter = new ThemeItemAdapter(ThemeInventoryActivity.this, R.layout.theme_inventory_row, themeItems);

    	mListView = (ListView)findViewById(R.id.lstThemes);

    	// The footer is added only on the first build; adding it again on each refresh would stack
    	// duplicate shop buttons under the list.
    	if (isInit) {
    		View footer = getLayoutInflater().inflate(R.layout.theme_inventory_footer_view, null);
    		mListView.addFooterView(footer);

    		mThemeShop = (TextView)footer.findViewById(R.id.theme_shop);
            mThemeShop.setOnClickListener(mThemeShopClickListener);
    	}

    	// A fresh adapter replaces the old one, so rows from an uninstalled theme disappear
    	// without any diffing.
    	mListView.setAdapter(adapter);
    	mListView.setSelector(android.R.color.transparent);
    }

    /**
     * Launch ThemeKeyboard
     */
    public void launchThemeKeyboardShop() {
    	boolean installed = isPackageInstalled(getApplicationContext(), "com.wzdworks.themekeyboard");
		// Example: an installed versionCode of 54 is below 55, so minVersion is false and the
		// update message is shown instead of launching.
		boolean minVersion = isInstallThemeKeyboardMinVersion(getApplicationContext(),  55);

		// Missing app and failed launch lead to the download message (type 0), while an old
		// version or a SecurityException leads to the update message (type 1).
		if (installed) {
			if (!minVersion) {
				launchThemeKeyboardError(1);
			} else {
				try {

					Intent i = new Intent();
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Together with NEW_TASK this clears any activities already in the target
					// task, so the shop opens from its own entry screen.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.setClassName("com.wzdworks.themekeyboard", "com.wzdworks.themekeyboard.ui.SettingActivity");
					// The deep-link URI asks the target activity to move straight to its theme
					// shop screen.
					i.setData(Uri.parse("themekeyboard://splash?move=theme_shop"));
					startActivity(i);

				} catch (ActivityNotFoundException e) {
					launchThemeKeyboardError(0);
				} catch (SecurityException e) {
					launchThemeKeyboardError(1);
				}
			}
		} else {
			launchThemeKeyboardError(0);
		}
    }

    /**
     * Check Min version
     */
  	public boolean isInstallThemeKeyboardMinVersion(Context ctx, int orderVer) {

  		// Stays false when the package is not found, so a missing app also fails the version
  		// check.
  		boolean boolMin = false;
  		try {
  			int ptkVerCode = ctx.getPackageManager().getPackageInfo("com.wzdworks.themekeyboard", 0).versionCode;
  			Log.d("INSTALL_CHECK", "isInstallPtkMinVersion >> ptkVerCode : " + ptkVerCode + ", Order MinVersionCode : "  + orderVer );

  			if(ptkVerCode >= orderVer) boolMin = true;
  		} catch (PackageManager.NameNotFoundException e) {
  			e.printStackTrace();
  		}

  		return boolMin;
  	}

    /**
     * Check if package is installed
     */
    public boolean isPackageInstalled(Context context, String packagename) {
		// Any failure from getPackageInfo, not only NameNotFoundException, is treated as not
		// installed.
		boolean isPackage = true;
		try {
			PackageManager pm = context.getPackageManager();
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			isPackage = false;
		}
		return isPackage;
    }

    /**
     * Show Download WZD app
     */
    private void launchThemeKeyboardError(int type) {

    	String alert_msg = "";

    	// Any type other than 0 shows a hard-coded message instead of a string resource.
    	if (type == 0) {
			alert_msg = getString(R.string.info_need_wzd_for_theme);

		} else {
			alert_msg = "최신 버전으로 업데이트 주세요.";
		}

    	AlertDialog.Builder alert = new AlertDialog.Builder(ThemeInventoryActivity.this);

        alert.setMessage(alert_msg);
        alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	dialog.dismiss();

            	String appName = "com.wzdworks.themekeyboard";
        		try {

        			// Tries the store app's market scheme first; both dialog types lead to the
        			// same store page.
        			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
        			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        			startActivity(i);

        		} catch (ActivityNotFoundException anfe) {

        			// Falls back to the store web page when no app can handle the market URI.
        			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName));
        			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        			startActivity(i);
        		}
            }
        });

        alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int whichButton) {
        		dialog.dismiss();
        	}
        });

	    AlertDialog dialog = alert.create();
	    dialog.show();
    }


    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	switch (requestCode) {

			case REQUEST_UNINSTALL_APP:
    			// Rebuilds the list without adding the footer again, whatever the uninstall's
    			// resultCode, since the list is simply reread.
    			RefreshListItems(false);
        	break;
    	}
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Keeps the first bitmap stored for a key; later bitmaps for the same package are dropped
        // rather than replacing it.
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    class BitmapWorkerTask extends AsyncTask<String, Void, Void> {
        // Decode image in background.
        @Override
        protected Void doInBackground(String... params) {
        	Drawable draw = mThemeManager.getDrawable("screenshot", false);
    		Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable)draw).getBitmap(), PREV_IMG_WIDTH, PREV_IMG_HEIGHT, true);
    		addBitmapToMemoryCache(params[0], bitmap);

            return null;
        }
    }

    /**
	 * Strings list and global variables of ListView
	 */
	class ThemeItem {

		private String mPkgName;
		private String mThemeName;

		public ThemeItem(String pkgName, String themeName) {
			this.mPkgName = pkgName;
			this.mThemeName = themeName;
		}

		public String getPkgName() {
			return mPkgName;
		}

		public String getThemeName() {
			return mThemeName;
		}
	}

	/**
	 * Holds the row's child views on the row's tag so recycled rows skip the findViewById lookups.
	 */
	private static class ViewHolder {
    	ImageView preview;
        ImageView imgCheck;
        TextView imgDelete;
        TextView themeName;
    }

	/**
	 * Custom adapter override for ListView
	 */
	private class ThemeItemAdapter extends ArrayAdapter<ThemeItem> {
		private ArrayList<ThemeItem> items;

		public ThemeItemAdapter(Context context, int textViewResourceId, ArrayList<ThemeItem> rows) {
			super(context, textViewResourceId, rows);
			this.items = rows;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;

			// A null convertView means no recycled row is available, so a new row is inflated and
			// its holder is built once.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.theme_inventory_row, null);
				holder = new ViewHolder();
				holder.preview = (ImageView)v.findViewById(R.id.imgPreview);
				holder.imgCheck = (ImageView)v.findViewById(R.id.imgChecked);
				holder.imgDelete = (TextView)v.findViewById(R.id.imgDelete);

				holder.themeName = (TextView)v.findViewById(R.id.txtTitle);

				v.setTag(holder);
			} else {
				holder = (ViewHolder)v.getTag();
			}

			final ThemeItem p = items.get(position);
			if (p != null) {
				// Runs before the cache lookup and the getDrawable call below, which names no
				// package itself.
				mThemeManager.setCurrentTheme(p.getPkgName());

				Bitmap bitmap = getBitmapFromMemCache(p.getPkgName());
				if (bitmap != null) {
					holder.preview.setImageBitmap(bitmap);
				} else {
					// no cached preview: scale the screenshot now and cache it
					BitmapWorkerTask task = new BitmapWorkerTask();
					Drawable draw = mThemeManager.getDrawable("screenshot", false);
					// Scales synchronously on the UI thread; the result is cached so later scrolls
					// back to this row hit the cache.
					bitmap = Bitmap.createScaledBitmap(((BitmapDrawable)draw).getBitmap(), PREV_IMG_WIDTH, PREV_IMG_HEIGHT, true);
					addBitmapToMemoryCache(p.getPkgName(), bitmap);
					holder.preview.setImageBitmap(bitmap);
				}

				holder.themeName.setText(p.getThemeName());

				// Only the row whose package equals mSkin shows the check image; every other row
				// shows the apply image.
				if (p.getPkgName().equals(mSkin)) {
					holder.imgCheck.setImageResource(R.drawable.e_check);
				} else {
					holder.imgCheck.setImageResource(R.drawable.e_apply);
				}

				holder.imgCheck.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						SharedPreferences.Editor edit = mSP.edit();
						edit.putString("select_skin", p.getPkgName());
						// commit writes synchronously, so the choice is saved before finish closes
						// the screen.
						edit.commit();
						mSkin = p.getPkgName();
						finish();
					}
				});

				holder.imgDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						String delPkg = getPackageName();

						// The app's own built-in theme cannot be uninstalled from here; the
						// comparison ignores case.
						if (!delPkg.equalsIgnoreCase(p.getPkgName())) {
							Uri theApp = Uri.parse("package:" + p.getPkgName());
							Intent i = new Intent(Intent.ACTION_DELETE, theApp);
							startActivityForResult(i, REQUEST_UNINSTALL_APP);
						}
					}
				});
			}
			return v;
		}
	}
}
