package com.galrovel.android.sdk.online.listener;

public interface GalrovelGetOrderIdListener {

	void onResult(boolean completed, String channelId, String orderId, String data, String sign);
	
}
