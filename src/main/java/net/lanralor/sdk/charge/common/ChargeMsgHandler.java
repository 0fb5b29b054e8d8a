/*
 * Builds the order request for a third-party payment and reads the order back; HttpAsyncTask
 * chooses parseOrderInfo by the act value 5001.
 */
package net.lanralor.sdk.charge.common;

import android.content.Context;

import java.util.HashMap;

import net.lanralor.sdk.charge.vo.ChargeChannel;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.net.RequestBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计费请求及其应答
 */
public class ChargeMsgHandler {
	/** 第三方平台下单的请求动作 */
	public static final int ACTION_THIRD_PARTY_ORDER = 5001;

	/**
	 * HttpUtil adds act, platformId and gameId ahead of these parameters.
	 */
	public static RequestBean createThirdPartyOrderRequest(Context context, String userId, ChargeChannel chargeChannel) {
		RequestBean request = new RequestBean();
		request.setAct(ACTION_THIRD_PARTY_ORDER);
		request.setApiUrl(Config.API.getBillUrl());
		request.addParam("userId", userId);
		request.addParam("money", String.valueOf(chargeChannel.getMoney()));
		request.addParam("chargeType", String.valueOf(chargeChannel.getChargeType()));
		request.addParam("payType", String.valueOf(chargeChannel.getPayType()));
		// Passed through unchanged; HttpUtil sends a null value as the text "null".
		request.addParam("gameServerParam", chargeChannel.getGameServerParam());
		return request;
	}

	/**
	 * 订单应答：orderId 和 money 的文本
	 */
	public static HashMap<String, String> parseOrderInfo(JSONObject res) throws JSONException {
		HashMap<String, String> orderInfo = new HashMap<String, String>();
		// Both keys are required, and getString turns a number into text, so money 6 arrives as
		// "6".
		orderInfo.put("orderId", res.getString("orderId"));
		orderInfo.put("money", res.getString("money"));
		return orderInfo;
	}
}
