/*
 * Calls JniCall.invokeCommandFromC the way the game engine does and checks both the strings handed
 * back and each command's effect: dialogs shown, views toggled, ChannelServices.calls in order,
 * replies in Engine.commands, a saved screenshot and the activity finishing. Each test builds a
 * fresh ZombieActivity after AppState.reset. Both tests issue enterMain first, which also signs in
 * and asks the real-name age.
 */
package com.galrovel.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.galrovel.convertsdk.MainActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import channelsdk.ChannelServices;
import net.evrabex.zombietsunami.vivo.ZombieActivity;
import net.evrabex.zombietsunami.vivo.ui.GameCenterManger;
import standin.Engine;
import standin.StubServers;
import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class JniCallTest {

	private ZombieActivity game;

	@Before
	public void startGame() {
		AppState.reset();
		game = Robolectric.buildActivity(ZombieActivity.class).setup().get();
	}

	@After
	public void stopCount() {
		// Stops the play-time count that entering the game starts, so it does not run on into the
		// next test.
		GameCenterManger.getInstance().StopCount();
	}

	/** As the engine calls: from its GL thread; then the main thread runs what was posted to it. */
	private static String call(final String cmd, final String prms) throws Exception {
		// One-element array so the lambda can hand its result out of the thread.
		final String[] result = new String[1];
		Thread gl = new Thread(() -> result[0] = JniCall.invokeCommandFromC(cmd, prms), "GLThread");
		gl.start();
		// Joining first means the result is set and anything the command posted is already queued
		// when the main looper is drained.
		gl.join();
		shadowOf(Looper.getMainLooper()).idle();
		return result[0];
	}

	@Test
	public void valuesGoBackToTheEngine() throws Exception {
		// Permission, device id, subscriber id, Wi-Fi MAC and ad readiness are set so each field
		// of the enterMain reply has a known value.
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = game.getSystemService(TelephonyManager.class);
		shadowOf(phone).setDeviceId("860000000000017");
		shadowOf(phone).setSubscriberId("460011234567890");
		WifiManager wifi = (WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf(wifi).setConnectionInfo(info);
		wifi.setWifiEnabled(false);
		ChannelServices.getInstance().videoReady = false;
		ChannelServices.getInstance().bannerReady = false;

		// deviceId, mac and DeviceMNO come from the phone set above; videoVisible and isHaveBanner
		// follow the two ChannelServices flags.
		assertEquals("{\"channelId\":0,\"deviceId\":\"860000000000017\",\"android\":true,\"ios\":false,\"music\":true,"
				+ "\"mac\":\"0a:1b:2c:3d:4e:5f\",\"zombieChannelId\":\"2001\",\"version\":\"1.0.0\",\"DeviceMNO\":\"ChinaUnicom\","
				+ "\"videoVisible\":false,\"InterstitialVisible\":true,\"ShowNewUI\":true,\"isHaveBanner\":false}",
				call("enterMain", ""));
		// then the game is entered: anti-addiction has the activity and asked the real-name age (not verified)
		assertSame(game, GameCenterManger.getInstance().getLoginListener());
		assertEquals(GameCenterManger.AttestationState_Fail, GameCenterManger.getInstance().getVerifiedState());
		assertEquals(Arrays.asList("login", "getRealNameAge"), ChannelServices.getInstance().calls);

		assertEquals("2001", call("getChannelID", ""));
		assertEquals("1.0.0", call("getAppVersionName", ""));
		assertEquals("ChinaUnicom", call("DeviceMNO", ""));
		assertEquals("false", call("isWifiEnable", ""));
		assertEquals("0", call("getuploadPhoneOnOff", ""));
		// An unknown command returns an empty string, not null.
		assertEquals("", call("noSuchCommand", "x"));
	}

	@Test
	public void actionsReachTheirEffects() throws Exception {
		StubServers.start();
		call("enterMain", "");
		ChannelServices services = ChannelServices.getInstance();
		// Cleared so only the calls made by the commands below are compared.
		services.calls.clear();
		Engine.commands.clear();

		call("ShowPermission", "");
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		assertNotNull(notice.findViewById(net.evrabex.zombietsunami.vivo.R.id.galrovel_permission_ok));

		call("Announcent", "");
		Dialog announcement = ShadowDialog.getLatestDialog();
		assertTrue(announcement.isShowing());
		WebView page = announcement.findViewById(com.galrovel.sdk.R.id.galrovel_announcement_webView);
		assertEquals(MainActivity.ANNOUNCEMENT_ADDR, shadowOf(page).getLastLoadedUrl());
		announcement.onBackPressed(); // the player closes it with Back: the next one opens again
		call("Announcent", "");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		call("Announcent", "close");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		call("showSetsceneBtn", "");
		assertTrue(game.findViewById(net.evrabex.zombietsunami.vivo.R.id.servetxt).isShown());
		call("hideSetsceneBtn", "");
		assertFalse(game.findViewById(net.evrabex.zombietsunami.vivo.R.id.servetxt).isShown());

		call("bilingswitch", "true");
		assertTrue(PlatformSDK.getInstance().getbilingswitch());

		// These commands are checked only through the ChannelServices.calls list below.
		for (String cmd : new String[] { "ShowantiAddiction", "showInstertitial", "showBanner", "hideBanner",
				"moreGame", "loginWeixin", "weiboAuthorize", "screenshot" })
			call(cmd, "");
		call("talkingData", "level_up:7");
		call("videoAdCanShow", "");
		String[] videos = { "videoAd_main_diamond", "videoAd_car_coin", "videoAd_bomb_coin", "videoAd_get_diamond",
				"videoAd_haohuaPack", "videoAd_FreeLottery", "RevivevideoAdShowAd" };
		for (String cmd : videos)
			call(cmd, "");
		// screenshot writes screenshot.png in the files dir; its path ends the weixinShare call
		// below.
		String shot = new File(game.getFilesDir(), "screenshot.png").getPath();
		assertTrue(new File(shot).length() > 0);
		// Commands differ from the calls they cause: loginWeixin gives weixinLogin, level_up:7
		// becomes event:talkingData:level_up:7, and ShowantiAddiction asks the real-name age
		// again.
		assertEquals(Arrays.asList("getRealNameAge", "showInterstitial", "showBanner", "hideBanner", "moreGame",
				"weixinLogin", "weiboAuthorize", "weixinShare:moments::::" + shot, "event:talkingData:level_up:7",
				"playVideo", "playVideo", "playVideo", "playVideo", "playVideo", "playVideo", "playVideo"),
				services.calls);
		// videoAdCanShow replies first; each video command then replies with its own name and :1.
		assertEquals("videoAdCanShow:true", Engine.commands.get(0));
		for (int i = 0; i < videos.length; i++)
			assertEquals(videos[i] + ":1", Engine.commands.get(i + 1));

		call("convertSdk", "ZT5F1L8X");
		// The redeem answer arrives later, so the loop waits up to 100 rounds of 50 ms for
		// Engine.commands to grow past the video replies.
		for (int i = 0; i < 100 && Engine.commands.size() == videos.length + 1; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("convertSdk:{\"code\":1,\"msg\":\"ok\",\"reward\":\"Diamonds20\"}", Engine.commands.get(videos.length + 1));

		call("exitGame", "");
		assertTrue(game.isFinishing());
	}
}
