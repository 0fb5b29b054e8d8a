/*
 * Static state of the SDK: the settings, the chosen platform and the logged-in user. init starts
 * platform setup through PlatformInitor. The lifecycle methods forward the activity's events to
 * the platform and do nothing while it is still null.
 */
package net.lanralor.sdk;

import android.app.Activity;

import net.lanralor.sdk.auth.vo.UserInfo;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.platform.ThirdPartPlatform;

/**
 * SDK入口：初始化、当前平台与用户、生命周期
 */
public class GoodSDK {
	/** 当前平台，初始化成功后才有 */
	public static ThirdPartPlatform platform;

	/** 当前登录用户 */
	public static UserInfo currentUser;

	/** 屏幕方向，见 Configuration.ORIENTATION_* */
	public static int screenOrientation;

	private static AppInfo sAppInfo;

	public static void setDebugMode(boolean debug, boolean localNetwork) {
		Config.DEBUG = debug;
		Config.LOCAL_NETWORK = localNetwork;
	}

	/**
	 * 初始化SDK：结果经 callback 返回
	 */
	public static void init(Activity activity, AppInfo appInfo, CallbackHandler.OnInitCallback callback) {
		// Stored first, because RequestBean reads the public key and ids through getAppInfo and
		// would fail on null if setup built a request.
		sAppInfo = appInfo;
		PlatformInitor initor = PlatformInitor.getInstance(activity);
		// Set before initPlatform, so the outcome of setup has somewhere to go.
		initor.setInitCallbackListener(callback);
		initor.initPlatform(appInfo);
	}

	public static AppInfo getAppInfo() {
		return sAppInfo;
	}

	public static void setScreenOrientation(int orientation) {
		screenOrientation = orientation;
	}

	public static void setLogoutListener(CallbackHandler.OnLogoutListener listener) {
		CallbackHandler.setOnLogoutListener(listener);
	}

	public static void onCreate() {
		if (platform != null) {
			platform.onCreate();
		}
	}

	public static void onPause() {
		if (platform != null) {
			platform.onPause();
		}
	}

	public static void onResume() {
		if (platform != null) {
			platform.onResume();
		}
	}

	public static void onStop() {
		if (platform != null) {
			platform.onStop();
		}
	}

	public static void onDestroy() {
		if (platform != null) {
			platform.onDestroy();
		}
	}
}
