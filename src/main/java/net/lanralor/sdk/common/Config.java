/*
 * Holds global switches and builds the server request URLs and the cache folder path. The DEBUG
 * and LOCAL_NETWORK flags choose which of three hosts every URL getter uses.
 */
package net.lanralor.sdk.common;

import android.os.Environment;

/**
 * 
 * 系统可用変数
 *
 */
public class Config {
	/** 是否开启调试模式 */
	public static boolean DEBUG = false;
	
	/** 是否使用内网 */
	public static boolean LOCAL_NETWORK = false;

	/**
	 * 请求地址 {@link API }
	 * 
	 */
	public static final class API {
		/** 协议版本号 */
		public static final String VERSION_1 = "10001";
		/** 协议版本号 */
		public static final String VERSION_2 = "10002";

		private static String host = "";

		/**
		 * Recomputes host on every call. DEBUG plus LOCAL_NETWORK picks the first host, DEBUG
		 * alone picks the second, and otherwise the third is used, so a flag change applies to the
		 * next URL built.
		 */
		private static String getHost() {
			if (DEBUG) {
				if (LOCAL_NETWORK) {
					host = "http://10.6.6.63:8080";
				} else {
					host = "http://test.gamesdk.example:8080";
				}
			} else {
				host = "http://usercenter.gamesdk.example:18082";
			}
			return host;
		}

		/**
		 * 认证请求地址
		 */
		public static String getAuthUrl() {
			// Each URL ends with a question mark so callers can append query parameters directly.
			return getHost() + "/usercenter/login.do?";
		}
		
		/**
		 * 计费请求地址
		 */
		public static String getBillUrl() {
			return getHost() + "/usercenter/chargeManager.do?";
		}
		
		/**
		 * 采集请求地址
		 */
		public static String getCollectUrl() {
			return getHost() + "/usercenter/terminalInfor.do?";
		}
	}
	
	/**
	 * 缓存文件路径 {@link CACHE_PATH}
	 * 
	 */
	public static final class CACHE_PATH {
		/** 缓存文件路径 */
		public static final String CACHE_FOLDER_PATH = Environment.getExternalStorageDirectory().getPath() + "/GoodGame/";
	}
	
}
