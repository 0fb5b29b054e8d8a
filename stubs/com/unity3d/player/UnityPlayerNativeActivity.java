/*
 * Stand-in for the Unity engine's native player activity: a plain activity, as native code can't
 * load here.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
}
