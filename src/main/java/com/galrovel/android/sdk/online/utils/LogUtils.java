package com.galrovel.android.sdk.online.utils;

import android.util.Log;

/**
 * Debug, verbose and info logging that writes to Logcat only while the static isShowLog flag is
 * true, and the flag starts false.
 */
public class LogUtils {

	public static boolean isShowLog = false;

	public static void d(String tag, String msg) {
		if (isShowLog)
			Log.d(tag, msg);
	}

	public static void v(String tag, String msg) {
		if (isShowLog)
			Log.v(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (isShowLog)
			Log.i(tag, msg);
	}
}
