/*
 * Builds the session check request and reads the user from its answer; HttpAsyncTask chooses
 * parseUserInfo by the act value 4003.
 */
package net.lanralor.sdk.auth.common;

import net.lanralor.sdk.auth.vo.UserInfo;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.net.MD5;
import net.lanralor.sdk.net.RequestBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证请求及其应答
 */
public class AuthMsgHandler {
	/** 用户中心校验UC会话的请求动作 */
	public static final int ACTION_UC_LOGIN = 4003;

	/**
	 * 请用户中心校验UC会话，签名为 MD5(sid + 公钥)
	 */
	public static RequestBean createUCLoginRequest(String sid, String token) {
		RequestBean request = new RequestBean();
		request.setAct(ACTION_UC_LOGIN);
		request.setApiUrl(Config.API.getAuthUrl());
		request.addParam("sid", sid);
		request.addParam("token", token);
		// There is no separator: sid "abc" with key "K" is signed as the MD5 of "abcK".
		request.addParam("sign", MD5.toMD5(sid + request.getPublicKey()));
		return request;
	}

	public static UserInfo parseUserInfo(JSONObject res) throws JSONException {
		// userId and token are required and throw JSONException when absent; a missing userName
		// becomes "".
		return new UserInfo(res.getString("userId"), res.optString("userName"), res.getString("token"));
	}
}
