package com.melsalia.mixsdk.model;

/**
 * 分享参数
 */
public class ShareParams {
}
