/*
 * Holds the settings a game passes to GoodSDK.init, which keeps the one instance. RequestBean
 * reads the public key, platform id and game id from it again for every user center request, so a
 * change after init affects the requests built later.
 */
package net.lanralor.sdk;

/**
 * 游戏接入信息：平台、游戏、渠道及公钥等
 */
public class AppInfo {
	/**
	 * Sent in every request body, ahead of the request's own parameters.
	 */
	private int platformId;
	private int gameId;
	private int channel;
	private int childChannel;
	/**
	 * Appended to the session id before hashing, to sign login requests.
	 */
	private String publicKey;
	private String helpStr;
	private String helpPage;
	private int languageType;

	public int getPlatformId() {
		return platformId;
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getChildChannel() {
		return childChannel;
	}

	public void setChildChannel(int childChannel) {
		this.childChannel = childChannel;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getHelpStr() {
		return helpStr;
	}

	public void setHelpStr(String helpStr) {
		this.helpStr = helpStr;
	}

	public String getHelpPage() {
		return helpPage;
	}

	public void setHelpPage(String helpPage) {
		this.helpPage = helpPage;
	}

	public int getLanguageType() {
		return languageType;
	}
}
