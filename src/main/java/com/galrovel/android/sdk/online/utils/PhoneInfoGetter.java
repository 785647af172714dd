package com.galrovel.android.sdk.online.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identifiers: getIMEI returns the telephony device id, or "" when it cannot be read, and
 * getAndroidID returns the ANDROID_ID secure setting as stored.
 */
public class PhoneInfoGetter {

	// 读不到（无权限、无电话功能）时返回""
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAndroidID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
