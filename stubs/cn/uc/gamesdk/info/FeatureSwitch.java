/*
 * Stand-in for the UC game SDK (a sign-in and billing service that can't be had here): only the
 * members that UCPlatform calls.
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	private final boolean payHistory;
	private final boolean logout;

	public FeatureSwitch(boolean payHistory, boolean logout) {
		this.payHistory = payHistory;
		this.logout = logout;
	}
}
