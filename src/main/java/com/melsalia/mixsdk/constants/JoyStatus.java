/*
 * Holds the SDK's single current JoyStatusLogin value in a lazily created singleton, starting at
 * Uninitialized. Callers set the value and query it by its position in the enum.
 */
package com.melsalia.mixsdk.constants;

/**
 * 当前SDK状态
 */
public class JoyStatus {
    private static JoyStatus instance;
    private JoyStatusLogin status = JoyStatusLogin.Uninitialized;

    private JoyStatus() {
    }

    public static synchronized JoyStatus getInstance() {
        if (instance == null) {
            instance = new JoyStatus();
        }
        return instance;
    }

    public void setJoyStatus(JoyStatusLogin status) {
        this.status = status;
    }

    public boolean hasInitialized() {
        // Compares by enum order, so CallLogin counts as initialised and CallInitialized does not.
        return status.compareTo(JoyStatusLogin.Initialized) >= 0;
    }

    public boolean isLoggingIn() {
        // True only for the three steps from calling login up to completing auth.
        return status == JoyStatusLogin.CallLogin || status == JoyStatusLogin.LoginComplete
                || status == JoyStatusLogin.CallAuth;
    }
}
