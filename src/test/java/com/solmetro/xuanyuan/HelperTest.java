/*
 * Robolectric tests of the game's Helper, PlatformHelper, CommonUtil and HttpUtil calls. Each test
 * starts from a freshly launched and initialised game with the user center running, and stops the
 * server afterwards. Started activities are read from the game activity's shadow, and messages and
 * dialogs are awaited through GameTestSupport.
 */
package com.solmetro.xuanyuan;

import static com.solmetro.xuanyuan.GameTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Helper's calls and the web pages, as the game makes them. */
@RunWith(RobolectricTestRunner.class)
public class HelperTest {
	private RegulusActivity mActivity;

	@Before
	public void setUp() throws Exception {
		mActivity = launchGame().get();
	}

	@After
	public void tearDown() {
		stopUserCenter();
	}

	private String openedPage() {
		// Takes the next intent the game activity started; each call uses up one, so the calls
		// pair with page openings in order.
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		// Building WebActivity with that intent runs its onCreate, which loads the intent's
		// address into the WebView, the only child of the content frame.
		WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		ViewGroup content = page.findViewById(android.R.id.content);
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void webAndGiftPagesOpenTheirUrls() {
		PlatformHelper.jumpToWebPage();
		assertEquals("http://help.gamesdk.example/help.html", openedPage());
		PlatformHelper.jumpToGiftPage();
		assertEquals("http://help.gamesdk.example/gift.html", openedPage());
	}

	@Test
	public void updateDialogsShowAndCancelTellsTheGame() throws Exception {
		Helper.alertUpdate("New version", "Please update");
		// The main looper is idled so that the dialog is showing before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("New version", alert.getTitle());
		assertEquals("Please update", alert.getMessage());
		// The store button opens this app's page, then ends the process; the exit is stopped here.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkPermission(Permission permission, Object context) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The click ends in System.exit, which the manager turns into a SecurityException
			// reading "exit 0". fail throws an AssertionError, which this catch does not take, so
			// reaching it means no exit was tried.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			fail("the store button did not end the process");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// The store intent, started before the exit, is still recorded on the activity.
		assertEquals("market://details?id=com.solmetro.xuanyuan",
				shadowOf(mActivity).getNextStartedActivity().getDataString());

		new Helper().showUpdateDialog("Update now?", "OK", "Later", "http://update.example/app.apk", false);
		// Pressing the negative button of this dialog sends the game a "Message" with
		// "cancel_update".
		awaitDialog("Update now?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("Message cancel_update", awaitMessage("Message"));
	}

	@Test
	public void installApkStartsTheInstallerOnlyForAnExistingFile() throws Exception {
		File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "game.apk");
		// The file does not exist yet, so no activity is started.
		Helper.installApk(apk.getPath());
		assertNull(shadowOf(mActivity).getNextStartedActivity());
		apk.createNewFile();
		Helper.installApk(apk.getPath());
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals("file://" + apk.getPath(), intent.getDataString());
	}

	@Test
	public void deviceFactsComeFromTheDevice() {
		// Phone state permission is granted so that the telephony reads are allowed.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowBuild.setModel("Phone X");
		assertEquals("Phone X", Helper.model());
		assertEquals("Phone X", Helper.terminal());

		TelephonyManager telephony = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		assertEquals(-1, Helper.getProvidersType());
		shadowOf(telephony).setSubscriberId("460011234567890");
		assertEquals(2, Helper.getProvidersType());

		ConnectivityManager connectivity = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Each setting replaces the active network, so each assertion sees only the state just
		// set; null means there is no active network.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
		assertEquals(3, Helper.netsp());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EVDO_A, true, NetworkInfo.State.CONNECTED));
		assertEquals(5, Helper.getNetworkType());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(10, Helper.getNetworkType());

		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 123456789L;
		// The MemoryInfo set on the shadow is what Helper reads, so the same figure comes back.
		shadowOf((ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals(123456789L, Helper.getAvailMemory());
	}

	@Test
	public void getIdByReflectionFindsGeneratedIds() {
		assertEquals(net.lanralor.sdk.R.string.goodsdk_common_loading,
				CommonUtil.getIdByReflection(mActivity, "string", "goodsdk_common_loading"));
		// The generated id is also checked as a fixed number, and an unknown name gives 0.
		assertEquals(0x7f030001, CommonUtil.getIdByReflection(mActivity, "string", "goodsdk_common_loading"));
		assertEquals(0, CommonUtil.getIdByReflection(mActivity, "string", "no_such_string"));
	}

	@Test
	public void httpUtilHandsTheBodyOrFail() throws Exception {
		// HttpUtil here resolves to this package's class, since the SDK's is not imported; it
		// takes a URL and a RequestListener.
		HttpServer server = serve("/notice.txt", "line one\nline two".getBytes(StandardCharsets.UTF_8));
		final List<String> results = new ArrayList<String>();
		RequestListener listener = new RequestListener() {
			@Override
			public void onComplete(String response) {
				results.add("complete " + response);
			}

			@Override
			public void onFailure(String err) {
				results.add("failure " + err);
			}
		};
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// The results are read right after, with no waiting, so both calls must have reported,
			// in call order, by the time they return.
			HttpUtil.doHttpPost(base + "/notice.txt", listener);
			HttpUtil.doHttpPost(base + "/missing.txt", listener);
		} finally {
			// Stopped with no delay, even when a call throws.
			server.stop(0);
		}
		// The body's lines arrive joined with no separator, and the missing path reports the text
		// "fail".
		assertEquals(List.of("complete line oneline two", "failure fail"), results);
	}
}
