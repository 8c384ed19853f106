// Stand-in for the Unity engine's native activity: the same player as the stand-in UnityPlayerActivity.
package com.unity3d.player;

public class UnityPlayerNativeActivity extends UnityPlayerActivity {
}
