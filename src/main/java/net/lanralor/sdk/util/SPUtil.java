/*
 * Stores one string in the app-private preferences file "goodsdk"; apply writes it to disk in the
 * background.
 */
package net.lanralor.sdk.util;

import android.content.Context;

/**
 * SharedPreferences 存储
 */
public class SPUtil {
	private static final String PREFS_NAME = "goodsdk";

	public static void set(Context context, String key, String value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
