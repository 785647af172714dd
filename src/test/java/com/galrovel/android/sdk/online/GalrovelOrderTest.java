/*
 * Drives GalrovelOrder.getOrderId under Robolectric against stub servers. Online orders take their
 * id, number, access key and signature from PaymentServer, and refusals or missing answers reach
 * the listener as failures. An offline order gets a local id, is stored through OrderInfoDBHelper,
 * and is reported by OrderInfoService once connectivity returns and the server answers. AsyncTask
 * work is held on a paused executor, so each test decides when requests and callbacks run.
 */
package com.galrovel.android.sdk.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.galrovel.android.sdk.online.report.OrderInfoDBHelper;
import com.galrovel.android.sdk.online.report.OrderInfoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import standin.PaymentServer;
import standin.StubServers;
import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class GalrovelOrderTest {

	static final String KEY = "ZT-VIVO-7F3A";
	/**
	 * Receives every AsyncTask's doInBackground; nothing runs until runAll.
	 */
	final PausedExecutorService background = new PausedExecutorService();
	/**
	 * One row per listener call: ok, orderId, orderNumber, accessKey, sign.
	 */
	final List<List<Object>> results = new ArrayList<>();
	Application app;
	Activity activity;

	@Before
	public void start() throws Exception {
		// Static state of the app and the stub servers is reset so tests do not see each other's
		// orders.
		AppState.reset();
		StubServers.start();
		PaymentServer.reset();
		ShadowPausedAsyncTask.overrideExecutor(background);
		app = RuntimeEnvironment.getApplication();
		// With READ_PHONE_STATE granted, PhoneInfoGetter.getIMEI returns this fixed id rather than
		// "".
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("865166023456789");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	void order(String channelId) {
		GalrovelOrder.getOrderId(activity, KEY, channelId, "Gems", 6f,
				(ok, orderId, orderNumber, accessKey, sign) -> results.add(Arrays.asList(ok, orderId, orderNumber, accessKey, sign)));
		settle();
	}

	/** Runs the AsyncTasks' requests and their callbacks until none is left. */
	void settle() {
		do {
			// Each round first runs posted main-thread work such as onPreExecute and the
			// callbacks, then the queued background work; it stops after a round in which no
			// background task ran.
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
	}

	void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes NetworkStatusHandler report offline.
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling delivers the broadcast to registered receivers before the test inspects the
		// started services.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void onlineOrderIdComesFromTheServerThroughTheChannelsEndpoint() {
		order("101");
		order("102");
		assertEquals(2, PaymentServer.issued.size());
		for (int i = 0; i < 2; i++) {
			Map<String, String> issued = PaymentServer.issued.get(i);
			assertEquals(Arrays.asList(true, issued.get("orderId"), issued.get("orderNumber"), issued.get("accessKey"),
					issued.get("signature")), results.get(i));
		}
		// Channel 101 uses getOrderId and 102 uses getOrderIdDj, so the endpoint depends on the
		// channel id.
		assertEquals("/juhezhifu/getOrderId", PaymentServer.issued.get(0).get("path"));
		assertEquals("/juhezhifu/getOrderIdDj", PaymentServer.issued.get(1).get("path"));
	}

	@Test
	public void serverRefusalOrSilenceReachesTheListener() {
		order("999");
		assertEquals(Arrays.asList(false, "", "", "", "getOrderId error:unknown galrovel_key or channel"), results.get(0));
		// A refused order leaves nothing issued.
		assertTrue(PaymentServer.issued.isEmpty());
		// Online, but the server gives no answer: a failure, and no local order.
		PaymentServer.down = true;
		order("101");
		assertEquals(Arrays.asList(false, "", "", "", "getOrderId error:no response"), results.get(1));
		assertTrue(OrderInfoDBHelper.queryTable(app).isEmpty());
	}

	@Test
	public void offlineOrderIsQueuedAndReportedWhenTheNetworkComesBack() {
		PaymentServer.down = true;
		network(false);
		order("101");
		String id = (String) results.get(0).get(1);
		Calendar now = Calendar.getInstance();
		// The local id is the year and the unpadded month, then one digit 0–4 and seven more
		// digits; for month 3 that is the year, "3", then eight digits.
		assertTrue(id, id.matches(now.get(Calendar.YEAR) + "" + (now.get(Calendar.MONTH) + 1) + "[0-4]\\d{7}"));
		assertEquals(Arrays.asList(true, id, "", "", ""), results.get(0));
		List<Map<String, String>> queued = OrderInfoDBHelper.queryTable(app);
		assertEquals(1, queued.size());
		assertEquals(id, queued.get(0).get("orderid"));
		// The stored sign has the shape of Encrypter's upper-case MD5 output.
		assertTrue(queued.get(0).get("sign").matches("[0-9A-F]{32}"));

		// First round: server down, so the row stays. Second round: server up, so the row is
		// reported and removed.
		for (boolean serverUp : new boolean[] { false, true }) {
			PaymentServer.down = !serverUp;
			network(true);
			Intent service = shadowOf(app).getNextStartedService();
			assertEquals(OrderInfoService.class.getName(), service.getComponent().getClassName());
			// Robolectric does not run started services by itself, so the test builds one from the
			// captured intent and delivers the start command.
			Robolectric.buildService(OrderInfoService.class, service).create().startCommand(0, 1);
			settle();
			assertEquals(serverUp ? 0 : 1, OrderInfoDBHelper.queryTable(app).size());
		}
		// The failed attempt reported nothing; only the successful one reached the server.
		assertEquals(1, PaymentServer.reported.size());
		assertEquals(id, PaymentServer.reported.get(0).get("orderid"));
		assertEquals(queued.get(0).get("sign"), PaymentServer.reported.get(0).get("sign"));
	}
}
