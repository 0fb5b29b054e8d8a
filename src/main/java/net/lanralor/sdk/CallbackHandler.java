/*
 * Keeps one static listener per operation and forwards results to it. GoodSDK and GoodOpenApi
 * store a listener just before they start the work. Whatever finishes that work later calls the
 * matching on... method, which passes the result to the listener stored at that moment. A new
 * registration replaces the old one, so if two logins overlap, both results reach the second
 * listener. When no listener is stored, a result is dropped silently.
 */
package net.lanralor.sdk;

import net.lanralor.sdk.charge.vo.ChargeChannel;

/**
 * 回调接口及其分发：各结果交给最近注册的监听器
 */
public class CallbackHandler {

	public interface OnInitCallback {
		void onSuccess();

		void onFailure(int errCode, String errMsg);
	}

	public interface OnLoginListener {
		void onSuccess(String uid, String userName, String token);

		void onFailure(int errCode, String errMsg);
	}

	public interface OnLogoutListener {
		void onSuccess();

		void onFailure(int errCode, String errMsg);
	}

	public interface OnChargeListener {
		void onSuccess(ChargeChannel chargeChannel);

		void onFailure(int errCode, String errMsg);
	}

	public interface OnSetTagCallback {
		void onSuccess();

		void onFailure(int errCode, String errMsg);
	}

	/**
	 * These three declare no methods, and nothing here dispatches to them.
	 */
	public interface onChangeServiceSucessListener {
	}

	public interface onCheckedResultListener {
	}

	public interface OnBindAccountSucessListener {
	}

	/**
	 * Shared by every caller and not synchronised; each stays null until its setter runs.
	 */
	private static OnInitCallback sInitCallback;
	private static OnLoginListener sLoginListener;
	private static OnLogoutListener sLogoutListener;
	private static OnChargeListener sChargeListener;

	public static void setOnInitCallback(OnInitCallback callback) {
		sInitCallback = callback;
	}

	/**
	 * Package-private, so only classes in net.lanralor.sdk can register login, logout and charge
	 * listeners; the init callback setter is public.
	 */
	static void setOnLoginListener(OnLoginListener listener) {
		sLoginListener = listener;
	}

	static void setOnLogoutListener(OnLogoutListener listener) {
		sLogoutListener = listener;
	}

	static void setOnChargeListener(OnChargeListener listener) {
		sChargeListener = listener;
	}

	public static void onInitSuccess() {
		if (sInitCallback != null) {
			sInitCallback.onSuccess();
		}
	}

	public static void onInitFailure(int errCode, String errMsg) {
		if (sInitCallback != null) {
			sInitCallback.onFailure(errCode, errMsg);
		}
	}

	public static void onLoginSuccess(String uid, String userName, String token) {
		if (sLoginListener != null) {
			sLoginListener.onSuccess(uid, userName, token);
		}
	}

	public static void onLoginFailure(int errCode, String errMsg) {
		if (sLoginListener != null) {
			sLoginListener.onFailure(errCode, errMsg);
		}
	}

	public static void onLogoutSuccess() {
		if (sLogoutListener != null) {
			sLogoutListener.onSuccess();
		}
	}

	public static void onLogoutFailure(int errCode, String errMsg) {
		if (sLogoutListener != null) {
			sLogoutListener.onFailure(errCode, errMsg);
		}
	}

	public static void onChargeSuccess(ChargeChannel chargeChannel) {
		if (sChargeListener != null) {
			sChargeListener.onSuccess(chargeChannel);
		}
	}

	public static void onChargeFailure(int errCode, String errMsg) {
		if (sChargeListener != null) {
			sChargeListener.onFailure(errCode, errMsg);
		}
	}
}
