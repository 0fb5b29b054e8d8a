/*
 * Connects a Unity game to a platform SDK. onCreate reads channel ids and optional help and gift
 * URLs from an asset properties file into static fields, and initSdk then configures and starts
 * the SDK. The public static methods pass login, payment, user-center, exit and data calls on to
 * the SDK, several of them posted to the main thread. SDK callbacks are sent back to Unity as
 * messages to the object "Main", usually as JSON with an actionCode. All state is static and
 * shared, so onCreate must run before any other method.
 */
package com.solmetro.xuanyuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

import net.lanralor.sdk.AppInfo;
import net.lanralor.sdk.CallbackHandler;
import net.lanralor.sdk.GoodOpenApi;
import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.charge.vo.ChargeChannel;
import net.lanralor.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHelper {
	/**
	 * Activity given to onCreate; the SDK calls, toasts, dialogs and intents below use it, so it
	 * stays null until onCreate runs.
	 */
	static Activity mActivity;
	private static String sChannelName;
	/**
	 * Numeric ids parsed from channel.properties; they keep Java's default 0 if the file cannot be
	 * read on the first call.
	 */
	private static int sPlatformId;
	private static int sGameId;
	private static int sChannel;
	private static int sChildChannel;
	/**
	 * Optional strings from the same file, set to "" when a key is absent; initSdk skips empty
	 * help values, while the jump methods pass the URLs on as they are.
	 */
	private static String sHelpString;
	private static String sHelpUrl;
	private static String sGiftUrl;
	
	/**
	 * Stores the activity, loads the channel settings, then calls initSdk; the order matters
	 * because initSdk reads the static fields filled here.
	 */
	public static void onCreate(Activity activity){
		LogUtil.iT("onCreate", "调用了sdk初始化方法");
		mActivity = activity;
		Properties properties = new Properties();
		// try-with-resources closes the asset stream whether or not loading succeeds.
		try (InputStream is = mActivity.getAssets().open("channel/channel.properties")) {
			properties.load(is);
			// Properties.get returns the raw text of the entry, so a line PlatformId=12 parses to
			// 12.
			sPlatformId = Integer.parseInt((String) properties.get("PlatformId"));
			sGameId = Integer.parseInt((String) properties.get("GameId"));
			sChannel = Integer.parseInt((String) properties.get("Channel"));
			sChildChannel = Integer.parseInt((String) properties.get("ChildChannel"));
			sHelpString = properties.getProperty("HelpStr", "");
			sHelpUrl = properties.getProperty("HelpUrl", "");
			sGiftUrl = properties.getProperty("GiftUrl", "");
			sChannelName = properties.getProperty("ChannelName", "");
			Log.i("onCreate", sPlatformId+","+sGameId+","+sChannel);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(mActivity, "初始化渠道信息失败", Toast.LENGTH_SHORT).show();
		}
		initSdk();
	}

	/**
	 * Posts to the main looper so the SDK call runs on the UI thread whichever thread calls this;
	 * more, doLogin, doPay, entryUserCenter and sendGameData use the same pattern.
	 */
	public static void exit(){
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			
			@Override
			public void run() {
				GoodOpenApi.exit(mActivity);
			}
		});
	}
	
	public static void more(){
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			
			@Override
			public void run() {
				GoodOpenApi.more(mActivity);
			}
		});
	}
	
	/**
	 * Lifecycle calls are forwarded at once on the caller's thread; the activities call these from
	 * their matching callbacks.
	 */
	public static void onPause(){
		GoodSDK.onPause();
	}
	
	public static void onResume(){
		GoodSDK.onResume();
	}
	
	public static void onStop() {
		GoodSDK.onStop();
	}

	public static void onDestroy(){
		GoodSDK.onDestroy();
	}

	/**
	 * Builds an AppInfo from the loaded fields and starts the SDK with a callback that reports the
	 * result to Unity. It then sets landscape orientation, forwards onCreate and registers a
	 * logout listener.
	 */
	public static void initSdk(){
		AppInfo appInfo = new AppInfo();
		appInfo.setPlatformId(sPlatformId);
		appInfo.setGameId(sGameId);
		// An empty string means the key was absent, so no help text or page is set on the AppInfo.
		if (!"".equals(sHelpString)) {
			appInfo.setHelpStr(sHelpString);
		}
		if(!"".equals(sHelpUrl)){
			appInfo.setHelpPage(sHelpUrl);
		}
		// 1 and 2 -> debug modes, 3 -> release mode
		int AppMode = 3;
		// With AppMode fixed at 3, only the release branch runs: debug mode is turned off and the
		// release public key is set.
		switch (AppMode) {
		case 1:
			GoodSDK.setDebugMode(true, true);
			appInfo.setPublicKey("YOUR_DEBUG_PUBLIC_KEY");
			break;
		case 2:
			GoodSDK.setDebugMode(true, false);
			appInfo.setPublicKey("YOUR_DEBUG_PUBLIC_KEY");
			break;
		case 3:
			GoodSDK.setDebugMode(false, false);
			appInfo.setPublicKey("YOUR_PUBLIC_KEY");
			break;
		}
		appInfo.setChannel(sChannel);
		appInfo.setChildChannel(sChildChannel);
		GoodSDK.init(mActivity, appInfo, new CallbackHandler.OnInitCallback() {
			
			@Override
			public void onSuccess() {
				// Unity's OnSdkInit receives "0" on success or the decimal error code on failure,
				// so errCode 500 arrives as "500".
				UnityPlayer.UnitySendMessage("Main", "OnSdkInit", "0");
			}
			
			@Override
			public void onFailure(int errCode, String errMsg) {
				UnityPlayer.UnitySendMessage("Main", "OnSdkInit", String.valueOf(errCode));
				// The dialog is built inside runOnUiThread so that it is created on the UI thread,
				// whichever thread delivers this callback.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity)
						.setMessage("平台初始化失败，请检查您的网络连接")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The dialog's only button ends the whole process.
								System.exit(0);//非正常结束程序,结束程序一定要慎重
							}
						});
						dialogBuilder.create().show();
					}
				});
			}
		});
		GoodSDK.setScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
		GoodSDK.onCreate();
		GoodSDK.setLogoutListener(new CallbackHandler.OnLogoutListener() {
			
			@Override
			public void onSuccess() {
				// actionCode 1002 tells Unity's PlatformMessage handler that the user has logged
				// out; logout failures are ignored.
				JSONObject jsonObj=new JSONObject();
				try {
					jsonObj.put("actionCode", "1002");
					Log.i("PlatformHelper",
							"On Logout. jsonObj.toString: "
									+ jsonObj.toString());
					UnityPlayer.UnitySendMessage("Main", "PlatformMessage",
							jsonObj.toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int errCode, String errMsg) {
				
			}
		});
	}

	/**
	 * Login results go to PlatformMessage as JSON: actionCode 1000 with userId and token on
	 * success, 1003 with errorMsg on failure; userName is not passed on.
	 */
	public static void doLogin() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				GoodOpenApi.doLogin(mActivity, new CallbackHandler.OnLoginListener() {
							@Override
							public void onFailure(int errCode, String errMsg) {
								JSONObject jsonObj=new JSONObject();
									 try {
									  jsonObj.put("actionCode", "1003");
									  jsonObj.put("errorMsg", errMsg);
								} catch (JSONException e) {
									e.printStackTrace();
								}
									// The failure message is sent even when building the JSON
									// throws, so it may lack fields; the success message is sent
									// only when its JSON builds fully.
									Log.i("PlatformHelper", "doLogin onFailure. jsonObj.toString: " + jsonObj.toString());
								   UnityPlayer.UnitySendMessage("Main", "PlatformMessage",jsonObj.toString());
							}
					 
							@Override
							public void onSuccess(String uid, String userName, String token) {
									JSONObject jsonObj=new JSONObject();
									 try {
									  jsonObj.put("actionCode", "1000");
									  jsonObj.put("userId", uid);
									  jsonObj.put("token", token);
									  UnityPlayer.UnitySendMessage("Main", "PlatformMessage",jsonObj.toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
					 
						},true);
				
			}
		});
			
	}

	/**
	 * Both outcomes use actionCode 1001: result 0 and message "success" on success, or the SDK's
	 * error code and message on failure, so Unity tells them apart by result.
	 */
	public static void doPay(final String roleName, final String gameName, final double money,
			final String gameServerParam) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				GoodOpenApi.doPay(mActivity, roleName, gameName, money, gameServerParam, new CallbackHandler.OnChargeListener() {
					
					@Override
					public void onSuccess(ChargeChannel chargeChannel) {
						JSONObject jsonObj=new JSONObject();
						 try {
						  jsonObj.put("actionCode", "1001");
						  jsonObj.put("result", 0);
						  jsonObj.put("message", "success");
						  UnityPlayer.UnitySendMessage("Main", "PlatformMessage",jsonObj.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(int errCode, String errMsg) {
						JSONObject jsonObj=new JSONObject();
						 try {
						  jsonObj.put("actionCode", "1001");
						  jsonObj.put("result", errCode);
						  jsonObj.put("message", errMsg);
						  UnityPlayer.UnitySendMessage("Main", "PlatformMessage",jsonObj.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}
	
	public static void entryUserCenter(){
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			
			@Override
			public void run() {
				GoodOpenApi.entryUserCenter(mActivity);
			}
		});
	}
	
	public static void sendGameData(final String gameData){
		Log.i("test", "sendGameData 被游戏调用gameData==" + gameData);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			
			@Override
			public void run() {
				GoodOpenApi.sendGameData(gameData);
			}
		});
	}
	
	/**
	 * Logs and returns the Channel value from channel.properties; subchannel does the same for
	 * ChildChannel.
	 */
	public static int channel(){
		Log.i("test", "channel==" + sChannel);
		return sChannel;
	}
	
	public static int subchannel(){
		Log.i("test", "subchannel==" + sChildChannel);
		return sChildChannel;
	}
	public static int platformId(){
		return sPlatformId;
	}
	public static int gameId(){
		return sGameId;
	}

	public static String channelName(){
		return sChannelName;
	}

	/**
	 * Runs directly on the caller's thread, unlike the posted methods above.
	 */
	public static String getPushAlias(){
		return GoodOpenApi.getPushSerRegistrationId(mActivity);
	}

	/**
	 * Splits a colon-separated list into an ordered set without duplicates, so "vip:cn:vip"
	 * becomes [vip, cn]; String.split drops trailing empty parts, so "a:b:" gives [a, b]. The
	 * SDK's result is ignored.
	 */
	public static void setPushTags(String tagsStr){
		String[] tagsArray = tagsStr.split(":");
		Set<String> set = new LinkedHashSet<String>();
		for (String tag : tagsArray) {
			set.add(tag);
		}
	
		GoodOpenApi.setTagSet(mActivity, set, new CallbackHandler.OnSetTagCallback() {
			@Override
			public void onSuccess() {
			}
			@Override
			public void onFailure(int errCode, String errMsg) {
			}
		});
	}

	/**
	 * Opens WebActivity with the help URL in the extra "extra_url", which is empty when HelpUrl is
	 * unset; jumpToGiftPage does the same with GiftUrl.
	 */
	public static void jumpToWebPage(){
		Intent intent = new Intent();
		intent.setClass(mActivity, WebActivity.class);
		intent.putExtra("extra_url", sHelpUrl);
		mActivity.startActivity(intent);
	}

	public static void jumpToGiftPage(){
		Intent intent = new Intent();
		intent.setClass(mActivity, WebActivity.class);
		intent.putExtra("extra_url", sGiftUrl);
		mActivity.startActivity(intent);
	}
}
