package com.melsalia.mixsdk.model;

/**
 * 防沉迷行为上报参数
 */
public class BehaviorParams {
}
