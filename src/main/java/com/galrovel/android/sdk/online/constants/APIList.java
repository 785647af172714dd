/*
 * Holds the SDK's server endpoint constants; REPORT_ORDERID is where OrderInfoService posts
 * batched order records.
 */
package com.galrovel.android.sdk.online.constants;

public class APIList {

	public static final String REQUEST_ORDERID = "http://account.paysdk.example/juhezhifu/getOrderId";
	public static final String REQUEST_URL = "http://account.paysdk.example/juhezhifu/getShortName";
	public static final String REPORT_ORDERID = "http://account.paysdk.example/juhezhifu/addAppOrder";
	
}
