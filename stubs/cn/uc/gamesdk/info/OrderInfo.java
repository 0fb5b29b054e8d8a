/*
 * Stand-in for the UC game SDK (a sign-in and billing service that can't be had here): only the
 * members that UCPlatform calls.
 */
package cn.uc.gamesdk.info;

/** A paid order. */
public class OrderInfo {
}
