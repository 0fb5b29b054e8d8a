/*
 * Static entry points for the game. Each passes its call on to GoodSDK.platform, which a
 * successful init must already have set, since these read it with no null check. Login and pay
 * first store their listener in CallbackHandler, so a result the platform reports, even straight
 * away, still reaches it.
 */
package net.lanralor.sdk;

import android.app.Activity;

import java.util.Set;

/**
 * 游戏调用的开放接口，转交给当前平台
 */
public class GoodOpenApi {

	public static void doLogin(Activity activity, CallbackHandler.OnLoginListener listener, boolean justLogin) {
		CallbackHandler.setOnLoginListener(listener);
		GoodSDK.platform.doLogin(justLogin);
	}

	public static void doPay(Activity activity, String roleName, String gameName, double money,
			String gameServerParam, CallbackHandler.OnChargeListener listener) {
		CallbackHandler.setOnChargeListener(listener);
		GoodSDK.platform.doPay(activity, roleName, gameName, money, gameServerParam);
	}

	public static void exit(Activity activity) {
		GoodSDK.platform.exit(activity);
	}

	public static void more(Activity activity) {
		GoodSDK.platform.more(activity);
	}

	public static void entryUserCenter(Activity activity) {
		GoodSDK.platform.entryUserCenter();
	}

	public static void sendGameData(String gameData) {
		GoodSDK.platform.sendGameData(gameData);
	}

	/**
	 * 推送注册id
	 */
	public static String getPushSerRegistrationId(Activity activity) {
		return GoodSDK.platform.getRegisterId();
	}

	public static void setTagSet(Activity activity, Set<String> tags, CallbackHandler.OnSetTagCallback callback) {
		// The register id is fetched from the platform and passed back to it together with the
		// tags.
		GoodSDK.platform.setTagsAndAlias(GoodSDK.platform.getRegisterId(), tags);
	}
}
