package com.galrovel.android.sdk.online.utils;

import android.content.pm.PackageManager;

/**
 * Returns the versionName of the named package, or the empty string when the package is unknown or
 * declares no version name.
 */
public class PackageInfoGetter {

	public static String getAppVersionName(PackageManager pm, String packageName) {
		try {
			String versionName = pm.getPackageInfo(packageName, 0).versionName;
			return versionName == null ? "" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
