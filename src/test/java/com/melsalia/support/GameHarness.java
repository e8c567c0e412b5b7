package com.melsalia.support;

import com.dranoro.plugins.MTJMainActivity;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.verify.JoyToken;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's side in tests: the game activity and a listener that writes down what it hears.
 */
public class GameHarness implements IJoySDKListener {

    public final List<String> events = new CopyOnWriteArrayList<>();
    public final MTJMainActivity activity = Robolectric.buildActivity(MTJMainActivity.class).setup().get();
    public JoyToken token;

    public GameHarness() {
        JoySDK.getInstance().setSDKListener(this);
    }

    /** JoySDK.init, waiting for the init result. */
    public GameHarness init() {
        JoySDK.getInstance().init(activity);
        TestSupport.waitUntil(() -> JoyStatus.getInstance().hasInitialized());
        return this;
    }

    public void waitFor(String event) {
        TestSupport.waitUntil(() -> events.contains(event));
    }

    @Override
    public void onResult(int code, String msg) {
        events.add("result " + code + " " + msg);
    }

    @Override
    public void onAuthResult(JoyToken token) {
        this.token = token;
        events.add("auth " + token.isSuccess());
    }

    @Override
    public void onLogout() {
        events.add("logout");
    }

    @Override
    public void onSwitchAccount(String msg) {
        events.add("switch");
    }
}
