/*
 * Runs the whole app flow in one JUnit test on Robolectric. A local backend on port 18080 is
 * started once for the class from the developer config, the splash activity is built, and each
 * later activity is taken from the intent the previous one started. Between steps, idle advances
 * the main looper and real time together, so work posted from other threads can come back. The
 * order matters: the Unity scripts need the game activity to exist, the game starts the SDK on
 * that activity, and only then is the notice activity followed and closed before the role, pay,
 * switch and logout calls.
 */
package com.melsalia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.SplashActivity;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.utils.ResourceHelper;
import com.melsalia.server.SdkBackendStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start command's host: Robolectric stands in for the device. It starts the backend stand-in,
 * lets the app come up as the launcher does, and has the game and its Unity scripts do their part.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    /**
     * Shared by the class hooks: it is created before the test and stopped after it.
     */
    private static SdkBackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Sends android.util.Log output to standard output so the run can be read.
        ShadowLog.stream = System.out;
        backend = new SdkBackendStandIn(18080,
                SdkBackendStandIn.settingsFromDeveloperConfig("src/main/assets/joy_developer_config.properties")).start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Moves in 50 ms steps, each advancing the main looper and sleeping 50 ms. The step count
     * rounds up, so idle(120) runs three steps, 150 ms.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Needs from to have started an activity, or getNextStartedActivity gives null. The new
     * activity is set up through its full lifecycle.
     */
    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        Log.i("Launcher", "started " + next.getComponent().getClassName());
        return (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    /**
     * A class that cannot be loaded ends the run as an IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void run() throws Exception {
        Log.i("Launcher", "application " + RuntimeEnvironment.getApplication().getClass().getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Log.i("Launcher", "started " + splash.getClass().getName());
        // The splash gets 2.5 s to start its next activity before that activity is followed.
        idle(2500);
        Activity gameActivity = follow(splash);
        idle(500);

        // Runs only after the game activity is created, since the scripts read the helper that its
        // onCreate stored.
        UnityScripts.run();
        idle(300);
        UnityScripts.afterLogin();
        idle(300);

        Game game = new Game();
        game.start(gameActivity);
        idle(1000);
        Log.i("Launcher", "init report in effect: underAgeLogin=" + Constants.underAgeLogin + ", window "
                + Constants.underAgeStartTime + "-" + Constants.underAgeEndTime);
        // This is the activity the game activity started after init, and it is closed by its close
        // button. Its result code goes back through Game with request code 1234 and no data.
        Activity notice = follow(gameActivity);
        notice.findViewById(ResourceHelper.getId(notice, "joy_notice_close")).performClick();
        game.onActivityResult(1234, shadowOf(notice).getResultCode(), null);
        idle(1500);
        game.enterGame();
        game.buy();
        idle(1000);
        game.switchAccount();
        idle(1500);
        game.logout();
        idle(1500);
        // Logs the SDK user id after logout; the message expects it to be empty.
        Log.i("Launcher", "done, signed in as " + JoySDK.getInstance().getSDKUserID() + " (empty after logout)");
    }
}
