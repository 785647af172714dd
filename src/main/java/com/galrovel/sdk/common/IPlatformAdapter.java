/*
 * Declares the calls a platform-specific adapter must provide to the SDK: channel lookup, game
 * entry and exit, sharing, ads and banners, Weixin login and a few UI toggles. JniCall reaches
 * moreGame and loginWeixin through PlatformSDK.GetPlatformAdapter().
 */
package com.galrovel.sdk.common;

import android.graphics.Bitmap;

import com.galrovel.sdk.bean.GalrovelChannel;

public interface IPlatformAdapter {
	public GalrovelChannel GetChannel();

	public void GalrovelExitGame();

	public void EnterGame();

	public void ScreenShotShare(Bitmap bitmap);

	public boolean IsMusicEnabled();
	public void ShowantiAddiction();//防沉迷
	public void ShowPermission();//用户权限页面
	
	public void moreGame();
	
	public void loginWeixin();
	
	public void showInstertitial();
	
	public boolean callShareToWeixinFriend(String title,String description, String url,String imgfile);
	
	public boolean callShareToWeixinMoments(String title,String description, String url,String imgfile);
	
	public void hideSetsceneBtn();
	
	public void showSetsceneBtn();
	
	public void canShowVideo();

	public void showMidea();
	
	public void showBanner();
	
	public void hideBanner();
}
