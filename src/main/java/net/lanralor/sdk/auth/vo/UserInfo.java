/*
 * Immutable record of an authenticated user, built by AuthMsgHandler.parseUserInfo from the user
 * center's answer.
 */
package net.lanralor.sdk.auth.vo;

/**
 * 用户中心认证后的用户
 */
public class UserInfo {
	private final String userId;
	private final String userName;
	private final String token;

	public UserInfo(String userId, String userName, String token) {
		this.userId = userId;
		this.userName = userName;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		// The text includes the token as well.
		return "UserInfo [userId=" + userId + ", userName=" + userName + ", token=" + token + "]";
	}
}
