package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app talks to: one small HTTP server (port 80) and HTTPS server
 * (port 443) on this machine, at the address that stubs/host/hosts gives their host names. It
 * serves the payment server (PaymentServer), the CD-key server (CdkeyServer), the announcement
 * page and the net check.
 */
public final class StubServers {

	static final String ANNOUNCEMENT = "<html><body><h1>公告</h1><p>欢迎回来！</p></body></html>";

	private static HttpServer http;
	private static HttpServer https;

	public static synchronized void start() throws Exception {
		if (http != null)
			return;
		InetAddress address = InetAddress.getByName("net-check.example");
		http = HttpServer.create(new InetSocketAddress(address, 80), 0);
		HttpsServer secure = HttpsServer.create(new InetSocketAddress(address, 443), 0);
		secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		https = secure;
		for (HttpServer server : new HttpServer[] { http, https }) {
			PaymentServer.register(server);
			CdkeyServer.register(server);
			server.createContext("/activity/index.html", ex -> reply(ex, 200, "text/html", ANNOUNCEMENT));
			server.createContext("/index.php", ex -> reply(ex, 200, "text/plain", "ok"));
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
	}

	/** Stops both servers, so the hosts can't be reached (as with no network); start() starts them again. */
	public static synchronized void stop() {
		if (http == null)
			return;
		http.stop(0);
		https.stop(0);
		http = https = null;
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-tls.p12"))) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	public static String body(HttpExchange ex) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ex.getRequestBody().transferTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}

	/** The fields of an application/x-www-form-urlencoded body, in order. */
	public static Map<String, String> form(HttpExchange ex) throws java.io.IOException {
		Map<String, String> fields = new LinkedHashMap<>();
		for (String pair : body(ex).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return fields;
	}

	public static void reply(HttpExchange ex, int code, String type, String text) throws java.io.IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
