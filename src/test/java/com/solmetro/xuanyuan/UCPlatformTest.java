/*
 * Robolectric tests that drive PlatformHelper as the game does and read the results:
 * PlatformMessage messages keyed by actionCode, UCGameSDK calls found in its log, and dialogs.
 * Each test starts with launchGame's activity and ends with stopUserCenter. Pay and logout log in
 * first, because the user center makes orders only for users it has signed in through act 4003.
 */
package com.solmetro.xuanyuan;

import static com.solmetro.xuanyuan.GameTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import net.lanralor.sdk.GoodSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import usercenter.UserCenterServer;

/** PlatformHelper's calls as the game makes them, through the UC platform and the user center. */
@RunWith(RobolectricTestRunner.class)
public class UCPlatformTest {
	/**
	 * Kept for logout, which takes the activity directly.
	 */
	private RegulusActivity mActivity;

	@Before
	public void setUp() throws Exception {
		mActivity = launchGame().get();
	}

	@After
	public void tearDown() {
		stopUserCenter();
	}

	private static JSONObject platformMessage(String actionCode) throws Exception {
		// The awaited text includes the start of the JSON, so only a message whose first key is
		// this actionCode matches; the substring drops the 16-character PlatformMessage prefix
		// before parsing.
		String message = awaitMessage("PlatformMessage {\"actionCode\":\"" + actionCode + "\"");
		return new JSONObject(message.substring("PlatformMessage ".length()));
	}

	private static JSONObject login() throws Exception {
		PlatformHelper.doLogin();
		return platformMessage("1000");
	}

	private static String ucLog() {
		// Every message logged under the UCGameSDK tag, one per line, so a test can search the
		// whole log for one call.
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSDK")) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	@Test
	public void loginSendsTheUserCentersUser() throws Exception {
		JSONObject message = login();
		assertEquals(GoodSDK.currentUser.getUserId(), message.getString("userId"));
		assertEquals(GoodSDK.currentUser.getToken(), message.getString("token"));
		// The user center builds userId as uc plus the first 12 hex digits of the session id's
		// MD5, so the prefix shows the id came from it.
		assertTrue(message.getString("userId").startsWith("uc"));
	}

	@Test
	public void loginRefusedByTheUserCenterSends1003() throws Exception {
		// With another key the server's check of the session sign fails, and its sign error
		// message comes back under actionCode 1003.
		startUserCenter("another-public-key");
		PlatformHelper.doLogin();
		assertEquals("sign error", platformMessage("1003").getString("errorMsg"));
	}

	@Test
	public void paidPaySendsResultZeroForTheUserCentersOrder() throws Exception {
		login();
		UCGameSDK.defaultSDK().setPaid(true);
		PlatformHelper.doPay("role", "game", 6, "server-1");
		assertEquals(0, platformMessage("1001").getInt("result"));
		PaymentInfo payment = UCGameSDK.defaultSDK().getPaymentInfo();
		// customInfo holds the user center's order id, built as gameId-time-count, so with gameId
		// 101 it starts with 101-; the amount 6 given to doPay arrives as 6.0.
		assertTrue(payment.getCustomInfo().startsWith("101-"));
		assertEquals(6f, payment.getAmount(), 0f);
	}

	@Test
	public void unpaidPaySendsTheUnpaidStatus() throws Exception {
		login();
		PlatformHelper.doPay("role", "game", 6, "server-1");
		assertEquals(UCGameSDK.PAY_UNPAID, platformMessage("1001").getInt("result"));
	}

	@Test
	public void orderRefusedByTheUserCenterSendsItsCode() throws Exception {
		login();
		// The server answering after this restart has not signed in login()'s user, so act 5001
		// refuses the order with UNKNOWN_USER.
		startUserCenter(PUBLIC_KEY);
		PlatformHelper.doPay("role", "game", 6, "server-1");
		JSONObject message = platformMessage("1001");
		assertEquals(UserCenterServer.UNKNOWN_USER, message.getInt("result"));
		assertEquals("unknown user", message.getString("message"));
	}

	@Test
	public void entryUserCenterOpensUcs() throws Exception {
		PlatformHelper.entryUserCenter();
		// Idled so that a call posted to the main looper has run before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ucLog().contains("enterUserCenter"));
	}

	@Test
	public void sendGameDataHandsUcItsKeys() throws Exception {
		// The level key is expected to reach UC as roleLevel and roleCTime as a number rather than
		// a string; passing the log as the message shows it when a check fails.
		PlatformHelper.sendGameData("{\"roleId\":\"7\",\"roleName\":\"Hero\",\"level\":\"12\",\"zoneId\":\"9\","
				+ "\"zoneName\":\"Zone\",\"roleCTime\":\"1407491161\"}");
		shadowOf(Looper.getMainLooper()).idle();
		String log = ucLog();
		assertTrue(log, log.contains("submitExtendData loginGameRole"));
		assertTrue(log, log.contains("\"roleLevel\":\"12\""));
		assertTrue(log, log.contains("\"roleCTime\":1407491161"));
	}

	@Test
	public void exitAsksAndContinueKeepsTheGame() throws Exception {
		PlatformHelper.exit();
		AlertDialog dialog = awaitDialog("退出游戏？");
		// The dialog's negative button answers EXIT_CONTINUE; the dialog must then be closed.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void logoutSends1002() throws Exception {
		login();
		GoodSDK.platform.logout(mActivity);
		// Only the arrival of a 1002 message is checked, not its fields.
		platformMessage("1002");
	}
}
