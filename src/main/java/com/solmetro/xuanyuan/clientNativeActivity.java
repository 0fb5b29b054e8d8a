package com.solmetro.xuanyuan;

import com.unity3d.player.UnityPlayerNativeActivity;

/**
 * The game's activity on the native player.
 */
public class clientNativeActivity extends UnityPlayerNativeActivity {
}
