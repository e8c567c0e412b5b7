/*
 * Login states in flow order. JoyStatus.hasInitialized depends on this ordering, so any new state
 * must be placed by position.
 */
package com.melsalia.mixsdk.constants;

/**
 * SDK登录状态，按流程先后排列
 */
public enum JoyStatusLogin {
    Uninitialized, CallInitialized, Initialized, CallLogin, LoginComplete, CallAuth, AuthComplete
}
