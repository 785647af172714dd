package com.galrovel.android.sdk.online.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports whether there is an active network and it is connected; getActiveNetworkInfo gives null
 * when there is no default network, and that counts as offline.
 */
public class NetworkStatusHandler {

	public static boolean isNetWorkAvaliable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
