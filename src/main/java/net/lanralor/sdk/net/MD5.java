/*
 * Lowercase hex MD5 of a string's UTF-8 bytes, used to sign requests.
 */
package net.lanralor.sdk.net;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 签名
 */
public class MD5 {

	/**
	 * 字符串UTF-8字节的MD5，小写十六进制
	 */
	public static String toMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking makes each byte unsigned: -1 becomes ff and 5 becomes 05, so the result
				// is always 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to be reached.
			throw new IllegalStateException(e);
		}
	}
}
