/*
 * Exercises the SDK's game-facing services against the stubbed channel API from
 * GPApiFactory.getGPApi(), whose recorded payments, player infos and result codes the tests set or
 * read back. Most tests build a GameHarness, call init on it, then wait for event strings the
 * harness records, which in these tests start with "result" and a number, such as 10 for a paid
 * order and 11 for a refused one. Backend effects are read from TestSupport.backend, backend
 * answers are steered through TestSupport.settings, and timers run by idling the Robolectric main
 * looper. The splash, migration-screen and addiction-proxy tests build their activity or proxy
 * directly.
 */
package com.melsalia.mixsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dranoro.plugins.MTJMainActivity;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.listener.IAddiction;
import com.melsalia.mixsdk.model.BehaviorParams;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.model.ShareParams;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.plugin.JoyPay;
import com.melsalia.mixsdk.plugin.JoyShare;
import com.melsalia.mixsdk.plugin.JoyUser;
import com.melsalia.mixsdk.proxy.AddictionHandler;
import com.melsalia.mixsdk.utils.ResourceHelper;
import com.melsalia.mixsdk.widget.JoyUserMigrateActivity;
import com.melsalia.support.GameHarness;
import com.melsalia.support.SdkTestBase;
import com.melsalia.support.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest extends SdkTestBase {

    /**
     * Builds the same order each time, varying only the ratio; payIsPaidOnlyWhenBillingSaysSo
     * shows a ratio of 0 reaching billing as a rate of 10, while 100 passes through unchanged.
     */
    private static PayParams order(int ratio) {
        PayParams params = new PayParams();
        params.setProductId("gem60");
        params.setProductName("60 gems");
        params.setPrice(6);
        params.setBuyNum(2);
        params.setRatio(ratio);
        params.setOrderID("o-1");
        params.setRoleId("r-1");
        params.setServerId("12");
        return params;
    }

    /**
     * Clearing earlier events first means the wait for "auth true" can only be satisfied by this
     * login, not by one recorded before.
     */
    private static void login(GameHarness game) {
        game.events.clear();
        JoyUser.getInstance().login();
        game.waitFor("auth true");
    }

    @Test
    public void payIsPaidOnlyWhenBillingSaysSo() {
        GameHarness game = new GameHarness().init();
        JoyPay.getInstance().pay(order(0));
        // The first order gets the failure result with code=1 from the stub; after payNextPayment
        // the second order gets the success result 10.
        game.waitFor("result 11 code=1");
        GPApiFactory.getGPApi().payNextPayment();
        JoyPay.getInstance().pay(order(100));
        game.waitFor("result 10 购买成功");
        // Both attempts reach billing in order, so index 0 is the ratio-0 order: its rate became
        // 10, and its item id, count and serial number come from PayParams.
        GPSDKGamePayment first = GPApiFactory.getGPApi().payments.get(0);
        assertEquals(10, first.mRate);
        assertEquals("gem60", first.mItemId);
        assertEquals(2, first.mItemCount);
        assertEquals("o-1", first.mSerialNumber);
        assertEquals(100, GPApiFactory.getGPApi().payments.get(1).mRate);
    }

    @Test
    public void payChecksSendNothing() {
        // Three refusals are checked in turn: before init, after init with null parameters, and
        // after init with no active network. Each gives result 11 with its own message, and none
        // reaches billing.
        GameHarness game = new GameHarness();
        JoyPay.getInstance().pay(order(0));
        game.waitFor("result 11 渠道初始化未完成");
        game.init();
        JoyPay.getInstance().pay(null);
        game.waitFor("result 11 支付参数为空");
        ConnectivityManager cm = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the SDK see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        JoyPay.getInstance().pay(order(0));
        game.waitFor("result 11 网络不可用，请检查网络设置");
        assertTrue(GPApiFactory.getGPApi().payments.isEmpty());
    }

    @Test
    public void roleDataReachesChannelAndBackend() {
        GameHarness game = new GameHarness().init();
        login(game);
        // Each pair is the SDK data type and the player-info type the channel is expected to
        // receive. Types 1 and 6 carry 0 because they send nothing to the channel, so only the
        // four middle pairs are compared.
        int[][] types = {{1, 0}, {2, 102}, {3, 100}, {4, 101}, {5, 103}, {6, 0}};
        for (int[] type : types) {
            UserExtraData data = new UserExtraData();
            data.setDataType(type[0]);
            data.setRoleID("r-1");
            data.setRoleName("Hero");
            data.setRoleLevel("8");
            data.setServerID(12);
            data.setServerName("S12");
            JoyUser.getInstance().submitExtraData(data);
        }
        assertEquals(4, GPApiFactory.getGPApi().playerInfos.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i + 1][1], GPApiFactory.getGPApi().playerInfos.get(i).mType);
        }
        // The integer server id 12 reaches the channel as the string "12".
        assertEquals("12", GPApiFactory.getGPApi().playerInfos.get(0).mServerId);
        // The backend report arrives asynchronously, so the test polls until exactly one role
        // report has been received.
        TestSupport.waitUntil(() -> TestSupport.backend.roleReports.size() == 1);
        assertEquals("r-1", TestSupport.backend.roleReports.get(0).get("roleID"));
    }

    @Test
    @SuppressWarnings("removal")
    public void exitEndsTheProcessOnlyWhenConfirmed() {
        GameHarness game = new GameHarness().init();
        // Exit code 2 from the channel must leave the activity running; code 1 is the confirmed
        // case below.
        GPApiFactory.getGPApi().exitResultCode = 2;
        JoyUser.getInstance().exit();
        assertFalse(game.activity.isFinishing());

        GPApiFactory.getGPApi().exitResultCode = 1;
        // This security manager turns System.exit into a SecurityException carrying the status, so
        // the test JVM survives and the status can be checked. checkPermission is left empty so
        // nothing else is blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            JoyUser.getInstance().exit();
            fail("the process should end");
        } catch (RuntimeException exit) {
            // The exception may arrive wrapped in others, so the loop walks to the root cause
            // before reading its message.
            Throwable cause = exit;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertEquals("exit 0", cause.getMessage());
            assertTrue(game.activity.isFinishing());
        } finally {
            // Removing the manager in finally keeps later tests from having every exit call
            // rejected.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void minorIsLoggedOutWhenTheTimerFires() {
        // The backend answers init with these under-age values. The minors list names which stub
        // users count as minors, and the test waits for Constants.underAgeLogin to turn true
        // before logging anyone in.
        TestSupport.settings.setProperty("underAgeLogin", "1");
        TestSupport.settings.setProperty("minors", "gp100001,gp100003,gp100004");
        TestSupport.settings.setProperty("underAgeStartTime", "00:00");
        TestSupport.settings.setProperty("underAgeEndTime", "23:59");
        TestSupport.settings.setProperty("timeTips", "time is up");
        GameHarness game = new GameHarness().init();
        TestSupport.waitUntil(() -> Constants.underAgeLogin);
        String fired = "result 5 SimpleDefaultAddiction callback logout";

        login(game); // gp100001, a minor: logout cancels the timer
        assertFalse(game.token.getIsAdult());
        JoyUser.getInstance().logout();
        game.waitFor("logout");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(25));
        login(game); // gp100002, an adult: no timer
        // A full day past covers the whole 00:00 to 23:59 window, so a timer started for the adult
        // would have fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(25));
        assertFalse(game.events.contains(fired));
        JoyUser.getInstance().logout();

        login(game); // gp100003, a minor inside the window
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(25));
        game.waitFor(fired);
        // When the timer fires it shows the timeTips text as a toast and clears the user token.
        assertEquals("time is up", ShadowToast.getTextOfLatestToast());
        assertNull(JoySDK.getInstance().getUToken());

        game.events.clear();
        Constants.underAgeEndTime = "00:00";
        login(game); // gp100004, a minor outside the window: at once
        game.waitFor(fired);
        assertTrue(JoySDK.getInstance().pushOnlineTime("r-1", "60"));
    }

    @Test
    public void unsupportedOnlineTimePushAnswersFalse() {
        // The plugin supports no method, yet its pushOnlineTime would answer true. Through
        // AddictionHandler the call must answer false, so the handler is expected to consult
        // isSupportMethod before delegating.
        IAddiction plugin = new IAddiction() {
            @Override
            public boolean isSupportMethod(String method) {
                return false;
            }

            @Override
            public boolean pushOnlineTime(String roleId, String onlineTime) {
                return true;
            }

            @Override
            public void reportBehavior(BehaviorParams params) {
            }
        };
        IAddiction addiction = (IAddiction) Proxy.newProxyInstance(IAddiction.class.getClassLoader(),
                new Class<?>[]{IAddiction.class}, new AddictionHandler(plugin));
        assertFalse(addiction.pushOnlineTime("r-1", "60"));
        // reportBehavior returns nothing, so the only check is that the call through the proxy
        // completes without throwing.
        addiction.reportBehavior(new BehaviorParams());
    }

    @Test
    public void shareWithoutPluginIsIgnored() {
        new GameHarness().init();
        // With no share plugin registered, share must return quietly and isSupport must answer
        // false.
        JoyShare.getInstance().share(new ShareParams());
        assertFalse(JoyShare.getInstance().isSupport("share"));
    }

    @Test
    public void splashFadesInThenStartsTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash image is the first child of the content view's first child; its background
        // must come from the joy_splash drawable.
        View image = ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(ResourceHelper.getDrawableId(splash, "joy_splash"), shadowOf(image.getBackground()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MTJMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SplashActivity other = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Reading the next started activity once drains the one already queued by setup, so the
        // next read sees only what appendSplashAnimation starts.
        shadowOf(other).getNextStartedActivity();
        // A drawable name that does not resolve makes the splash go straight to the game activity
        // and finish.
        other.appendSplashAnimation("joy_splash_missing");
        assertTrue(other.isFinishing());
        assertEquals(MTJMainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void migrateScreenShowsErrorPanelAndReloads() {
        JoyUserMigrateActivity migrate = Robolectric.buildActivity(JoyUserMigrateActivity.class).setup().get();
        // The screen forces sensor landscape and loads its page URL as soon as it is set up.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, migrate.getRequestedOrientation());
        WebView web = migrate.findViewById(ResourceHelper.getId(migrate, "joy_migrate_webview"));
        View error = migrate.findViewById(ResourceHelper.getId(migrate, "joy_migrate_error"));
        assertEquals("http://www.baidu.com", shadowOf(web).getLastLoadedUrl());
        // Error -2 on the loaded page hides the web view and shows the error panel; clicking the
        // panel swaps the two back.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", "http://www.baidu.com");
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        // Back is ignored; only the close button finishes the screen.
        migrate.onBackPressed();
        assertFalse(migrate.isFinishing());
        migrate.findViewById(ResourceHelper.getId(migrate, "joy_migrate_close")).performClick();
        assertTrue(migrate.isFinishing());
        assertTrue(RuntimeEnvironment.getApplication() instanceof JoyApplication);
    }
}
