package standin;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the payment server (juhezhifu/getShortName, getOrderId, getOrderIdDj, addAppOrder).
 */
public final class PaymentServer {

	static void register(HttpServer server) {
	}
}
