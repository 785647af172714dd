package testing;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric keeps the app's classes loaded from one test to the next, so their singletons are
 * cleared before each test, as on a fresh start of the app.
 */
public final class AppState {

	public static void reset() {
		// A new process has no play-time timer running.
		Object game = ReflectionHelpers.getStaticField(net.evrabex.zombietsunami.vivo.ui.GameCenterManger.class, "_instance");
		java.util.Timer timer = game == null ? null : ReflectionHelpers.getField(game, "mTimer");
		if (timer != null)
			timer.cancel();
		clear("net.evrabex.zombietsunami.vivo.ui.GameCenterManger", "_instance");
		clear("net.evrabex.zombietsunami.vivo.ui.PermissionManager", "sInstance");
		clear("net.evrabex.zombietsunami.vivo.ui.PolicyView", "mActivity", "btnContainer");
		clear("net.evrabex.zombietsunami.vivo.ui.ExitTips", "instance");
		clear("net.evrabex.zombietsunami.vivo.ui.TimeOutLoginTips", "instance");
		clear("com.galrovel.sdk.common.PlatformSDK", "_inst");
		clear("com.galrovel.android.sdk.online.report.OrderInfoDBHelper", "instance");
		clear("com.testin.agent.device.DeviceInfo", "instance");
		clear("com.testin.agent.utils.LocationInfo", "instance");
		clear("channelsdk.ChannelServices", "sInstance");
		ReflectionHelpers.setStaticField(com.galrovel.convertsdk.ConvertSDK.class, "gameID", "");
		ReflectionHelpers.setStaticField(com.galrovel.convertsdk.ConvertSDK.class, "channelID", "");
		ReflectionHelpers.setStaticField(net.evrabex.artemis.MobiActivity.class, "sLocalNotifAlarmReceiverClass",
				net.evrabex.artemis.LocalNotifAlarmReceiver.class);
		try {
			ReflectionHelpers.setStaticField(Class.forName("net.evrabex.artemis.GameGLSurfaceView"), "openGLVersion", 1);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void clear(String className, String... fields) {
		try {
			Class<?> type = Class.forName(className);
			for (String field : fields)
				ReflectionHelpers.setStaticField(type, field, null);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
