/*
 * Order reporting entry points: doAddReport stores one order row through OrderInfoDBHelper for
 * later sending, and startOrderInfoReportService starts OrderInfoService, which the test shows
 * reporting stored rows once the network is back.
 */
package com.galrovel.android.sdk.online.report;

import android.content.Context;
import android.content.Intent;

public class OrderInfoReportHandler {

	// 订单存入本地数据库，有网络时再上报
	public static void doAddReport(Context context, String orderid,
			String galrovel_key, String channelId, String name, String ver,
			String quantity, String totalFee, String feeway, String imei,
			String idfa, String platform, String cpDefineInfo,
			String gameUserId, String gameOrderId, String orderTime,
			String sign) {
		OrderInfoDBHelper.insertItemIntoTable(context, orderid, galrovel_key,
				channelId, name, ver, quantity, totalFee, feeway, imei, idfa,
				platform, gameUserId, cpDefineInfo, gameOrderId, orderTime,
				sign);
	}

	public static void startOrderInfoReportService(Context context) {
		// Uses an explicit intent; calling again while the service runs delivers another start
		// command to it instead of creating a second instance.
		context.startService(new Intent(context, OrderInfoService.class));
	}
}
