package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the payment server (juhezhifu/getShortName, getOrderId, getOrderIdDj, addAppOrder).
 * Answers from stubs/host/standin/payment.properties: the game keys it knows, their channels and
 * access keys, the sign salt. It makes each order id, number and signature from a counter and the
 * request, checks each request's sign, and keeps the orders it issued and the ones reported to it.
 */
public final class PaymentServer {

	static final String DATA = "stubs/host/standin/payment.properties";

	/** Orders issued by getOrderId/getOrderIdDj: the request's fields plus path, orderId, orderNumber, accessKey, signature. */
	public static final List<Map<String, String>> issued = new CopyOnWriteArrayList<>();
	/** Orders received by addAppOrder and accepted. */
	public static final List<Map<String, String>> reported = new CopyOnWriteArrayList<>();
	/** While true the server can't be reached: every request fails with 503. */
	public static volatile boolean down;

	private static final AtomicInteger counter = new AtomicInteger();

	public static void reset() {
		issued.clear();
		reported.clear();
		down = false;
	}

	static void register(HttpServer server) {
		server.createContext("/juhezhifu/getShortName", ex -> answer(ex, PaymentServer::shortName));
		server.createContext("/juhezhifu/getOrderId", ex -> answer(ex, PaymentServer::orderId));
		server.createContext("/juhezhifu/getOrderIdDj", ex -> answer(ex, PaymentServer::orderId));
		server.createContext("/juhezhifu/addAppOrder", ex -> answer(ex, PaymentServer::addAppOrder));
	}

	private interface Handler {
		JSONObject handle(String path, Map<String, String> form, Properties data) throws Exception;
	}

	private static void answer(HttpExchange ex, Handler handler) throws IOException {
		if (down) {
			StubServers.reply(ex, 503, "text/plain", "unreachable");
			return;
		}
		try {
			Properties data = new Properties();
			try (InputStream in = new FileInputStream(DATA)) {
				data.load(in);
			}
			JSONObject json = handler.handle(ex.getRequestURI().getPath(), StubServers.form(ex), data);
			StubServers.reply(ex, 200, "application/json", json.toString());
		} catch (Exception e) {
			StubServers.reply(ex, 500, "text/plain", e.toString());
		}
	}

	private static JSONObject shortName(String path, Map<String, String> form, Properties data) throws JSONException {
		String[] channel = channel(data, form.get("galrovel_key"), form.get("channel"));
		if (channel == null)
			return error(data, "unknown");
		return new JSONObject().put("errno", 0).put("errmsg", "")
				.put("data", new JSONObject().put("shortname", channel[0]).put("channelname", channel[1]));
	}

	private static JSONObject orderId(String path, Map<String, String> form, Properties data) throws JSONException {
		String key = form.get("galrovel_key");
		String[] channel = channel(data, key, form.get("ChannelID"));
		if (channel == null || !channel[1].equals(form.get("sitename")))
			return error(data, "unknown");
		if (!signOk(data, key, form.get("gameOrderId"), form.get("imei"), form.get("sign")))
			return error(data, "badsign");
		int n = counter.incrementAndGet();
		Map<String, String> order = new LinkedHashMap<>(form);
		order.put("path", path);
		order.put("orderId", channel[0].toUpperCase() + String.format("%08d", n));
		order.put("orderNumber", md5(path + form.get("gameOrderId") + n).substring(0, 20));
		order.put("accessKey", data.getProperty(key + ".accessKey"));
		order.put("signature", md5(order.get("orderId") + order.get("orderNumber") + order.get("accessKey")));
		issued.add(order);
		return new JSONObject().put("errno", 0).put("errmsg", "")
				.put("signature", order.get("signature")).put("orderNumber", order.get("orderNumber"))
				.put("accessKey", order.get("accessKey"))
				.put("data", new JSONObject().put("orderId", order.get("orderId")));
	}

	/** form field data: a JSON array of orders, each a JSON object or its text. All are taken, or none. */
	private static JSONObject addAppOrder(String path, Map<String, String> form, Properties data) throws JSONException {
		JSONArray orders = new JSONArray(form.get("data"));
		List<Map<String, String>> accepted = new ArrayList<>();
		for (int i = 0; i < orders.length(); i++) {
			Object item = orders.get(i);
			JSONObject order = item instanceof JSONObject ? (JSONObject) item : new JSONObject(item.toString());
			String key = order.optString("galrovel_key");
			if (channel(data, key, order.optString("channelId")) == null)
				return error(data, "unknown");
			if (!signOk(data, key, order.optString("gameOrderId"), order.optString("imei"), order.optString("sign")))
				return error(data, "badsign");
			Map<String, String> fields = new LinkedHashMap<>();
			for (java.util.Iterator<String> it = order.keys(); it.hasNext();) {
				String name = it.next();
				fields.put(name, order.optString(name));
			}
			accepted.add(fields);
		}
		reported.addAll(accepted);
		return new JSONObject().put("errno", 0).put("errmsg", "");
	}

	/** {shortname, channelname} of the key's channel, or null when the key or channel is unknown. */
	private static String[] channel(Properties data, String key, String channelId) {
		String value = data.getProperty(key + ".channel." + channelId);
		return value == null ? null : value.split(",", 2);
	}

	private static boolean signOk(Properties data, String key, String gameOrderId, String imei, String sign) {
		return md5(key + gameOrderId + imei + data.getProperty("salt")).equals(sign);
	}

	private static JSONObject error(Properties data, String kind) throws JSONException {
		return new JSONObject().put("errno", Integer.parseInt(data.getProperty(kind + ".errno")))
				.put("errmsg", data.getProperty(kind + ".errmsg"));
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02X", b));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
