/*
 * Stand-in for the Unity engine's UnityPlayer: the engine can't run here. A message to the game
 * is logged under the tag "Unity" as "<object>.<method> <text>".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	/**
	 * Unlike Unity, which calls the named method on the named GameObject, this delivers nothing
	 * and only logs.
	 */
	public static void UnitySendMessage(String object, String method, String text) {
		Log.i("Unity", object + "." + method + " " + text);
	}
}
