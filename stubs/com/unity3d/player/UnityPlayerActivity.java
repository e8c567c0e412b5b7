/*
 * Stand-in for the Unity engine host, which can't be had here: only the members the game's code calls.
 * The Unity activity base; the engine's player view is not rebuilt.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
