/*
 * Thin wrappers over android.util.Log; iT prefixes the thread name, as in "[main] text".
 */
package net.lanralor.sdk.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	/** 带线程名的信息日志 */
	public static void iT(String tag, String msg) {
		Log.i(tag, "[" + Thread.currentThread().getName() + "] " + msg);
	}
}
