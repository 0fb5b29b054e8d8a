/*
 * Stand-in for the UC game SDK (a sign-in and billing service that can't be had here): only the
 * members that UCPlatform calls.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Init succeeds; login signs a player in at once, under a new session id, and closes its window;
 * pay answers unpaid unless a test has called setPaid(true); exit asks with a dialog.
 */
public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	/** Login window closed. */
	public static final int LOGIN_WINDOW_CLOSED = -600;
	/** pay's answer when nothing was paid. */
	public static final int PAY_UNPAID = -500;
	/** exitSDK's answers. */
	public static final int EXIT_CONFIRMED = -702;
	public static final int EXIT_CONTINUE = -703;

	private static final UCGameSDK sInstance = new UCGameSDK();

	private UCCallbackListener<String> mLogoutListener;
	private String mSid;
	private boolean mPaid;
	private PaymentInfo mPaymentInfo;

	public static UCGameSDK defaultSDK() {
		return sInstance;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		mLogoutListener = notNull(listener);
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i(TAG, "setOrientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType faceType) {
		Log.i(TAG, "setLoginUISwitch " + faceType);
	}

	public void initSDK(Activity activity, UCLogLevel logLevel, boolean debug, GameParamInfo gameParamInfo,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		// Init reports success with code 0 at once and ignores the activity, log level, debug flag
		// and game parameters, whereas the real SDK checks the game's parameters with UC's service
		// before it answers.
		notNull(listener).callback(0, "init success");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		notNull(listener);
		// The session id is a random UUID made on the spot, whereas the real SDK gets its session
		// id from UC's service after the player signs in through its login window.
		mSid = UUID.randomUUID().toString();
		listener.callback(0, "login success");
		listener.callback(LOGIN_WINDOW_CLOSED, "login window closed");
	}

	public String getSid() {
		return mSid;
	}

	public void logout() throws UCCallbackListenerNullException {
		mSid = null;
		if (mLogoutListener != null) {
			mLogoutListener.callback(0, "logout");
		}
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		notNull(listener);
		Log.i(TAG, "createFloatButton");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		Log.i(TAG, "showFloatButton " + x + "," + y + " " + visible);
	}

	public void destoryFloatButton(Activity activity) {
		Log.i(TAG, "destoryFloatButton");
	}

	public void enterUserCenter(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		notNull(listener);
		Log.i(TAG, "enterUserCenter sid=" + mSid);
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}

	public void pay(Activity activity, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		notNull(listener);
		mPaymentInfo = paymentInfo;
		if (mPaid) {
			listener.callback(0, new OrderInfo());
		} else {
			listener.callback(PAY_UNPAID, null);
		}
	}

	/** Only a test's own call sets pay to succeed. */
	public void setPaid(boolean paid) {
		mPaid = paid;
	}

	/** The PaymentInfo of the latest pay. */
	public PaymentInfo getPaymentInfo() {
		return mPaymentInfo;
	}

	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity).setMessage("退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(EXIT_CONFIRMED, "exit");
					}
				}).setNegativeButton("继续", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(EXIT_CONTINUE, "continue");
					}
				}).show();
	}

	private static <T> UCCallbackListener<T> notNull(UCCallbackListener<T> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		return listener;
	}
}
