/*
 * Posts the first request through HttpUtil on the background thread and chooses a parser by its
 * act. The result is a UserInfo for 4003, a HashMap for 5001 and the raw JSONObject otherwise. On
 * any failure it returns null and leaves the code and message in fields, for the caller to read
 * once the task has finished.
 */
package net.lanralor.sdk.net;

import android.content.Context;
import android.os.AsyncTask;

import net.lanralor.sdk.auth.common.AuthMsgHandler;
import net.lanralor.sdk.charge.common.ChargeMsgHandler;
import net.lanralor.sdk.exception.HttpAccessException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在后台线程访问用户中心；onPostExecute 得到结果，失败时为 null，并有错误码和错误信息
 */
public class HttpAsyncTask<T> extends AsyncTask<RequestBean, Void, T> {
	private final Context mContext;
	private int mErrorCode;
	private String mErrorMsg;

	public HttpAsyncTask(Context context) {
		mContext = context;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorMsg() {
		return mErrorMsg;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected T doInBackground(RequestBean... requests) {
		RequestBean request = requests[0];
		try {
			JSONObject res = HttpUtil.doHttpPost(mContext, request);
			// optInt gives 0 when "code" is absent, so such an answer counts as success.
			int code = res.optInt("code");
			if (code != 0) {
				mErrorCode = code;
				mErrorMsg = res.optString("msg");
				return null;
			}
			switch (request.getAct()) {
			case AuthMsgHandler.ACTION_UC_LOGIN:
				// The cast is unchecked, so T must match what the act parses to.
				return (T) AuthMsgHandler.parseUserInfo(res);
			case ChargeMsgHandler.ACTION_THIRD_PARTY_ORDER:
				return (T) ChargeMsgHandler.parseOrderInfo(res);
			default:
				return (T) res;
			}
		} catch (HttpAccessException e) {
			mErrorCode = e.getErrorCode();
			mErrorMsg = e.getMessage();
		} catch (JSONException e) {
			mErrorCode = HttpAccessException.JSON_ERROR;
			mErrorMsg = e.getMessage();
		}
		return null;
	}
}
