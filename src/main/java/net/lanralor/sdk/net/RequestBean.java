/*
 * One request's act, address and parameters, in insertion order. The key and ids are not stored
 * here; each getter reads them again and fails with NullPointerException before init.
 */
package net.lanralor.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

import net.lanralor.sdk.GoodSDK;

/**
 * 用户中心请求：动作、地址和参数；公钥、平台id和游戏id取自 GoodSDK.init 的 AppInfo
 */
public class RequestBean {
	private int act;
	private String apiUrl;
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public int getAct() {
		return act;
	}

	public void setAct(int act) {
		this.act = act;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public void addParam(String key, String value) {
		// Adding a key again replaces its value but keeps its first position.
		params.put(key, value);
	}

	public Map<String, String> getParams() {
		// Returns the live map, which HttpUtil iterates.
		return params;
	}

	public String getPublicKey() {
		return GoodSDK.getAppInfo().getPublicKey();
	}

	public int getPlatformId() {
		return GoodSDK.getAppInfo().getPlatformId();
	}

	public int getGameId() {
		return GoodSDK.getAppInfo().getGameId();
	}
}
