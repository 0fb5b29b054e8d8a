/*
 * Issues a blocking HTTP GET to the given URL with Apache HttpClient and hands the response body,
 * or a failure, to an optional RequestListener. It runs on the calling thread and can wait up to
 * 10 s to connect and 30 s between reads.
 */
package com.solmetro.xuanyuan;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class HttpUtil {

	private final static String TAG = HttpUtil.class.getSimpleName();

	/** 连接超时时间 */
	private final static int CONNECTION_TIME_OUT = 10 * 1000;

	/** 套接字超时时间 */
	private static final int SOCKET_TIME_OUT = 30 * 1000;

	/**
	 * get请求
	 * 
	 * @param url
	 *            请求地址
	 */
	public static void doHttpPost(final String url, RequestListener requestListener) {
		InputStreamReader sIns = null;
		BufferedReader buffReader = null;
		// 定义HttpClient
		HttpClient client = new DefaultHttpClient();
		// 设置超时时间
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIME_OUT);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SOCKET_TIME_OUT);
		// readLine drops line breaks and the lines are appended directly, so a body "a\nb" reaches
		// the listener as "ab".
		StringBuilder sb = new StringBuilder();
		// 实例化HTTP方法
		HttpGet request = new HttpGet(url);

		try {

			HttpResponse response = client.execute(request);
			// Only status 200 counts as success; any other code, e.g. 404, is logged and reported
			// as onFailure("fail").
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				sIns = new InputStreamReader(response.getEntity().getContent());
				buffReader = new BufferedReader(sIns, 2048);
				String s = buffReader.readLine();
				while (s != null) {
					sb.append(s);
					s = buffReader.readLine();
				}
				// A null listener is allowed; the request still runs and its result is discarded.
				if (requestListener != null) {
					requestListener.onComplete(sb.toString());
				}
			} else {
				Log.i("test", "getStatusCode========" + response.getStatusLine().getStatusCode());
				if (requestListener != null) {
					requestListener.onFailure("fail");
				}
			}
		} catch (IOException e) {
			Log.i("test", "IOException");
			if (requestListener != null) {
				requestListener.onFailure("fail");
			}
			e.printStackTrace();

		} finally {
			try {
				if (sIns != null) {
					sIns.close();
				}
				if (buffReader != null) {
					buffReader.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Each call builds its own client, so shutting down its connection manager here frees
			// that call's connections on both the success and failure paths.
			client.getConnectionManager().shutdown();
		}
	}

}
