/*
 * Checks GameCenterManger's play-time limit, night block, real-name verification and spending caps
 * as reached through ZombieActivity and JniCall. Play time, dates and spend sit in the
 * popstartgames preferences, so tests seed them directly and act out a later start with
 * AppState.reset and a new enterGame. The hour is set by changing the default time zone, which
 * restoreClock puts back. Connectivity and whether the app is in front are set through Robolectric
 * shadows.
 */
package net.evrabex.zombietsunami.vivo.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.galrovel.sdk.common.JniCall;

import java.util.Calendar;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import channelsdk.ChannelServices;
import net.evrabex.zombietsunami.vivo.R;
import net.evrabex.zombietsunami.vivo.ZombieActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StubServers;
import testing.AppState;

/** Play time is counted by the game's real 5 s timer on the real clock; the time zone sets the hour. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {

	/**
	 * 90 minutes, 5400000 ms: the daily limit a player who is not verified runs into here.
	 */
	private static final long LIMIT = 90 * 60 * 1000;
	/**
	 * True once the main looper holds queued work, the sign that the play-time timer has fired.
	 */
	private static final BooleanSupplier TICK = () -> !shadowOf(getMainLooper()).isIdle();
	private final TimeZone zone = TimeZone.getDefault();
	/**
	 * Preferences where the game keeps GameDate, GamingTime and the spend of the month.
	 */
	private final SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("popstartgames", Context.MODE_PRIVATE);
	private ChannelServices channel;

	@Before
	public void freshStart() {
		AppState.reset();
		channel = ChannelServices.getInstance();
		// Noon, outside the night block, unless a test moves the clock.
		clockAt(12);
	}

	@After
	public void restoreClock() {
		TimeZone.setDefault(zone);
	}

	private static void clockAt(int hour) {
		// Picks an offset from the current UTC hour so local time shows hour, kept within -12..11
		// hours; hour 12 at UTC 3 gives (12-3+36)%24-12 = 9, so 3+9 = 12; hour 2 at UTC 20 gives
		// 18-12 = 6, so 20+6 = 26, that is 2.
		int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
		TimeZone.setDefault(new SimpleTimeZone(((hour - utcHour + 36) % 24 - 12) * 3600000, "device"));
	}

	private void playedToday(long ms) {
		Calendar now = Calendar.getInstance();
		// Year, zero-based month and day joined with no separator; an older GameDate gets
		// GamingTime zeroed, as the adult test shows.
		String today = "" + now.get(Calendar.YEAR) + now.get(Calendar.MONTH) + now.get(Calendar.DAY_OF_MONTH);
		saved.edit().putString("GameDate", today).putLong("GamingTime", ms).commit();
	}

	private static void online(boolean up) {
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network ConnectivityManager lists is set connected or disconnected together.
		for (NetworkInfo info : net.getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	private static void foreground(ZombieActivity game, boolean front) {
		// ActivityManager lists just this app, in front or cached; play time is not counted while
		// cached.
		RunningAppProcessInfo app = new RunningAppProcessInfo(game.getPackageName(), 1, null);
		app.importance = front ? RunningAppProcessInfo.IMPORTANCE_FOREGROUND : RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(app));
	}

	/** Starts the game screen, in front or not, and enters the game as the engine does. */
	private static ZombieActivity enterGame(boolean front) {
		ZombieActivity game = Robolectric.buildActivity(ZombieActivity.class).setup().get();
		foreground(game, front);
		// Entering the main screen as the engine does starts the session; its posted work is then
		// run.
		JniCall.invokeCommandFromC("enterMain", "");
		shadowOf(getMainLooper()).idle();
		return game;
	}

	/** Waits (10 s at most) for done, then runs what the timer posted to the main looper. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 1000 rounds of 10 ms, 10 s in all; the looper is drained even if done never came
		// true.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++)
			Thread.sleep(10);
		shadowOf(getMainLooper()).idle();
	}

	private static Dialog showing(int button) {
		// Null unless the latest dialog is showing and holds that button, so each kind of tip is
		// told apart by its button.
		Dialog tip = ShadowDialog.getLatestDialog();
		return tip != null && tip.isShowing() && tip.findViewById(button) != null ? tip : null;
	}

	private static String tipText(Dialog tip) {
		return ((TextView) tip.findViewById(R.id.user_alert_text)).getText().toString();
	}

	@Test
	public void unverifiedPlayerPastTheLimitMustLogInOrExit() throws Exception {
		// 500 ms short of the limit and offline: the first 5 s tick passes it.
		playedToday(LIMIT - 500);
		online(false);
		ZombieActivity game = enterGame(true);
		waitFor(TICK);
		assertTrue(saved.getLong("GamingTime", 0) > LIMIT);
		showing(R.id.user_alert_exit).findViewById(R.id.user_alert_exit).performClick();
		assertTrue(game.isFinishing());

		// Next start: signed in to the channel earlier, aged 15; the login button verifies.
		AppState.reset();
		// Already signed in to the channel and 15 years old on this start.
		ChannelServices.getInstance().login();
		ChannelServices.getInstance().setRealNameAge(15);
		StubServers.start();
		enterGame(true);
		waitFor(TICK);
		showing(R.id.user_alert_login).findViewById(R.id.user_alert_login).performClick();
		// Offline, the login button only shows a network toast and the tip stays.
		assertEquals("请检查网络设置!", ShadowToast.getTextOfLatestToast());
		online(true);
		showing(R.id.user_alert_login).findViewById(R.id.user_alert_login).performClick();
		// Online, the same button closes the tip.
		assertNull(showing(R.id.user_alert_login));
		// The net check answers 200, the channel says 15: a visitor out of time starts afresh.
		waitFor(() -> saved.getLong("GamingTime", -1) == 0);
		assertEquals(GameCenterManger.AttestationState_Under_Age, GameCenterManger.getInstance().getVerifiedState());
	}

	@Test
	public void minorIsStoppedPastTheLimitAndAtNight() throws Exception {
		// With SetLimitedTime(1), just over 60000 ms played brings the limit tip.
		GameCenterManger.getInstance().SetLimitedTime(1);
		playedToday(56000);
		channel.setRealNameAge(14);
		// Started, but not in front.
		ZombieActivity game = enterGame(false);
		waitFor(TICK);
		assertEquals(56000, saved.getLong("GamingTime", 0)); // not counted in the background
		foreground(game, true);
		waitFor(TICK);
		long played = saved.getLong("GamingTime", 0);
		assertTrue(played + "", played > 60000 && played < 62000); // 5 s since the last tick
		Dialog limitTip = showing(R.id.user_alert_yes);
		assertTrue(tipText(limitTip).contains("您已经超出游戏时间"));
		limitTip.findViewById(R.id.user_alert_yes).performClick();
		assertTrue(game.isFinishing());

		// Next start at 2 a.m., offline: the saved verification keeps the minor out.
		AppState.reset();
		// 2 a.m. local time, nothing played yet, offline.
		clockAt(2);
		playedToday(0);
		online(false);
		enterGame(true);
		Dialog nightTip = showing(R.id.user_alert_yes);
		// A new tip, not the earlier limit one, now about the hour.
		assertTrue(nightTip != null && nightTip != limitTip);
		assertTrue(tipText(nightTip).contains("非游戏时间段"));
	}

	@Test
	public void adultIsNeverCountedAndANewDayStartsAtZero() throws Exception {
		// An old GameDate carrying five times the limit is zeroed on entering.
		saved.edit().putString("GameDate", "yesterday").putLong("GamingTime", 5 * LIMIT).commit();
		channel.setRealNameAge(20);
		enterGame(true);
		assertEquals(0, saved.getLong("GamingTime", -1));

		// Next start, offline: the saved verification holds; the adult is not counted and may pay.
		AppState.reset();
		online(false);
		enterGame(true);
		// 1.5 s and a drained looper: no time added, no tip shown.
		Thread.sleep(1500);
		shadowOf(getMainLooper()).idle();
		assertEquals(0, saved.getLong("GamingTime", -1));
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(GameCenterManger.getInstance().CheckPay(1000));
	}

	private void verified(int age) {
		// Sets the channel age and has it asked again through ShowantiAddiction.
		channel.setRealNameAge(age);
		JniCall.invokeCommandFromC("ShowantiAddiction", "");
	}

	@Test
	public void spendingIsCappedByAgeAndMonth() {
		// GameMonth differs from the current one, so the stored 190 is ignored.
		saved.edit().putString("GameMonth", "last month").putFloat("ccoastMoney", 190).commit();
		GameCenterManger limits = GameCenterManger.getInstance();
		enterGame(true);
		assertFalse(limits.CheckPay(1)); // signed in, not verified
		// At age 7 nothing may be paid.
		verified(7);
		assertFalse(limits.CheckPay(1));
		// Age 8: one payment up to 50 and 200 in the month; 150 + 50 reaches 200, and then even 1
		// more is refused.
		verified(8);
		assertFalse(limits.CheckPay(51));
		assertTrue(limits.CheckPay(50)); // last month's 190 is not counted
		limits.SavePay(150);
		assertTrue(limits.CheckPay(50));
		limits.SavePay(50);
		assertFalse(limits.CheckPay(1));
		// Age 16: one payment up to 100; the month already holds 200, and 150 more makes 350, so
		// 50 fits (400) and 60 (410) does not.
		verified(16);
		assertFalse(limits.CheckPay(101));
		assertTrue(limits.CheckPay(100));
		limits.SavePay(150);
		assertTrue(limits.CheckPay(50));
		assertFalse(limits.CheckPay(60));
		// At 18 no cap applies.
		verified(18);
		assertTrue(limits.CheckPay(1000));
	}
}
