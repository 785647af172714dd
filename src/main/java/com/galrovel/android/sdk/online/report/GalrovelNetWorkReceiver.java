/*
 * Broadcast receiver that, on any intent it receives while the network is reachable, asks
 * OrderInfoReportHandler to start order reporting. Any exception is printed and swallowed, so
 * nothing escapes onReceive.
 */
package com.galrovel.android.sdk.online.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrovel.android.sdk.online.utils.LogUtils;
import com.galrovel.android.sdk.online.utils.NetworkStatusHandler;

public class GalrovelNetWorkReceiver extends BroadcastReceiver {
	
	private static final String TAG="GalrovelNetWorkReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (NetworkStatusHandler.isNetWorkAvaliable(context)) {
				LogUtils.v(TAG,"当前有网络连接，进行订单信息上报");
				OrderInfoReportHandler.startOrderInfoReportService(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
