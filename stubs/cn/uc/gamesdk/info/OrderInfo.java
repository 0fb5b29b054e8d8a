/*
 * Stand-in for the UC game SDK (a sign-in and billing service that can't be had here): only the
 * members that UCPlatform calls.
 */
package cn.uc.gamesdk.info;

/** A paid order: the game's order id and the amount paid. */
public class OrderInfo {
	private final String orderId;
	private final float orderAmount;

	public OrderInfo(String orderId, float orderAmount) {
		this.orderId = orderId;
		this.orderAmount = orderAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	public int getPayWay() {
		return 0;
	}

	public String getPayWayName() {
		return "";
	}
}
