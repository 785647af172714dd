/*
 * Bridges native code and the Java SDK. invokeCommandToC is implemented natively, while
 * invokeCommandFromC receives a command name and a parameter string, forwards the request to the
 * PlatformSDK singleton and returns a string. Commands that yield data put it in Result; every
 * other recognised command, and any unknown one, returns an empty string.
 */
package com.galrovel.sdk.common;

import android.util.Log;

import org.json.JSONObject;

public class JniCall 
{
	/**
	 * Declared native, so a loaded library must provide the matching JNI symbol; otherwise the
	 * call throws UnsatisfiedLinkError.
	 */
	public static native void invokeCommandToC(String cmd, String prms);
	
	public static String invokeCommandFromC(String cmd, String prms)
	{
		String Result = "";
		Logger.Info("FromC-cmd:" + cmd + ",prms" + prms);
		
		// Switching on a String throws NullPointerException when cmd is null. There is no default
		// branch, so an unmatched name is only logged and returns an empty string.
		switch(cmd)
		{
			// Returns a JSON snapshot of device and settings values and only then calls enterGame,
			// so all of those values are read before entering.
			case "enterMain":
				String jsonStr = "";
				// The channel id is the enum ordinal, so reordering GalrovelChannel constants changes
				// the number sent to native code.
				String clientChannelId = String.valueOf(PlatformSDK.getInstance().getChannel().ordinal());
				String deviceId = PlatformSDK.getInstance().getDeviceId();
				String macstr = PlatformSDK.getInstance().getMacAddress();
				boolean Music = PlatformSDK.getInstance().getIsMusicEnabled();				
				String zombieChannelId= PlatformSDK.getInstance().GetZombieChannelId();
				String appVersionName = PlatformSDK.getInstance().getAppVersionName();
				String DeviceMNO = PlatformSDK.getInstance().getDeviceMNO();
				JSONObject obj = new JSONObject();
				boolean videoAdCanShow = PlatformSDK.getInstance().videoVisible();
				boolean interstitialAdCanShow = PlatformSDK.getInstance().InterstitialVisible();
				boolean ShowNewUI = PlatformSDK.getInstance().isShowNewUI();
				boolean isHaveBanner = PlatformSDK.getInstance().isHaveBanner();
				
				// A failing put is only logged; the object built so far is still serialised and
				// returned.
				try {
					// The ordinal string is turned back into a number, so ordinal 3 goes out as
					// the JSON number 3 rather than the string "3".
					obj.put("channelId", Integer.valueOf(clientChannelId));
					obj.put("deviceId", deviceId);
					// These are fixed platform flags: this path always reports android as true and
					// ios as false.
					obj.put("android", true);
					obj.put("ios", false);
					obj.put("music", Music);
					obj.put("mac", macstr);
					obj.put("zombieChannelId", zombieChannelId);
					obj.put("version", appVersionName);
					obj.put("DeviceMNO", DeviceMNO);
					obj.put("videoVisible", videoAdCanShow);
					obj.put("InterstitialVisible", interstitialAdCanShow);
					obj.put("ShowNewUI", ShowNewUI);
					obj.put("isHaveBanner", isHaveBanner);
				} catch (Exception e) {
					Log.e("jsonStrErrar", e.getMessage(),  e);
				}
				jsonStr = obj.toString();
				Result = jsonStr;
				Log.e("-----------", "---------------------进入游戏的主界面了");
				PlatformSDK.getInstance().enterGame();
				break;
			case "exitGame":
				PlatformSDK.getInstance().exitGame();
				break;
			case "ShowantiAddiction":
				PlatformSDK.getInstance().ShowantiAddiction();
				break;
			case "ShowPermission":
				PlatformSDK.getInstance().ShowPermission();
				break;
			case "Camera":
				break;
			case "Announcent":
				// An empty prms calls showAnnouncent with true and any other text passes false; a
				// null prms throws here.
				if(prms.compareTo("") == 0)
				{
					PlatformSDK.getInstance().showAnnouncent(true);
				}else{
					PlatformSDK.getInstance().showAnnouncent(false);
				}
				break;
			case "screenshot":
				PlatformSDK.getInstance().screenshot();	
				
				break;
			case "weiboAuthorize":
				PlatformSDK.getInstance().weiboAuthorize();
				
				break;
			case "convertSdk":
				PlatformSDK.getInstance().convertSdk(prms);
				
				break;
			case "moreGame":
				PlatformSDK.getInstance().GetPlatformAdapter().moreGame();
				break;
			case "showInstertitial":
				PlatformSDK.getInstance().showInstertitial();
				break;
			case "loginWeixin":
				PlatformSDK.getInstance().GetPlatformAdapter().loginWeixin();
				break;
			case "talkingData":
				// The command name itself, talkingData, is passed along with prms.
				PlatformSDK.getInstance().notifyTalking(cmd, prms);
				break;
			case "isWifiEnable":
				Result = String.valueOf(PlatformSDK.getInstance().getWifiEnable());
				break;
			case "uploadPhone":
				break; 
			case "getChannelID":
				Result = PlatformSDK.getInstance().GetZombieChannelId();
				break;
			case "getAppVersionName":
				Result = PlatformSDK.getInstance().getAppVersionName();
				break;
			case "videoAdCanShow":   
				PlatformSDK.getInstance().canShowVideo();
				break; 
			case "getuploadPhoneOnOff": 
				Result = "0";
				break;
			case "videoAdStartCacheAd": 
				break;
			case "videoAd_main_diamond": 
				// Each video ad command passes its own name, so showMidea is told which placement
				// was requested.
				PlatformSDK.getInstance().showMidea(cmd);
				break;
			case "videoAd_car_coin": 
				PlatformSDK.getInstance().showMidea(cmd);
				break;
			case "videoAd_bomb_coin": 
				PlatformSDK.getInstance().showMidea(cmd);
				break;
			case "videoAd_get_diamond": 
				PlatformSDK.getInstance().showMidea(cmd);
				break;
			case "videoAd_haohuaPack": 
				PlatformSDK.getInstance().showMidea(cmd);
				break;
			case "videoAd_FreeLottery": 
				PlatformSDK.getInstance().showMidea(cmd);
				break;
			case "RevivevideoAdShowAd": 
				PlatformSDK.getInstance().showMidea(cmd);
				break;
			case "DeviceMNO": 
				String str = PlatformSDK.getInstance().getDeviceMNO();
				Log.e("ZombieActivity  DeviceMNO", str);
				Result = str;
				break;
			case "bilingswitch":
				// Only the exact string true enables it; TRUE, 1 or an empty string all pass
				// false.
				if(prms.compareTo("true") == 0)
					PlatformSDK.getInstance().setbilingswitch(true);
				else
					PlatformSDK.getInstance().setbilingswitch(false);
				break;
			case "ShowantiAddictionConsumption":
				break;
			case "showBanner":
				PlatformSDK.getInstance().showBanner();
				break;
			case "hideBanner":
				PlatformSDK.getInstance().hideBanner();
				break;
			case "showSetsceneBtn":
				PlatformSDK.getInstance().showSetsceneBtn();
				break;
			case "hideSetsceneBtn":
				PlatformSDK.getInstance().hideSetsceneBtn();
				break;
		}
		
		return Result;
	}
	
	/**
	 * Ignores all five arguments and always returns "true".
	 */
	public static String callShareFunc(String imagePath,String longUrl, String text, String shortUrl,String picUrl)
	{
		String returnStr = "true";
		
		return returnStr;
	}
}
