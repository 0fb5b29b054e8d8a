/*
 * Static helpers shared by the Robolectric tests. One user center server at a time is kept in
 * sServer and reached through the JVM proxy settings. launchGame resets the SDK's static state,
 * starts the server, launches RegulusActivity and waits for the init message. awaitDialog and
 * awaitMessage poll the main looper for up to ten seconds and fail the test when nothing matches.
 */
package com.solmetro.xuanyuan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cn.uc.gamesdk.UCGameSDK;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.PlatformInitor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import usercenter.UserCenterServer;

/**
 * Runs the user center stand-in for the tests, launches the game's activities and waits for the
 * messages that the game receives.
 */
final class GameTestSupport {
	/** The public key that PlatformHelper ships. */
	static final String PUBLIC_KEY = "YOUR_PUBLIC_KEY";

	private static UserCenterServer sServer;

	/**
	 * The settings the server is built with; each call returns a new map.
	 */
	static Map<String, String> ucSettings() {
		Map<String, String> settings = new HashMap<String, String>();
		settings.put("cpId", "20001");
		settings.put("gameId", "30001");
		settings.put("channelId", "2");
		settings.put("serverId", "1");
		settings.put("apiKey", "uc-api-key");
		settings.put("loginUrl", "http://usercenter.gamesdk.example/uc");
		return settings;
	}

	/** A user center with the given public key, reached through the JVM's HTTP proxy setting. */
	static void startUserCenter(String publicKey) throws Exception {
		// Stops any running server first, so only one serves. Port 0 is passed in and the real
		// port is read back for the proxy setting.
		stopUserCenter();
		sServer = new UserCenterServer(0, publicKey, ucSettings());
		sServer.start();
		// HttpURLConnection reads these properties, so the app's plain HTTP requests are routed to
		// this server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(sServer.getPort()));
	}

	static void stopUserCenter() {
		if (sServer != null) {
			sServer.stop();
			sServer = null;
		}
	}

	/** A fresh SDK: PlatformInitor otherwise keeps the first test's activity. */
	static void resetSdk() throws Exception {
		// The static field is set to null by reflection, so the next getInstance builds a new
		// instance for the new activity.
		Field instance = PlatformInitor.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		GoodSDK.platform = null;
		GoodSDK.currentUser = null;
		// Also clears the paid flag on UCGameSDK's shared default instance, which would otherwise
		// carry into the next test.
		UCGameSDK.defaultSDK().setPaid(false);
	}

	static <T extends Activity> ActivityController<T> launch(Class<T> activityClass) {
		// setup takes the activity through its start-up lifecycle until it is visible.
		return Robolectric.buildActivity(activityClass).setup();
	}

	/** The game as it starts: a fresh SDK, the user center up, RegulusActivity launched and initialised. */
	static ActivityController<RegulusActivity> launchGame() throws Exception {
		// The reset and the server come before the launch, so the new activity meets a fresh
		// PlatformInitor and a running user center.
		resetSdk();
		startUserCenter(PUBLIC_KEY);
		ActivityController<RegulusActivity> controller = launch(RegulusActivity.class);
		awaitMessage("OnSdkInit 0");
		return controller;
	}

	/** A plain web server on this machine that answers path with body, and anything else with 404. */
	static HttpServer serve(final String path, final byte[] body) throws IOException {
		// Bound to loopback on port 0, so the system picks a free port, which is read back through
		// getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				boolean found = exchange.getRequestURI().getPath().equals(path);
				// A length of -1 tells HttpServer that no body follows; a 200 sends the exact
				// length.
				exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
				try (OutputStream out = exchange.getResponseBody()) {
					if (found) {
						out.write(body);
					}
				}
			}
		});
		server.start();
		return server;
	}

	/** Waits for a dialog with the given message to show, and returns it. */
	static AlertDialog awaitDialog(String message) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Only the latest dialog is checked, and its message goes through String.valueOf, so a
			// missing message compares as "null".
			if (dialog != null && message.equals(String.valueOf(shadowOf(dialog).getMessage()))) {
				return dialog;
			}
			Thread.sleep(20);
		}
		// fail throws, so the null below is never returned.
		fail("no dialog " + message);
		return null;
	}

	/** Waits for a message to "Main" that starts with the given text, and returns it. */
	static String awaitMessage(String start) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// The whole log is scanned every round, so a message logged before the call also
			// matches, and the first match wins. Awaiting "Message" on "Main.Message
			// cancel_update" returns "Message cancel_update".
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
				if (item.msg.startsWith("Main." + start)) {
					return item.msg.substring("Main.".length());
				}
			}
			Thread.sleep(20);
		}
		fail("the game received no message " + start + ": " + ShadowLog.getLogsForTag("Unity"));
		return null;
	}
}
