/*
 * Stand-in for the UC game SDK (a sign-in and billing service that can't be had here): only the
 * members that UCPlatform calls.
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private String customInfo;
	private int serverId;
	private float amount;

	public String getCustomInfo() {
		return customInfo;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}
}
