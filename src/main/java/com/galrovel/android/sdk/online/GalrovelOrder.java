/*
 * Gets an order id for a purchase in two server round trips, falling back to a locally built id
 * when the device is offline. getOrderId asks the server for the channel's name, and
 * requestOrderId then sends signed order parameters to one of two endpoints chosen by getURL from
 * that name. An empty response at either step goes to creatLocalOrderId. That method makes its own
 * id and queues a report through OrderInfoReportHandler when there is no network, and reports
 * failure when there is. Every listener callback is posted to the activity's UI thread, and a null
 * listener is allowed.
 */
package com.galrovel.android.sdk.online;

import android.app.Activity;
import android.text.TextUtils;

import com.galrovel.android.sdk.online.listener.GalrovelGetOrderIdListener;
import com.galrovel.android.sdk.online.report.OrderInfoReportHandler;
import com.galrovel.android.sdk.online.utils.Encrypter;
import com.galrovel.android.sdk.online.utils.IdentifierGetter;
import com.galrovel.android.sdk.online.utils.JsonResolveUtils;
import com.galrovel.android.sdk.online.utils.LogUtils;
import com.galrovel.android.sdk.online.utils.NetworkStatusHandler;
import com.galrovel.android.sdk.online.utils.PackageInfoGetter;
import com.galrovel.android.sdk.online.utils.ParamsMapBuilder;
import com.galrovel.android.sdk.online.utils.PhoneInfoGetter;
import com.galrovel.android.sdk.online.utils.Task;
import com.galrovel.android.sdk.online.utils.TaskHandler;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 
 * 获取订单号，支持多种渠道
 */
public class GalrovelOrder {
	/**
	 * Tag passed to every LogUtils.d call in this class.
	 */
	static String TAG="GetOrderIdOffline";
	
	/**
	 * 是否输出log
	 * @param isShowLog
	 */
	public static void setDebug( boolean isShowLog){
		// The flag is a static field on LogUtils, so it applies process-wide and not per order.
		LogUtils.isShowLog=isShowLog;		
	}
	
