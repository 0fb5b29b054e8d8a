package com.solmetro.xuanyuan;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: hosts the Unity player.
 */
public class clientActivity extends UnityPlayerActivity {
}
