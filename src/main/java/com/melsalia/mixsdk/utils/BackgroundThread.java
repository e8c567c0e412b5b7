/*
 * Thread named JoySDK-background that runs the given task.
 */
package com.melsalia.mixsdk.utils;

/**
 * 后台任务线程
 */
public class BackgroundThread extends Thread {

    public BackgroundThread(Runnable runnable) {
        super(runnable, "JoySDK-background");
    }
}
