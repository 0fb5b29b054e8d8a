/*
 * Initializes the game's platform SDK. initPlatform starts a worker thread; for most platform ids
 * that thread posts a signed request for init parameters. It then builds a string map from the
 * reply, from the AppInfo fields, or from both, and switches to the UI thread to create
 * GoodSDK.platform and call its init with that map. Outcomes are reported through CallbackHandler,
 * which also holds the listener given to setInitCallbackListener. The static GoodSDK.platform and
 * the single instance are shared state, and the instance keeps the Activity it was first created
 * with.
 */
package net.lanralor.sdk;

import android.app.Activity;

import java.util.HashMap;

import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.exception.HttpAccessException;
import net.lanralor.sdk.net.HttpUtil;
import net.lanralor.sdk.net.MD5;
import net.lanralor.sdk.net.RequestBean;
import net.lanralor.sdk.platform.UCPlatform;
import net.lanralor.sdk.util.JsonUtil;
import net.lanralor.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化平台
 */
public class PlatformInitor {
	private static final String TAG = PlatformInitor.class.getSimpleName();
	
	/**
	 * 获取sdk平台初始化参数的请求动作
	 */
	private static final int ACTION_INIT_SDK = 4002;
	
	/**
	 * 实例
	 */
	private static PlatformInitor sInstance;
	
	/**
	 * activity
	 */
	private final Activity mActivity;
	
	/**
	 * private constructor
	 * @param activity
	 */
	private PlatformInitor(Activity activity) {
		mActivity = activity;
	}
	
	/**
	 * get PlatformInitor instance
	 * @param activity
	 * @return
	 */
	public static PlatformInitor getInstance(Activity activity) {
		// Only the first call builds the instance, so the Activity passed on later calls is
		// ignored and mActivity stays the first one.
		if(null == sInstance) {
			sInstance = new PlatformInitor(activity);
		}
		
		return sInstance;
	}
	
	/**
	 * 设置平台初始化回调监听器
	 * @param l
	 */
	public void setInitCallbackListener(CallbackHandler.OnInitCallback l) {
		CallbackHandler.setOnInitCallback(l);
	}
	
	/**
	 * Returns at once, and every call starts a new thread, so the result arrives later through
	 * CallbackHandler callbacks.
	 */
	public void initPlatform(AppInfo appInfo) {
		InitGoodPlatformParamsThread thread = new InitGoodPlatformParamsThread(appInfo);
		thread.start();
	}
	
	/**
	 * 初始化平台SDK
	 * @param appInfo
	 * @param initData
	 */
	private void createPlatform(AppInfo appInfo, HashMap<String, String> initData) {
		// Only id 3 installs a new platform object. For any other id, GoodSDK.platform keeps
		// whatever it already held when init is called on it; with none, init fails with -101.
		switch (appInfo.getPlatformId()) {
		case 3:
			GoodSDK.platform = new UCPlatform();
			break;
		default:
			break;
		}		
		// Reached with null when the id is not 3 and no platform was set before; the same -101
		// code is also used for JSON parse errors.
		if (GoodSDK.platform == null) {
			CallbackHandler.onInitFailure(-101, "不支持的平台: " + appInfo.getPlatformId());
			return;
		}
		// Called on the UI thread because the Runnable in the worker thread invokes
		// createPlatform.
		GoodSDK.platform.init(mActivity,initData);
	}
	
	/**
	 * 初始化平台参数线程
	 */
	private class InitGoodPlatformParamsThread extends Thread {
		private final AppInfo appInfo;
		/**
		 * Filled in run on the worker thread and read afterwards by the posted Runnable, which
		 * only starts after run has finished filling it.
		 */
		HashMap<String, String> initData = null;
		
		public InitGoodPlatformParamsThread(AppInfo instance) {
			appInfo = instance;
		}
		
