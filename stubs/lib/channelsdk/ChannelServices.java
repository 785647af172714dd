package channelsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the channel's outside services that the game adapter uses: account sign-in and the
 * player's real-name age, video, interstitial and banner ads, WeChat and Weibo sign-in and share,
 * and analytics events. Nothing leaves the machine: each call is recorded in calls and answered
 * from this object's own state. The age stays 0 (not verified) unless a test or run sets one.
 */
public class ChannelServices {

	public interface VideoListener {
		void onVideoEnd(String result);
	}

	private static ChannelServices sInstance;

	public final List<String> calls = new ArrayList<String>();
	private boolean loggedIn = false;
	private int realNameAge = 0;
	public boolean videoReady = true;
	public boolean interstitialReady = true;
	public boolean bannerReady = true;
	public boolean bannerShown = false;

	public static synchronized ChannelServices getInstance() {
		if (sInstance == null)
			sInstance = new ChannelServices();
		return sInstance;
	}

	private void record(String call) {
		synchronized (calls) {
			calls.add(call);
		}
	}

	public void login() {
		record("login");
		loggedIn = true;
	}

	public boolean isLogin() {
		return loggedIn;
	}

	/** The age the channel's real-name check reports for the signed-in player. */
	public void setRealNameAge(int age) {
		realNameAge = age;
	}

	/** 0 when nobody is signed in or the player is not verified. */
	public int getRealNameAge() {
		record("getRealNameAge");
		return loggedIn ? realNameAge : 0;
	}

	/** Plays a video; the result is "1" when it was watched to the end, "0" when none could play. */
	public void playVideo(VideoListener listener) {
		record("playVideo");
		listener.onVideoEnd(videoReady ? "1" : "0");
	}

	public void showInterstitial() {
		record("showInterstitial");
	}

	public void showBanner() {
		record("showBanner");
		bannerShown = bannerReady;
	}

	public void hideBanner() {
		record("hideBanner");
		bannerShown = false;
	}

	public void moreGame() {
		record("moreGame");
	}

	public void weixinLogin() {
		record("weixinLogin");
	}

	public boolean weixinShare(boolean moments, String title, String description, String url, String imgfile) {
		record("weixinShare:" + (moments ? "moments" : "friend") + ":" + title + ":" + description + ":" + url + ":" + imgfile);
		return true;
	}

	public void weiboAuthorize() {
		record("weiboAuthorize");
	}

	public void onEvent(String name, String params) {
		record("event:" + name + ":" + params);
	}
}
