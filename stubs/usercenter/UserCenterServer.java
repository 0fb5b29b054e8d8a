/*
 * Stand-in for the SDK's user center server, which can't be had here: a small HTTP server on this
 * machine that answers the SDK's form-encoded requests from its inputs. The JVM's http.proxyHost
 * and http.proxyPort point the SDK's host (Config.API) at it.
 */
package usercenter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts: 4002 answers the platform's settings in "param" when the sign matches the game's public
 * key; 4003 checks a UC session and answers a user derived from it; 5001 makes an order for a user
 * that has logged in. Every answer has "code" (0 when done) and "msg".
 */
public class UserCenterServer {
	public static final int UNKNOWN_ACT = 1000;
	public static final int SIGN_ERROR = 1001;
	public static final int UNKNOWN_USER = 1002;

	private final HttpServer mServer;
	private final String mPublicKey;
	private final Map<String, String> mPlatformParams;
	/** userId -> token of the users that logged in */
	private final Map<String, String> mUsers = new ConcurrentHashMap<String, String>();
	private final AtomicInteger mOrderCount = new AtomicInteger();

	/**
	 * @param port 0 for any free port
	 * @param publicKey the game's public key
	 * @param platformParams the platform's settings that act 4002 answers
	 */
	public UserCenterServer(int port, String publicKey, Map<String, String> platformParams) throws IOException {
		mPublicKey = publicKey;
		mPlatformParams = platformParams;
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/usercenter/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] answer;
				try {
					answer = answer(readForm(exchange.getRequestBody())).toString().getBytes(StandardCharsets.UTF_8);
				} catch (JSONException | RuntimeException e) {
					exchange.sendResponseHeaders(400, -1);
					exchange.close();
					return;
				}
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(200, answer.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(answer);
				}
			}
		});
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	public void start() {
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	private JSONObject answer(Map<String, String> form) throws JSONException {
		int act = Integer.parseInt(form.get("act"));
		switch (act) {
		case 4002:
			String signed = "publicKey=" + mPublicKey + "&platformId=" + form.get("platformId") + "&gameId="
					+ form.get("gameId") + "&act=" + act;
			if (!md5(signed).equals(form.get("sign"))) {
				return result(SIGN_ERROR, "sign error");
			}
			return result(0, "ok").put("param", new JSONObject(mPlatformParams));
		case 4003:
			String sid = form.get("sid");
			if (sid == null || !md5(sid + mPublicKey).equals(form.get("sign"))) {
				return result(SIGN_ERROR, "sign error");
			}
			String userId = "uc" + md5(sid).substring(0, 12);
			String token = md5(sid + ":" + userId);
			mUsers.put(userId, token);
			return result(0, "ok").put("userId", userId).put("userName", userId).put("token", token);
		case 5001:
			if (!mUsers.containsKey(String.valueOf(form.get("userId")))) {
				return result(UNKNOWN_USER, "unknown user");
			}
			String orderId = form.get("gameId") + "-" + System.currentTimeMillis() + "-" + mOrderCount.incrementAndGet();
			return result(0, "ok").put("orderId", orderId).put("money", form.get("money"));
		default:
			return result(UNKNOWN_ACT, "unknown act " + act);
		}
	}

	private static JSONObject result(int code, String msg) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	private static Map<String, String> readForm(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[2048];
		for (int n; (n = in.read(chunk)) != -1;) {
			buffer.write(chunk, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : buffer.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
