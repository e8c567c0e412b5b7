/*
 * Stand-in for the Unity engine host, which can't be had here: only the members the game's code calls.
 * UnitySendMessage records each message and logs it, as the engine would hand it to a script.
 */
package com.unity3d.player;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {

    /** Each message as "gameObject.method(argument)", in order. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        messages.add(gameObject + "." + method + "(" + argument + ")");
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + argument + ")");
    }
}
