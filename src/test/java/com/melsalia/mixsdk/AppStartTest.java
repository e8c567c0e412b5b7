/*
 * Checks app startup end to end under Robolectric. The application object must be the SDK's
 * JoyApplication, and the SDK parameters and plugin registry must already be loaded when the test
 * begins. The splash screen must then hand off to the game activity after its delay and finish
 * itself.
 */
package com.melsalia.mixsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dranoro.plugins.MTJMainActivity;
import com.melsalia.mixsdk.manager.AppContext;
import com.melsalia.mixsdk.manager.PluginManager;
import com.melsalia.mixsdk.track.LogTrackImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appReadsBothAssetsAndSplashLeadsToGameActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof JoyApplication);
        assertEquals(1001, AppContext.getInstance().getSDKParams().getInt("JOY_APPID"));
        assertTrue(PluginManager.getInstance().getPlugin(10) instanceof LogTrackImpl);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper by three seconds lets the splash's delayed step run; without
        // it no next activity would have been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MTJMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
