/*
 * Copies each top-level key of a JSONObject into a map as text, replacing any value the map
 * already holds for that key.
 */
package net.lanralor.sdk.util;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具
 */
public class JsonUtil {

	/**
	 * 把 JSONObject 的每个键及其值的文本放入 map
	 */
	public static void parseJSON2Map(JSONObject json, Map<String, String> map) throws JSONException {
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, json.getString(key));
		}
	}
}