	/**
	 * 
	 * @param activity
	 * @param galrovelKey  package key
	 * @param channelId 充值渠道
	 * @param productName 商品名称
	 * @param totalFee 商品的价格
	 * @param listener 回调接口
	 */
	public static void getOrderId(final Activity activity, final String galrovelKey,
			final String channelId, final String productName,
			final float totalFee, final GalrovelGetOrderIdListener listener){
		
		// The whole flow starts on the activity's UI thread, so getOrderId may be called from any
		// thread.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				// A string resource looked up by name and handed to TaskHandler together with the
				// true flag; what these control happens inside TaskHandler.
				String requestStr=
						IdentifierGetter.getStringIdentifier(activity, "galrovel_request_order");
				// The request carries galrovel_key and channel. The callback gets the raw response
				// body in result.
				new TaskHandler(activity, true, requestStr, new Task(){

					@Override
					public void doTask(String result, String info) {						
						LogUtils.d(TAG, "获取channelname data:"+result);
						// An empty body means no answer, and creatLocalOrderId decides by network
						// state whether that becomes a local success or a failure.
						if(TextUtils.isEmpty(result)){
							creatLocalOrderId(activity, galrovelKey, channelId, productName, totalFee, listener);
						}else{
							JSONObject jsonObject = JsonResolveUtils.buildJSON(result);
							// A missing errno defaults to "3", so only an explicit "0" counts as
							// success.
							String errno = JsonResolveUtils.getStringFromJson(jsonObject, "errno", "3");
							final String errmsg = JsonResolveUtils.getStringFromJson(jsonObject, "errmsg", "");				
							if("0".equals(errno)){
								LogUtils.d(TAG, "获取channelname   成功!");
								JSONObject data = JsonResolveUtils.getJsonObjectFromJson(jsonObject, "data");
								String shortname = JsonResolveUtils.getStringFromJson(data, "shortname", null);
								String channelname = JsonResolveUtils.getStringFromJson(data, "channelname", null);
								LogUtils.d(TAG, "channelname:"+channelname);
																
								// channelname is null when data lacks it, and getURL then picks
								// the default endpoint.
								requestOrderId(activity, galrovelKey, channelId, productName, totalFee, listener, channelname);								
								
							}else{
								LogUtils.d(TAG, "获取channelname 失败!"+errmsg);
								// On failure the three id fields are empty and the last argument
								// carries the message, prefixed "getOrderId error:".
								activity.runOnUiThread(new Runnable(){

									@Override
									public void run() {
										if(listener!=null){										
											listener.onResult(false, "", "", "", "getOrderId error:"+errmsg);
										}
									}									
								});
							}							
						}
					}					
					
				}).execute(ParamsMapBuilder.buildParams("http://g.account.payment.example/juhezhifu/getShortName", 
						new String[]{"galrovel_key", "channel"}, 
						new String[]{galrovelKey, channelId}));							
				
			}
		});
		
	}

	
	/**
	 * Second step: requests the order id, with the endpoint and the sitename parameter both taken
	 * from channelname. Response handling mirrors getOrderId: empty goes to the local fallback,
	 * errno "0" is success, and anything else is failure.
	 */
	static void requestOrderId(final Activity activity, final String galrovelKey,
			final String channelId, final String productName,
			final float totalFee, final GalrovelGetOrderIdListener listener,
			String channelname) {
		String url = getURL(channelname);			
		String imei=PhoneInfoGetter.getIMEI(activity);
		String androidid=PhoneInfoGetter.getAndroidID(activity);
		// Epoch millis followed by the IMEI as text; for example, millis 1000 and IMEI "abc" give
		// "1000abc".
		String gameOrderID=System.currentTimeMillis()+ imei;
		
														
		// The request sends a fixed quantity of "1", the Android ID as cpDefineInfo and the IMEI
		// as gameUserId. sign is the uppercase MD5 of key, gameOrderID, IMEI and a fixed suffix,
		// the same recipe creatLocalOrderId uses.
		new TaskHandler(activity, new Task(){

			@Override
			public void doTask(String result, String info) {
				LogUtils.d(TAG, "requestOrderId data:"+result);
				if(TextUtils.isEmpty(result)){
					creatLocalOrderId(activity, galrovelKey, channelId, productName, totalFee, listener);
				}else{
					JSONObject jsonObject = JsonResolveUtils.buildJSON(result);
					String errno = JsonResolveUtils.getStringFromJson(jsonObject, "errno", "3");
					final String errmsg = JsonResolveUtils.getStringFromJson(jsonObject, "errmsg", "");				
					if("0".equals(errno)){
						// signature, orderNumber and accessKey are read at the top level and
						// orderId under data; any that are missing become "".
						final String signature = JsonResolveUtils.getStringFromJson(jsonObject, "signature", "");
						final String orderNumber = JsonResolveUtils.getStringFromJson(jsonObject, "orderNumber", "");
						final String accessKey = JsonResolveUtils.getStringFromJson(jsonObject, "accessKey", "");
						JSONObject data = JsonResolveUtils.getJsonObjectFromJson(jsonObject, "data");
						final String orderId = JsonResolveUtils.getStringFromJson(data, "orderId", "");
						LogUtils.d(TAG, "获取订单号   成功!");
						activity.runOnUiThread(new Runnable(){

							@Override
							public void run() {
								if(listener!=null){
									// On success the last argument is the signature, the same slot
									// that carries the error text on failure.
									listener.onResult(true, orderId, orderNumber, accessKey, signature);									
								}
							}									
						});
					}else{						
						LogUtils.d(TAG, "获取订单号   失败!"+errmsg);
						activity.runOnUiThread(new Runnable(){

							@Override
							public void run() {
								if(listener!=null){										
									listener.onResult(false, "", "", "", "getOrderId error:"+errmsg);
								}
							}									
						});
					}
				}
			}	
			
		}).execute(ParamsMapBuilder.buildParams(url, 
				new String[]{"galrovel_key", "ChannelID", "quantity",
					"totalfee", "imei", "platform", 
					"cpDefineInfo", "gameUserId", "gameOrderId", 
					"name", "sign", "ver", "sitename"}, 
				new String[]{galrovelKey, channelId, "1", totalFee+"", imei, 
					"android", androidid, imei, gameOrderID, 
					productName, Encrypter.doMD5EncodeWithUppercase(galrovelKey+gameOrderID+imei+"SIGN_SALT_PLACEHOLDER"), 
					PackageInfoGetter.getAppVersionName(activity.getPackageManager(), activity.getPackageName()), channelname}));
	}

	
	/**
	 * Matching is case-insensitive on three exact names, which select the alternate endpoint; a
	 * null, empty or other name gets the default endpoint.
	 */
	private static String getURL(String channelname) {
		String url;
		 if(!TextUtils.isEmpty(channelname)&&
				 (channelname.toLowerCase().equals("tecent")||channelname.toLowerCase().equals("tencent")
						 ||channelname.toLowerCase().equals("jinli"))){
		 	url="http://g.account.payment.example/juhezhifu/getOrderIdDj";
		 }else{
		 	url="http://g.account.payment.example/juhezhifu/getOrderId";
		 }
		return url;
	}	
	
	/**
	 * 手机没联网，直接本地生成订单号，不调用后台接口；联网而服务器无应答时回调失败
	 * @param activity
	 * @param galrovelKey
	 * @param channelId
	 * @param productName
	 * @param totalfee
	 * @param getOrderIdListener
	 */
	static void creatLocalOrderId(final Activity activity, String galrovelKey,
			String channelId, String productName, float totalfee,
			final GalrovelGetOrderIdListener getOrderIdListener) {
				
		// A local id is produced only when the network is unavailable; online with no answer means
		// the server gave nothing, so failure is reported.
		if(!NetworkStatusHandler.isNetWorkAvaliable(activity)){
			
			String orderTime;
			StringBuffer orderId=new StringBuffer();
	        //获取当前系统的日期       
	        Calendar cal=GregorianCalendar.getInstance();
	        int year = cal.get(Calendar.YEAR);
	        int month = cal.get(Calendar.MONTH)+1;
	        // A single digit from 0 to 4.
	        int rand = (int)(Math.random()*5);
	        // The id is the year digits, the month as 1 to 12 without zero padding, and the random
	        // digit. The last seven digits of epoch seconds are appended next; for example,
	        // seconds "1234567890" contribute "4567890".
	        orderId.append(year).append(month).append(rand);
	        String time = (cal.getTimeInMillis()/1000)+"";
	        int length = time.length();
	        orderId.append(time.substring(length-7));
	        // Formatted in the default time zone from the same Calendar instant as the id.
	        orderTime=new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss").format(cal.getTime());
	        
	        final String galrovelOrderId=orderId.toString();
	        // The listener learns of success before the report is queued; orderNumber, accessKey
	        // and signature are empty.
	        activity.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					if(getOrderIdListener!=null){
						getOrderIdListener.onResult(true, galrovelOrderId, "", "", "");									
					}
				}									
			});
			
			String imei=PhoneInfoGetter.getIMEI(activity);
			// Uses the Calendar's millis, so gameOrderId matches the instant the id was built
			// rather than a fresh clock read.
			String gameOrderId=cal.getTimeInMillis()+imei;			
			String platform="android";
			String cpDefineInfo=imei;//cp自定义信息
			String gameUserId=imei;
			String apkVersion= PackageInfoGetter.getAppVersionName(activity.getPackageManager(), activity.getPackageName());//apk版本
			
			String md5key= galrovelKey+gameOrderId+imei+"SIGN_SALT_PLACEHOLDER";
			String sign=Encrypter.doMD5EncodeWithUppercase(md5key);
			
			// Hands the locally built id and its signed parameters to OrderInfoReportHandler, with
			// quantity "1" and several fields left empty.
			OrderInfoReportHandler.doAddReport(activity, galrovelOrderId, galrovelKey, channelId, productName, apkVersion, "1", totalfee+"", "", imei, "", platform, cpDefineInfo, gameUserId, gameOrderId, orderTime, sign);
			
		}else{
			//联网但服务器无应答
			activity.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					if(getOrderIdListener!=null){
						// Reached when the network is up but the response was empty.
						getOrderIdListener.onResult(false, "", "", "", "getOrderId error:no response");
					}
				}
			});
		}
		
	}
}
