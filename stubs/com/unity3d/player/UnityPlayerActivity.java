/*
 * Stand-in for the Unity engine's player activity: a plain activity, as the engine can't run here.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
