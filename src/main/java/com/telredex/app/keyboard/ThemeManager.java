/*
 * Resolves theme resources. The constructor loads this app's resources once, setCurrentTheme loads
 * the chosen package's, and each lookup tries the theme by name before falling back to the app.
 * GetThemeList finds themes by scanning installed packages for the permission. A package that
 * cannot be found gives null resources, which getThemeId treats as having no theme.
 */
package com.telredex.app.keyboard;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A theme is an installed package that requests Manifest.permission.V1. This app requests it too, so
 * it is the first theme. Art and colours are looked up by name in the current theme's package, and a
 * theme that lacks one falls back to this app's own.
 */
public class ThemeManager {

	private static final String APP_PACKAGE = "com.telredex.app.keyboard";

	private final PackageManager mPackageManager;
	private final Resources mAppResources;
	private String mCurrentTheme;
	private Resources mThemeResources;

	public ThemeManager(PackageManager pm) {
		mPackageManager = pm;
		mAppResources = getResources(APP_PACKAGE);
	}

	public void setCurrentTheme(String pkg) {
		mCurrentTheme = pkg;
		mThemeResources = getResources(pkg);
	}

	public String getCurrentTheme() {
		return mCurrentTheme;
	}

	public String getCurrentThemeName() {
		try {
			// The label is read from the installed package; if that package is gone, the package
			// name itself is returned.
			return mPackageManager.getApplicationLabel(mPackageManager.getApplicationInfo(mCurrentTheme, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return mCurrentTheme;
		}
	}

	/**
	 * Fills the parallel lists with each theme's package and label, this app first.
	 */
	public void GetThemeList(ArrayList<String> pkgs, ArrayList<String> names) {
		for (PackageInfo info : mPackageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
			if (info.requestedPermissions == null
					|| !Arrays.asList(info.requestedPermissions).contains(Manifest.permission.V1))
				continue;
			// The app goes to index 0 and every other theme is appended, in the same slot of both
			// lists. If packages come as A, app, B, the order becomes app, A, B.
			int at = APP_PACKAGE.equals(info.packageName) ? 0 : pkgs.size();
			pkgs.add(at, info.packageName);
			names.add(at, mPackageManager.getApplicationLabel(info.applicationInfo).toString());
		}
	}

	/**
	 * With themeOnly, art that the current theme lacks is null instead of this app's.
	 */
	@SuppressWarnings("deprecation")
	public Drawable getDrawable(String name, boolean themeOnly) {
		int id = getThemeId(name, "drawable");
		if (id != 0)
			return mThemeResources.getDrawable(id);
		if (themeOnly)
			return null;
		return mAppResources.getDrawable(mAppResources.getIdentifier(name, "drawable", APP_PACKAGE));
	}

	@SuppressWarnings("deprecation")
	public int getColor(String name) {
		int id = getThemeId(name, "color");
		if (id != 0)
			return mThemeResources.getColor(id);
		return mAppResources.getColor(mAppResources.getIdentifier(name, "color", APP_PACKAGE));
	}

	private int getThemeId(String name, String type) {
		// getIdentifier returns 0 for an absent name, and 0 is also returned when there are no
		// theme resources. Callers therefore read 0 as "not in the theme".
		return mThemeResources == null ? 0 : mThemeResources.getIdentifier(name, type, mCurrentTheme);
	}

	private Resources getResources(String pkg) {
		try {
			return mPackageManager.getResourcesForApplication(pkg);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
