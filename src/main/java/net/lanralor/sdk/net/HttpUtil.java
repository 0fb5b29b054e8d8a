/*
 * Sends one user center request as a form POST and returns the answer as JSON. Every failure
 * becomes an HttpAccessException: the HTTP status when it is not 200, IO_ERROR for network errors
 * and timeouts, and JSON_ERROR when the body does not parse.
 */
package net.lanralor.sdk.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.lanralor.sdk.R;
import net.lanralor.sdk.exception.HttpAccessException;
import net.lanralor.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心的HTTP访问
 */
public class HttpUtil {
	private static final String TAG = HttpUtil.class.getSimpleName();

	/** 连接超时时间 */
	private static final int CONNECTION_TIME_OUT = 10 * 1000;

	/** 读取超时时间 */
	private static final int SOCKET_TIME_OUT = 30 * 1000;

	/**
	 * 以表单POST发送动作、平台id、游戏id和参数，返回应答的JSON
	 */
	public static JSONObject doHttpPost(Context context, RequestBean request) throws HttpAccessException {
		// The fixed fields come first and are not encoded, since they are ints. A login body then
		// reads act=4003&platformId=1&gameId=2&sid=...&token=...&sign=...
		StringBuilder body = new StringBuilder().append("act=").append(request.getAct())
				.append("&platformId=").append(request.getPlatformId())
				.append("&gameId=").append(request.getGameId());
		String text;
		try {
			for (Map.Entry<String, String> param : request.getParams().entrySet()) {
				// Parameters keep the order they were added in; a null value is sent as "null",
				// and a space is encoded as "+".
				body.append('&').append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			}
			LogUtil.i(TAG, request.getApiUrl() + body);
			HttpURLConnection conn = (HttpURLConnection) new URL(request.getApiUrl()).openConnection();
			conn.setConnectTimeout(CONNECTION_TIME_OUT);
			conn.setReadTimeout(SOCKET_TIME_OUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The stream is closed before getResponseCode, which waits for the answer.
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				throw new HttpAccessException(status, context.getString(R.string.goodsdk_server_error));
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] chunk = new byte[2048];
				for (int n; (n = in.read(chunk)) != -1;) {
					buffer.write(chunk, 0, n);
				}
				// Decoded once at the end, so a UTF-8 character split across two 2048-byte reads
				// stays whole.
				text = buffer.toString("UTF-8");
			}
		} catch (IOException e) {
			// Timeouts are IOExceptions too and end up here; the message appends the exception's
			// text.
			throw new HttpAccessException(HttpAccessException.IO_ERROR,
					context.getString(R.string.goodsdk_server_error) + ": " + e);
		}
		// Parsed outside the first try, so bad JSON gets JSON_ERROR rather than IO_ERROR.
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			throw new HttpAccessException(HttpAccessException.JSON_ERROR, context.getString(R.string.goodsdk_json_error));
		}
	}
}
