// Stand-in for the e7appsdk PhoneInfoHandler (an outside SDK not available here).
package com.e7studio.android.e7appsdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfoHandler {

	// the device id, "" when it can't be read (no permission, no phone)
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return "";
		}
		String imei;
		try {
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
		return imei == null ? "" : imei;
	}

}
