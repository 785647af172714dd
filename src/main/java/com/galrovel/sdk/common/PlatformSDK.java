/*
 * Keeps one process-wide instance that init binds to the game activity and its IPlatformAdapter.
 * After that, queries read device, package or ChannelServices state, and actions are forwarded to
 * the adapter. Two flows send data back to the engine through JniCall.invokeCommandToC: the video
 * command stored by showMidea is answered in onMideaResult, and ConvertSDK redemption answers go
 * out under "convertSdk". UI work, the announcement dialog and the screenshot, is posted to the
 * activity's UI thread.
 */
package com.galrovel.sdk.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.webkit.WebView;

import com.galrovel.android.sdk.online.utils.PhoneInfoGetter;
import com.galrovel.convertsdk.ConvertSDK;
import com.galrovel.convertsdk.MainActivity;
import com.galrovel.sdk.R;
import com.galrovel.sdk.bean.GalrovelChannel;

import channelsdk.ChannelServices;

/**
 * The single bridge between JniCall and the game activity: values for the engine, and actions
 * handed to the activity's IPlatformAdapter.
 */
public class PlatformSDK {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static PlatformSDK _inst = null;

	private Activity mActivity = null;
	private IPlatformAdapter mAdapter = null;
	/**
	 * Stays "" when GalrovelConfig.xml cannot be read or parsed.
	 */
	private String mZombieChannelId = "";
	/**
	 * Engine command of the latest showMidea. A second call before its result arrives replaces it,
	 * so that result goes out under the newer command.
	 */
	private String mMideaCmd = "";
	private boolean mBilingSwitch = false;
	private Dialog mAnnouncement = null;

	public static PlatformSDK getInstance() {
		if (_inst == null) {
			_inst = new PlatformSDK();
		}
		return _inst;
	}

	/**
	 * Must run before the other methods, which dereference mActivity or mAdapter. A config failure
	 * is only logged, so the adapter is still bound.
	 */
	public void init(Activity activity, IPlatformAdapter adapter) {
		mActivity = activity;
		mAdapter = adapter;
		try {
			ConvertSDK.convertpullxml(activity.getAssets().open("GalrovelConfig.xml"));
			mZombieChannelId = ConvertSDK.channelID;
		} catch (Exception e) {
			Logger.Error("GalrovelConfig.xml:" + e);
		}
	}

	public IPlatformAdapter GetPlatformAdapter() {
		return mAdapter;
	}

	public GalrovelChannel getChannel() {
		return mAdapter.GetChannel();
	}

	public String getDeviceId() {
		return PhoneInfoGetter.getIMEI(mActivity);
	}

	private WifiManager getWifiManager() {
		return (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public String getMacAddress() {
		WifiInfo info = getWifiManager().getConnectionInfo();
		// getConnectionInfo may return null, which gives "".
		return info == null ? "" : info.getMacAddress();
	}

	public boolean getWifiEnable() {
		return getWifiManager().isWifiEnabled();
	}

	public boolean getIsMusicEnabled() {
		return mAdapter.IsMusicEnabled();
	}

	public String GetZombieChannelId() {
		return mZombieChannelId;
	}

	public String getAppVersionName() {
		return ConvertSDK.getAppVersionName(mActivity);
	}

	public String getDeviceMNO() {
		return new DeviceMNOFactory(mActivity).getDeviceMNO();
	}

	/**
	 * These three read readiness flags kept by ChannelServices; no request is made here.
	 */
	public boolean videoVisible() {
		return ChannelServices.getInstance().videoReady;
	}

	public boolean InterstitialVisible() {
		return ChannelServices.getInstance().interstitialReady;
	}

	public boolean isHaveBanner() {
		return ChannelServices.getInstance().bannerReady;
	}

	public boolean isShowNewUI() {
		try {
			ApplicationInfo info = mActivity.getPackageManager().getApplicationInfo(
					mActivity.getPackageName(), PackageManager.GET_META_DATA);
			// Absent meta-data or a missing ShowNewUI key both give false.
			return info.metaData != null && info.metaData.getBoolean("ShowNewUI");
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void enterGame() {
		mAdapter.EnterGame();
	}

	public void exitGame() {
		mAdapter.GalrovelExitGame();
	}

	public void ShowantiAddiction() {
		mAdapter.ShowantiAddiction();
	}

	public void ShowPermission() {
		mAdapter.ShowPermission();
	}

	public void showInstertitial() {
		mAdapter.showInstertitial();
	}

	public void canShowVideo() {
		mAdapter.canShowVideo();
	}

	public void showBanner() {
		mAdapter.showBanner();
	}

	public void hideBanner() {
		mAdapter.hideBanner();
	}

	public void showSetsceneBtn() {
		mAdapter.showSetsceneBtn();
	}

	public void hideSetsceneBtn() {
		mAdapter.hideSetsceneBtn();
	}

	/** cmd is the engine's video command; its result goes back under the same command. */
	public void showMidea(String cmd) {
		mMideaCmd = cmd;
		mAdapter.showMidea();
	}

	/** The adapter calls this when the video has ended. */
	public void onMideaResult(String result) {
		JniCall.invokeCommandToC(mMideaCmd, result);
	}

	public void showAnnouncent(final boolean show) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Hiding drops the reference so the next show builds a fresh dialog.
				if (!show) {
					if (mAnnouncement != null) {
						mAnnouncement.dismiss();
						mAnnouncement = null;
					}
					return;
				}
				// Skips a second show while the dialog is up; a dialog that exists but is not
				// showing is replaced.
				if (mAnnouncement != null && mAnnouncement.isShowing())
					return;
				mAnnouncement = new Dialog(mActivity, R.style.galrovel_ann_dialogFull);
				mAnnouncement.setContentView(R.layout.galrovel_announcement);
				WebView webView = (WebView) mAnnouncement.findViewById(R.id.galrovel_announcement_webView);
				webView.loadUrl(MainActivity.ANNOUNCEMENT_ADDR);
				mAnnouncement.findViewById(R.id.galrovel_announcement_quitBtn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The quit button goes through the same hide path as the engine's request.
						showAnnouncent(false);
					}
				});
				mAnnouncement.show();
			}
		});
	}

	public void screenshot() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View view = mActivity.getWindow().getDecorView();
				// Captures the window's root view at its current size, on the UI thread where
				// views may be drawn.
				Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				view.draw(new Canvas(bitmap));
				mAdapter.ScreenShotShare(bitmap);
			}
		});
	}

	public void weiboAuthorize() {
		ChannelServices.getInstance().weiboAuthorize();
	}

	public void notifyTalking(String cmd, String prms) {
		ChannelServices.getInstance().onEvent(cmd, prms);
	}

	/** Redeems the key prms and sends the server's answer back to the engine. */
	public void convertSdk(String prms) {
		// onCompleteInit is ignored; only onComplete's value reaches the engine.
		ConvertSDK.getConvert(mActivity, prms, new ConvertSDK.ConvertCallBack() {
			@Override
			public void onCompleteInit(String index) {
			}

			@Override
			public void onComplete(String index) {
				JniCall.invokeCommandToC("convertSdk", index);
			}
		});
	}

	public void setbilingswitch(boolean on) {
		mBilingSwitch = on;
	}

	public boolean getbilingswitch() {
		return mBilingSwitch;
	}
}
