/*
 * Reads the game and channel IDs from an XML asset, then uses two HTTP endpoints: an init query
 * whose GET URL is built from those IDs and the app version, and a code-redemption request that
 * posts a signed JSON body. All state lives in static fields, so initSDK must run and read both
 * IDs before getConvert; otherwise each entry point reports "0". One shared callback receives both
 * results, and whichever of initSDK or getConvert ran last owns it. Init runs synchronously on the
 * caller's thread, while redemption is handed to a WebTaskHandler.
 */
package com.galrovel.convertsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.e7studio.android.e7appsdk.utils.JSONBuilder;
import com.e7studio.android.e7appsdk.utils.MapBuilder;
import com.e7studio.android.e7appsdk.utils.PhoneInfoHandler;
import com.e7studio.android.e7appsdk.utils.WebParamsMapBuilder;
import com.e7studio.android.e7appsdk.utils.WebTask;
import com.e7studio.android.e7appsdk.utils.WebTaskHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class ConvertSDK {
	
	public static String url = null;
	public static final String Encoding = "utf-8";
	public static Boolean show = false;
	public static final String ServerAddr = "http://cdkey.example/cdkey3/api_android_open.php";
	/**
	 * Used as both the connect timeout and the read timeout, in milliseconds.
	 */
	public static int TimeOut = 3000;
	/**
	 * Single callback shared by the init and redemption paths; initSDK and getConvert each
	 * overwrite it, so a pending result goes to whichever callback was set most recently.
	 */
	public static ConvertCallBack convertcallcack;
	/**
	 * Both start empty and change only when convertpullxml finds the matching tags; if either is
	 * empty, both requests short-circuit to "0".
	 */
	public static String gameID = "", channelID = "";
	public static String versionName = "";

	/**
	 * onCompleteInit receives the raw init response body, or "0" on any failure; onComplete
	 * receives the redemption result, which is null when the request produced none.
	 */
	public static abstract class ConvertCallBack  {

		public abstract void onCompleteInit(String index); 

		public abstract void onComplete(String index);

	}

	public static void initSDK(Activity mActivity,
			ConvertCallBack convertcallcack) {
		ConvertSDK.convertcallcack = convertcallcack;
		
		// A missing or malformed config asset is only printed, and execution continues with
		// whatever IDs the static fields already hold.
		try (InputStream is = mActivity.getAssets().open("GalrovelConfig.xml")) {
			convertpullxml(is);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// If there is no active network, or it is not available, the callback gets "0" and no
		// request is sent.
		if (activeNetInfo != null && (activeNetInfo == null || activeNetInfo.isAvailable())) { 
			if (!gameID.equals("") && !channelID.equals("")) {
				// Performs the HTTP request synchronously on the calling thread, which on Android
				// must not be the main thread.
				getConvertInit(mActivity);
			} else {
				convertcallcack.onCompleteInit("0");
			}
		} else {
			convertcallcack.onCompleteInit("0");
		} 

	}
	
	public static void getConvertInit(Activity mActivity){
		String realUrl = ServerAddr + "?gameid=" + gameID + "&channelid=" + channelID + "&ver=" + getAppVersionName(mActivity); 
		String baliInfoResponse = getServerBillingData(realUrl, Encoding);
		// Null means getServerBillingData has already reported "0" through the callback, so
		// returning here keeps init to one callback call.
		if (baliInfoResponse == null) {
			return;
		}
		convertcallcack.onCompleteInit(baliInfoResponse);
	}

	private static String getServerBillingData(String sendUrl, String encoding) {
		StringBuffer data = new StringBuffer();
		HttpURLConnection connection = null;
		InputStream input = null;
		InputStreamReader streamReader = null;
		BufferedReader reader = null;
		try {
			URL url = new URL(sendUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(TimeOut);
			connection.setReadTimeout(TimeOut);

			// Any status other than 200 counts as failure, and the body of such a response is not
			// read.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				input = connection.getInputStream();
				streamReader = new InputStreamReader(input, encoding);
				reader = new BufferedReader(streamReader);

				String strRead = null;
				// readLine drops line terminators, so a multi-line response is joined into one
				// string with no separators.
				while ((strRead = reader.readLine()) !=null) {
					data.append(strRead);
				}
				return data.toString();
			} else {
				convertcallcack.onCompleteInit("0");
				return null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.e("ConvertSDK", "getServerBillingData1:" + e.getMessage());  
			convertcallcack.onCompleteInit("0");
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("ConvertSDK", "getServerBillingData2:" + e.getMessage());  
			convertcallcack.onCompleteInit("0");
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ConvertSDK", "getServerBillingData3:" + e.getMessage());  
			convertcallcack.onCompleteInit("0");
			return null;
		} finally {
			// Runs on every outcome, including the early returns and the failure paths above.
			if (connection != null) {
				connection.disconnect();
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (streamReader != null) {
				try {
					streamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader !=null ) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} 

		}

	}

	private static void convert(final Activity mActivity, String cdkeyToCh) {
		
		String sign = "";
		long ts = System.currentTimeMillis();

		String covert_url = "http://cdkey.example/cdkey5/cdkey5/cdkey5in.php";
		String imei = PhoneInfoHandler.getIMEI(mActivity);
		// request signature: MD5 of the ids, the device, the cdkey and a shared salt
		String sign_before_md5 = gameID + channelID + imei + cdkeyToCh + "YOUR_SIGN_SALT";
		// The hash covers only the five concatenated parts, in this order; ts is sent in the body
		// without being signed.
		sign = ConvertEncrypter.doMD5EncodeWithLowercase(sign_before_md5);
		
		Map<String, Object> m0 = MapBuilder.buildMap(
	            new String[]{ "gameID", "channelID", "device", "devicetype", "versionID","cdkey", "ts"},
	            new String[]{ gameID, channelID, imei, "android", getAppVersionName(mActivity), cdkeyToCh ,ts+""});
		// The body nests the field map under "data" beside "sign", giving
		// {"data":{...},"sign":"..."}.
		Map<String, Object> m1 =	MapBuilder.buildMap(
	            new String[]{"data", "sign"},
	            new Object[]{m0, sign});

		JSONObject s = JSONBuilder.buildJSON(m1);
		WebTaskHandler webTask = new WebTaskHandler(mActivity, new WebTask() {
			@Override
			public void doTask(final String result0, String result1) {
				// A null result is treated as a lost connection: a toast appears on the UI thread,
				// and the callback still receives null from that same runnable.
				if (result0 == null) {
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(mActivity, "请链接网络",
									Toast.LENGTH_SHORT).show();
							convertcallcack.onComplete(result0);
						}
					});
				} else {
					// Non-null results go to the callback directly, on whichever thread runs
					// doTask.
					convertcallcack.onComplete(result0);
				}
			}
		}, true, false, null, -1, false, false);

		Map<String, String> paramsToTransfer = WebParamsMapBuilder.buildParams(covert_url, s+"");
		webTask.execute(paramsToTransfer);

	}

	public static void getConvert(final Activity mActivity,final String cdkeyToCh,final ConvertCallBack convertcallcack) {
		ConvertSDK.convertcallcack = convertcallcack;

		// Depends on initSDK having loaded both IDs earlier; otherwise the callback gets "0" and
		// nothing is sent.
		if (!gameID.equals("") && !channelID.equals("")) {
			convert(mActivity, cdkeyToCh);
		} else {
			convertcallcack.onComplete("0");
		}

	}

	
	/**
	 * Walks the whole document but reacts only to GameID and ChannelID start tags, taking the
	 * event right after each; other tags and nesting are ignored, and a later duplicate tag
	 * overwrites an earlier one.
	 */
	public static void convertpullxml(InputStream inputStream)
			throws Exception {

		XmlPullParser parser = Xml.newPullParser();

		parser.setInput(inputStream, "UTF-8");

		int Type = parser.getEventType();

		while (Type != XmlPullParser.END_DOCUMENT) {
			switch (Type) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if (parser.getName().equals("GameID")) {
					parser.next();
					// For an empty element such as <GameID/>, next() lands on the end tag, whose
					// text is null, so the previous value is kept.
					if (parser.getText() != null) {
						gameID = parser.getText();
					}

				} else if (parser.getName().equals("ChannelID")) {
					parser.next();
					if (parser.getText() != null) {
						channelID = parser.getText();
					}
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			Type = parser.next();
		}
	}


	public static String getAppVersionName(Activity mActivity) {

		try {
			PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
			// The result is also cached in the static versionName, and if the lookup throws, the
			// method returns whatever versionName held before, which starts as "".
			versionName = info.versionName;
			if (null == versionName || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	} 

}
