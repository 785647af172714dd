/*
 * Extends MobiActivity's engine screen with this game's adapter. onCreate points local
 * notifications at AlarmReceiver, binds itself to PlatformSDK as both activity and adapter, and
 * starts PermissionManager. Engine requests that reach the adapter are forwarded to
 * ChannelServices, GameCenterManger, PolicyView or PermissionManager, and the UI-bound ones are
 * posted to the UI thread. Two results return to the engine: video readiness under
 * "videoAdCanShow", and the end of a video through PlatformSDK.onMideaResult. The login listener
 * methods drive real-name age checks and the exit tips of the play-time limit.
 */
package net.evrabex.zombietsunami.vivo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.galrovel.sdk.bean.GalrovelChannel;
import com.galrovel.sdk.common.IPlatformAdapter;
import com.galrovel.sdk.common.JniCall;
import com.galrovel.sdk.common.PlatformSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import channelsdk.ChannelServices;
import net.evrabex.artemis.LocalNotifAlarmReceiver;
import net.evrabex.artemis.LocalNotifBootReceiver;
import net.evrabex.artemis.MobiActivity;
import net.evrabex.zombietsunami.vivo.ui.ExitTips;
import net.evrabex.zombietsunami.vivo.ui.GameCenterManger;
import net.evrabex.zombietsunami.vivo.ui.PermissionManager;
import net.evrabex.zombietsunami.vivo.ui.PolicyView;
import net.evrabex.zombietsunami.vivo.ui.TimeOutLoginTips;

/**
 * The game screen: the engine's activity, the platform adapter that JniCall reaches through
 * PlatformSDK, and the anti-addiction login listener.
 */
public class ZombieActivity extends MobiActivity implements IPlatformAdapter, GameCenterManger.LoginListener {

	private static final String TAG = "ZombieActivity";

	/** Local notifications open this game. */
	public static class AlarmReceiver extends LocalNotifAlarmReceiver {
		@Override
		protected Class<? extends Activity> getActivityClass() {
			return ZombieActivity.class;
		}
	}

	/** Alarms set again after a reboot go to this game's AlarmReceiver. */
	public static class BootReceiver extends LocalNotifBootReceiver {
		@Override
		protected Class<? extends BroadcastReceiver> GetLocalNotifAlarmReceiverClass() {
			return AlarmReceiver.class;
		}
	}

	private ChannelServices services() {
		return ChannelServices.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// MobiActivity builds the GL view and edit box here, so this call comes first.
		super.onCreate(savedInstanceState);
		// Replaces MobiActivity's default LocalNotifAlarmReceiver, so notifications scheduled
		// later open this activity.
		MobiActivity.SetLocalNotifAlarmReceiverClass(AlarmReceiver.class);
		// Binds PlatformSDK so its actions reach this activity; this also reads the channel id
		// from GalrovelConfig.xml.
		PlatformSDK.getInstance().init(this, this);
		PermissionManager.getInstance().init(this, null);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded unchanged so PermissionManager sees the results of its own requests.
		PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PermissionManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	// IPlatformAdapter

	@Override
	public GalrovelChannel GetChannel() {
		// This build always reports the official channel.
		return GalrovelChannel.Official;
	}

	@Override
	public void GalrovelExitGame() {
		GameCenterManger.getInstance().exitGameDirect();
	}

	@Override
	public void EnterGame() {
		// The engine calls from its GL thread; GameCenterManger needs a looper thread.
		final ZombieActivity activity = this;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The activity is passed twice, once as the screen and once as the login listener.
				GameCenterManger.getInstance().SetMainAcitve(activity, activity);
			}
		});
	}

	@Override
	public void ScreenShotShare(Bitmap bitmap) {
		// One fixed file in private storage, overwritten by each screenshot.
		File file = new File(getFilesDir(), "screenshot.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			Log.e(TAG, "ScreenShotShare", e);
			// A failed write shares nothing.
			return;
		}
		// Shares only the image through callShareToWeixinMoments, with empty title, description
		// and URL.
		callShareToWeixinMoments("", "", "", file.getPath());
	}

	@Override
	public boolean IsMusicEnabled() {
		return true;
	}

	@Override
	public void ShowantiAddiction() {
		getVerifiedInfo();
	}

	@Override
	public void ShowPermission() {
		PermissionManager.getInstance().ShowPermissionDialog();
	}

	@Override
	public void moreGame() {
		services().moreGame();
	}

	@Override
	public void loginWeixin() {
		services().weixinLogin();
	}

	@Override
	public void showInstertitial() {
		services().showInterstitial();
	}

	@Override
	public boolean callShareToWeixinFriend(String title, String description, String url, String imgfile) {
		return services().weixinShare(false, title, description, url, imgfile);
	}

	@Override
	public boolean callShareToWeixinMoments(String title, String description, String url, String imgfile) {
		return services().weixinShare(true, title, description, url, imgfile);
	}

	@Override
	public void hideSetsceneBtn() {
		final Activity activity = this;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PolicyView.hideView(activity);
			}
		});
	}

	@Override
	public void showSetsceneBtn() {
		final Activity activity = this;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PolicyView.showView(activity);
			}
		});
	}

	@Override
	public void canShowVideo() {
		// Answers the engine at once with "true" or "false" from ChannelServices' videoReady flag.
		JniCall.invokeCommandToC("videoAdCanShow", String.valueOf(PlatformSDK.getInstance().videoVisible()));
	}

	@Override
	public void showMidea() {
		// The listener may fire later; PlatformSDK pairs its result with the command saved in
		// showMidea.
		services().playVideo(new ChannelServices.VideoListener() {
			@Override
			public void onVideoEnd(String result) {
				PlatformSDK.getInstance().onMideaResult(result);
			}
		});
	}

	@Override
	public void showBanner() {
		services().showBanner();
	}

	@Override
	public void hideBanner() {
		services().hideBanner();
	}

	// GameCenterManger.LoginListener

	@Override
	public void mLogin() {
		services().login();
		// The age is checked again right after login.
		getVerifiedInfo();
	}

	@Override
	public void getVerifiedInfo() {
		int age = services().getRealNameAge();
		// 0 with fail code 0: not verified, the game goes on and the time is counted.
		GameCenterManger.getInstance().getVerifiedInfo(age, 0);
	}

	@Override
	public boolean isLogin() {
		return services().isLogin();
	}

	@Override
	public boolean isNeedChekHttp() {
		return false;
	}

	@Override
	public void CheckHttp() {
		GameCenterManger.getInstance().HttpCheck();
	}

	@Override
	public void exitTip() {
		// A minor between 22:00 and 08:00 is outside play hours; otherwise the day's time is used up.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Example: an under-age player at hour 23 or hour 7 gets Tip_limited; at hour 15, or any
		// player not under age at any hour, Tip_timeOut.
		boolean night = GameCenterManger.getInstance().getVerifiedState() == GameCenterManger.AttestationState_Under_Age
				&& (hour >= 22 || hour < 8);
		ExitTips.getInstance().showTips(this, night ? ExitTips.Tip_limited : ExitTips.Tip_timeOut);
	}

	@Override
	public void loginOrExitTip() {
		TimeOutLoginTips.getInstance().showTips(this, this);
	}

	@Override
	public void exit() {
		// Stops GameCenterManger's play-time counting before the activity closes.
		GameCenterManger.getInstance().StopCount();
		finish();
	}
}