		@Override
		public void run() {
			// The thread was built without a Runnable target, so Thread.run does nothing here.
			super.run();
			initData = new HashMap<String, String>();
			JSONObject resObj = null;
			// 这些平台初始化不用网络获得数据
			if (appInfo.getPlatformId() != 1
					&& appInfo.getPlatformId() != 45 
					&& appInfo.getPlatformId() != 20 
					&& appInfo.getPlatformId() != 51) { 
				// Only ids outside 1, 45, 20 and 51 get here; for those four ids resObj stays
				// null, and the first branch below handles them without reading it.
				RequestBean request = new RequestBean();
				request.setAct(ACTION_INIT_SDK);

				// 签名校验MD5
				String signStr = new StringBuffer().append("publicKey=").append(request.getPublicKey()).append("&")
						.append("platformId=").append(request.getPlatformId()).append("&").append("gameId=")
						.append(request.getGameId()).append("&").append("act=").append(ACTION_INIT_SDK).toString();

				LogUtil.i(TAG, "signStr: " + signStr);

				// The sign is the MD5 of publicKey=<key>&platformId=<id>&gameId=<game>&act=4002 in
				// exactly that order, and changing the order or the separators changes the hash.
				request.addParam("sign", MD5.toMD5(signStr));
				request.setApiUrl(Config.API.getAuthUrl());
				try {
					// On HttpAccessException its own code and message are reported and the thread
					// ends, so no platform is created.
					resObj = HttpUtil.doHttpPost(mActivity, request);
					LogUtil.i(TAG, resObj.toString());
				} catch (HttpAccessException e) {
					e.printStackTrace();
					CallbackHandler.onInitFailure(e.getErrorCode(), e.getMessage());
					return;
				} 
			}
			try {
				// Ids 1, 45, 20, 51 and 96 build initData only from appInfo. For 96 the fetched
				// response is not read.
				if (appInfo.getPlatformId() == 1
						|| appInfo.getPlatformId() == 45
						|| appInfo.getPlatformId() == 20
						|| appInfo.getPlatformId() == 51
						|| appInfo.getPlatformId() == 96) {
					initData.put("platform_id", String.valueOf(appInfo.getPlatformId()));
					initData.put("channel_id", String.valueOf(appInfo.getChannel()));
					initData.put("child_channel_id", String.valueOf(appInfo.getChildChannel()));
					initData.put("game_id", String.valueOf(appInfo.getGameId()));
					initData.put("app_key", appInfo.getPublicKey());
					initData.put("extra_msg", appInfo.getHelpStr());
					initData.put("login_url", appInfo.getHelpPage());
					initData.put("languageType", String.valueOf(appInfo.getLanguageType()));
				}else if (appInfo.getPlatformId() == 22) {
					// For id 22, the app values go into the map first and the server's param
					// object is then parsed into the same map.
					JSONObject jsonObject = new JSONObject(resObj.getString("param"));
					
					initData.put("platform_id", String.valueOf(appInfo.getPlatformId()));
					initData.put("channel_id", String.valueOf(appInfo.getChannel()));
					initData.put("child_channel_id", String.valueOf(appInfo.getChildChannel()));
					initData.put("game_id", String.valueOf(appInfo.getGameId()));
					initData.put("app_key", appInfo.getPublicKey());
					initData.put("extra_msg", appInfo.getHelpStr());
					initData.put("login_url", appInfo.getHelpPage());
					initData.put("languageType", String.valueOf(appInfo.getLanguageType()));
					
					JsonUtil.parseJSON2Map(jsonObject, initData);
				}	else {
					// Every other fetched id, 3 included, gets a map built only from the server's
					// param object.
					JSONObject jsonObject = new JSONObject(resObj.getString("param"));
					JsonUtil.parseJSON2Map(jsonObject, initData);
				}
			} catch (JSONException e1) {
				// Covers a missing param key or a malformed param string, and reports -101 before
				// the UI step runs.
				e1.printStackTrace();
				CallbackHandler.onInitFailure(-101, e1.getMessage());
				return;
			}
			// 初始化平台SDK和插件
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The success check below reads GoodSDK.platform after createPlatform returns,
					// so after an unsupported-platform failure no success is also reported.
					PlatformInitor.this.createPlatform(appInfo, initData);

					// 以下平台不在此处回调初始化成功
					if (GoodSDK.platform != null
							&& appInfo.getPlatformId() != 3
							&& appInfo.getPlatformId() != 4
							&& appInfo.getPlatformId() != 8
							&& appInfo.getPlatformId() != 49
							&& appInfo.getPlatformId() != 52
							&& appInfo.getPlatformId() != 48
							&& appInfo.getPlatformId() != 53
							&& appInfo.getPlatformId() != 55
							&& appInfo.getPlatformId() != 56
							&& appInfo.getPlatformId() != 58
							&& appInfo.getPlatformId() != 62
							&& appInfo.getPlatformId() != 18
							&& appInfo.getPlatformId() != 59
							&& appInfo.getPlatformId() != 14
							&& appInfo.getPlatformId() != 67
							&& appInfo.getPlatformId() != 78
							&& appInfo.getPlatformId() != 82
							&& appInfo.getPlatformId() != 84
							&& appInfo.getPlatformId() != 22
							&& appInfo.getPlatformId() != 97
							&& appInfo.getPlatformId() != 96) {
						// Raised only for ids not listed in the condition, once a platform is
						// set. For listed ids, including 3 and 22, no success callback comes from
						// this class.
						CallbackHandler.onInitSuccess();
					}
				}
			});
		}
	}
	
}
