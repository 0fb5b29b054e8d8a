/*
 * Carries either an HTTP status such as 500 or one of the negative codes below, which no HTTP
 * status can equal.
 */
package net.lanralor.sdk.exception;

/**
 * 访问用户中心失败：HTTP状态码，或下面的错误码
 */
public class HttpAccessException extends Exception {
	/** 网络读写失败 */
	public static final int IO_ERROR = -102;
	/** 返回的不是JSON */
	public static final int JSON_ERROR = -103;

	private final int errorCode;

	public HttpAccessException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
