/*
 * Runs ConvertSDK's init and key-redeem calls against StubServers inside a Robolectric
 * MainActivity and records what reaches ConvertCallBack in two lists. initSDK runs before any real
 * redeem, since it loads the game and channel ids that redeem requests carry. To reach the failure
 * codes, the tests also cut the network or put a server answering 503 in place. Answers that come
 * later are waited for with await, which keeps the main looper running so posted callbacks land.
 */
package com.galrovel.convertsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StubServers;
import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class ConvertSDKTest {

	/**
	 * Start of every successful redeem reply; tests append the reward and the closing brace.
	 */
	static final String OK = "{\"code\":1,\"msg\":\"ok\",\"reward\":";

	/**
	 * Copy-on-write lists, because callbacks can arrive from worker threads while the test thread
	 * polls their sizes.
	 */
	final List<String> inits = new CopyOnWriteArrayList<>(), answers = new CopyOnWriteArrayList<>();
	final ConvertSDK.ConvertCallBack callback = new ConvertSDK.ConvertCallBack() {
		public void onCompleteInit(String index) { inits.add(index); }
		// String.valueOf turns a null answer into the text "null", which the no-network test
		// expects.
		public void onComplete(String index) { answers.add(String.valueOf(index)); }
	};
	MainActivity screen;

	@Before
	public void start() throws Exception {
		// Shared state is cleared and the servers restarted, so each test begins without ids left
		// by an earlier init.
		AppState.reset();
		StubServers.start();
		screen = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void initReadsConfigAndAsksServer() throws Exception {
		ConvertSDK.initSDK(screen, callback);
		// Read right after the call, so the ids are set before initSDK returns.
		assertEquals("1024/2001", ConvertSDK.gameID + "/" + ConvertSDK.channelID);
		// a server that answers, but not with 200
		StubServers.stop();
		HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getByName("cdkey.example"), 80), 0);
		busy.createContext("/", ex -> StubServers.reply(ex, 503, "text/plain", "busy"));
		busy.start();
		// With the server answering 503 instead of 200, init reports "0".
		ConvertSDK.initSDK(screen, callback);
		busy.stop(0);
		// With no active network at all, init also reports "0", the third answer.
		shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		ConvertSDK.initSDK(screen, callback);
		assertEquals(Arrays.asList("1", "0", "0"), inits);
	}

	@Test
	public void redeemSendsSignedKeyOnce() throws Exception {
		ConvertSDK.getConvert(screen, "ZT8K2M4Q", callback);
		assertEquals(Arrays.asList("0"), answers); // before init: no ids, nothing sent
		ConvertSDK.initSDK(screen, callback);
		// The same key twice, then an unknown one: codes 1, 2 and 3 in turn.
		for (String key : new String[] { "ZT8K2M4Q", "ZT8K2M4Q", "NOSUCHKEY" }) {
			// The size before each call lets await wait for exactly this call's answer, keeping
			// answers in key order.
			int before = answers.size();
			ConvertSDK.getConvert(screen, key, callback);
			await(() -> answers.size() > before);
		}
		assertEquals(Arrays.asList("0", OK + "\"Diamonds66\"}", "{\"code\":2,\"msg\":\"already used\"}",
				"{\"code\":3,\"msg\":\"invalid cdkey\"}"), answers);
		// a request signed without the salt is refused
		String data = "{\"gameID\":\"1024\",\"channelID\":\"2001\",\"device\":\"\",\"cdkey\":\"ZT5F1L8X\"}";
		// MD5 over game id, channel id and key joined with nothing else; post sends it straight to
		// the server without the SDK.
		String sign = ConvertEncrypter.doMD5EncodeWithLowercase("10242001ZT5F1L8X");
		assertEquals("{\"code\":-1,\"msg\":\"bad sign\"}", post("{\"data\":" + data + ",\"sign\":\"" + sign + "\"}"));
	}

	@Test
	public void noNetworkToastsAndGivesNull() {
		ConvertSDK.initSDK(screen, callback);
		StubServers.stop();
		// Servers are down after init, so the answer is null and the SDK shows its no-network
		// toast.
		ConvertSDK.getConvert(screen, "ZT6J9P2W", callback);
		await(() -> !answers.isEmpty());
		assertEquals(Arrays.asList("null"), answers);
		assertEquals("请链接网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void demoScreenInitsOffUiThreadAndRedeemsTypedKey() {
		List<String> logged = new CopyOnWriteArrayList<>();
		Thread ui = Looper.getMainLooper().getThread();
		// Keeps only log lines containing isshow=, tagged by whether the main looper's thread
		// printed them, to show where init ran.
		ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
			@Override
			public void println(String line) {
				if (line.contains("isshow="))
					logged.add((Thread.currentThread() == ui ? "ui " : "worker ") + line.substring(line.indexOf("isshow=")));
			}
		};
		// Clicking chushihua starts init; the single logged line must come from a worker thread.
		screen.chushihua.performClick();
		await(() -> !logged.isEmpty());
		// Restored so later logging is not captured.
		ShadowLog.stream = null;
		assertEquals(Arrays.asList("worker isshow=1"), logged);

		screen.duihuanma.setText("ZT7H3N5R");
		screen.duihuan.performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		// The toast shows its fixed prefix followed by the raw server reply.
		assertEquals("兑换返回码：" + OK + "\"coins80000\"}", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Polls done up to 500 times about 10 ms apart, roughly 5 s, running queued main-looper work
	 * before each sleep so posted callbacks fire; the final assert fails the test if done never
	 * became true.
	 */
	static void await(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		assertEquals(true, done.getAsBoolean());
	}

	static String post(String body) throws Exception {
		// Sends a raw body to the redeem endpoint without the SDK, so a hand-made signature can be
		// tried; the reply comes back as UTF-8 text.
		HttpURLConnection c = (HttpURLConnection) new URL("http://cdkey.example/cdkey5/cdkey5/cdkey5in.php").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
