/*
 * Callback that receives whether an order id request completed, along with the values it returned.
 */
package com.galrovel.android.sdk.online.listener;

public interface GalrovelGetOrderIdListener {

	void onResult(boolean completed, String orderId, String orderNumber, String accessKey, String sign);
	
}
