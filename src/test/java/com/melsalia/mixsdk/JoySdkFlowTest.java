/*
 * Walks the SDK's main flows against the stub channel: init success and failure, the notice screen
 * started for result during init, and login with its error paths. It also covers token checks
 * against the test backend, logout, account switching, and fan-out of lifecycle calls to
 * registered activity callbacks. Outcomes are read from event strings recorded by GameHarness,
 * from JoySDK and JoyStatus state, and from the stub's counters. Closing the notice is what leads
 * to login: its result is fed back through JoySDK.onActivityResult with request code 1234, after
 * which "auth true" is awaited.
 */
package com.melsalia.mixsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.flamingo.sdk.access.GPApiFactory;
import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.model.JoyNotice;
import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.plugin.JoyUser;
import com.melsalia.mixsdk.utils.ResourceHelper;
import com.melsalia.mixsdk.widget.JoyNoticeActivity;
import com.melsalia.support.GameHarness;
import com.melsalia.support.SdkTestBase;
import com.melsalia.support.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JoySdkFlowTest extends SdkTestBase {

    /**
     * As in the GameServicesTest helper, clearing events first stops an earlier "auth true" from
     * satisfying the wait.
     */
    private static void login(GameHarness game) {
        game.events.clear();
        JoyUser.getInstance().login();
        game.waitFor("auth true");
    }

    @Test
    public void initStartsPluginsAndReportsSuccess() {
        GameHarness game = new GameHarness().init();
        game.waitFor("result 1 初始化成功");
        // The app id configured for the SDK is handed to the channel during init.
        assertEquals("chacha-demo-app", GPApiFactory.getGPApi().appId);
        assertTrue(JoyUser.getInstance().isSupport("login"));
    }

    @Test
    public void channelInitErrorReportsFailure() {
        // A nonzero init error code from the stub turns init into result 2 and leaves JoyStatus
        // not initialised.
        GPApiFactory.getGPApi().initErrCode = 1;
        GameHarness game = new GameHarness();
        JoySDK.getInstance().init(game.activity);
        game.waitFor("result 2 初始化回调:初始化网络错误");
        assertFalse(JoyStatus.getInstance().hasInitialized());
    }

    @Test
    public void noticeShowsPagesAndItsResultStartsLogin() {
        GameHarness game = new GameHarness().init();
        // Init starts the notice screen for result with request code 1234; its intent is reused to
        // build the real activity.
        ShadowActivity.IntentForResult started = shadowOf(game.activity).getNextStartedActivityForResult();
        assertEquals(1234, started.requestCode);
        JoyNoticeActivity notice = Robolectric.buildActivity(JoyNoticeActivity.class, started.intent).setup().get();
        TextView page = notice.findViewById(ResourceHelper.getId(notice, "joy_notice_page"));
        ImageButton left = notice.findViewById(ResourceHelper.getId(notice, "joy_arrow_left"));
        ImageButton right = notice.findViewById(ResourceHelper.getId(notice, "joy_arrow_right"));
        // The sample notices have three pages, and on the first the left arrow shows its disabled
        // drawable.
        assertEquals("1/3", page.getText().toString());
        assertEquals(ResourceHelper.getDrawableId(notice, "joy_notice_arrow_left_unable"), shadowOf(left.getDrawable()).getCreatedFromResId());
        // Three next-page clicks from page 1 stop at 3/3, so a click past the last page stays
        // there, with the right arrow disabled and the left enabled.
        click(notice, "joy_notice_next_page");
        click(notice, "joy_notice_next_page");
        click(notice, "joy_notice_next_page");
        assertEquals("3/3", page.getText().toString());
        assertEquals(ResourceHelper.getDrawableId(notice, "joy_notice_arrow_right_unable"), shadowOf(right.getDrawable()).getCreatedFromResId());
        assertEquals(ResourceHelper.getDrawableId(notice, "joy_notice_arrow_left"), shadowOf(left.getDrawable()).getCreatedFromResId());

        WebView web = notice.findViewById(ResourceHelper.getId(notice, "joy_notice_webview"));
        // A load error shows the error panel. Clicking it reloads the current page, which the URL
        // fragment shows to be notice 3.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", "about:blank");
        View error = notice.findViewById(ResourceHelper.getId(notice, "joy_notice_error"));
        assertEquals(View.VISIBLE, error.getVisibility());
        click(notice, "joy_notice_error");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("about:blank#notice3", shadowOf(web).getLastLoadedUrl());
        // After a second error, moving to another page also hides the panel and shows the web view
        // again.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", "about:blank");
        click(notice, "joy_notice_pre_page");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        // Back does not close the notice; only the close button does.
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        click(notice, "joy_notice_close");
        assertTrue(notice.isFinishing());

        // Handing the notice's result code to JoySDK under request code 1234 starts login, and the
        // stub's first user is gp100001.
        JoySDK.getInstance().onActivityResult(1234, shadowOf(notice).getResultCode(), null);
        game.waitFor("auth true");
        assertTrue(game.events.contains("result 4 gp100001"));
        assertEquals("gp100001", JoySDK.getInstance().getSDKUserID());
        // The token must carry a user name starting with joy_ and a timestamp above 1000000000,
        // and be the same object JoySDK holds.
        assertTrue(game.token.getUserName().startsWith("joy_"));
        assertTrue(game.token.getTimestamp() > 1000000000L);
        assertEquals(game.token, JoySDK.getInstance().getUToken());
        // Once the token arrives, the SDK must no longer be marked as logging in.
        assertFalse(JoyStatus.getInstance().isLoggingIn());
    }

    private static void click(Activity activity, String id) {
        activity.findViewById(ResourceHelper.getId(activity, id)).performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void noticeClosesAtOnceWhenSwitchedOffOrEmptyAndLoginStillFollows() throws Exception {
        // With the switch off the notice finishes during setup, and even a cancelled result still
        // leads to login.
        JoyNotice.NOTICE_SWITCH = false;
        GameHarness game = new GameHarness().init();
        Intent intent = shadowOf(game.activity).getNextStartedActivityForResult().intent;
        JoyNoticeActivity notice = Robolectric.buildActivity(JoyNoticeActivity.class, intent).setup().get();
        assertTrue(notice.isFinishing());
        JoySDK.getInstance().onActivityResult(1234, Activity.RESULT_CANCELED, null);
        game.waitFor("auth true");

        // a release build shows no sample notices
        JoyNotice.NOTICE_SWITCH = true;
        JoyNotice.getNotices().clear();
        // JoySDKParams keeps its values in a private map named configs, so reflection sets
        // JOY_DEBUG to false on the live params object.
        Field configs = JoySDKParams.class.getDeclaredField("configs");
        configs.setAccessible(true);
        ((Map<String, String>) configs.get(JoySDK.getInstance().getSDKParams())).put("JOY_DEBUG", "false");
        assertTrue(Robolectric.buildActivity(JoyNoticeActivity.class, intent).setup().get().isFinishing());
        // With the notices cleared and debug off, nothing is loaded, so the screen finishes at
        // once and the count stays 0.
        assertEquals(0, JoyNotice.getCounts());
    }

    @Test
    public void loginErrorPaths() {
        GameHarness game = new GameHarness();
        JoySDK.getInstance().init(game.activity);
        // before the init result arrives on the main thread
        JoyUser.getInstance().login();
        game.waitFor("result 5 渠道初始化未完成");
        // The steps below need init done, so the test polls until JoyStatus reports it.
        TestSupport.waitUntil(() -> JoyStatus.getInstance().hasInitialized());

        // A nonzero login error code makes login fail with result 5.
        GPApiFactory.getGPApi().loginErrCode = 1;
        JoyUser.getInstance().login();
        game.waitFor("result 5 登录失败");

        GPApiFactory.getGPApi().loginErrCode = 0;
        // Two logins in a row must not start a second channel login: the stub's login counter ends
        // at 1. With certified false, the certification window must have been opened.
        GPApiFactory.getGPApi().certified = false;
        JoyUser.getInstance().login();
        JoyUser.getInstance().login();
        game.waitFor("auth true");
        assertEquals(1, GPApiFactory.getGPApi().logins);
        assertTrue(GPApiFactory.getGPApi().certWindowOpened);
    }

    @Test
    public void failedTokenCheckGivesFailedToken() {
        GameHarness game = new GameHarness().init();
        // Changing the backend's key for app 1001 after init makes the token signature check fail,
        // so auth reports false with the server's message.
        TestSupport.settings.setProperty("appKey.1001", "another-key");
        JoyUser.getInstance().login();
        game.waitFor("auth false");
        assertEquals("签名错误", game.token.getErrorMsg());
    }

    @Test
    public void logoutAndChannelLogoutClearTheToken() {
        GameHarness game = new GameHarness().init();
        login(game);
        // Logout clears the token but leaves the SDK initialised and not logging in.
        JoyUser.getInstance().logout();
        game.waitFor("logout");
        assertNull(JoySDK.getInstance().getUToken());
        assertTrue(JoyStatus.getInstance().hasInitialized());
        assertFalse(JoyStatus.getInstance().isLoggingIn());

        login(game);
        // A logout raised by the channel itself also clears state, and the SDK user id becomes the
        // empty string rather than null.
        GPApiFactory.getGPApi().fireSdkLogout();
        game.waitFor("logout");
        assertEquals("", JoySDK.getInstance().getSDKUserID());
    }

    @Test
    public void switchAccountSignsInTheNewUser() {
        GameHarness game = new GameHarness().init();
        login(game);
        game.events.clear();
        // A switch signs in the stub's next user, gp100002, then reports switch and logout before
        // the new auth; the list fixes that exact order.
        JoyUser.getInstance().switchLogin();
        game.waitFor("auth true");
        assertEquals(Arrays.asList("result 4 gp100002", "switch", "logout", "auth true"), game.events);
        assertEquals("gp100002", JoySDK.getInstance().getSDKUserID());

        // With login errors on, a switch fails with result 5 and its own message.
        GPApiFactory.getGPApi().loginErrCode = 1;
        JoyUser.getInstance().switchLogin();
        game.waitFor("result 5 切换帐号失败");
    }

    @Test
    public void lifecycleReachesEveryCallbackInOrder() {
        List<String> calls = new ArrayList<>();
        // Two callbacks are registered, a then b. Each lifecycle call must reach both in
        // registration order before the next call starts.
        for (String name : new String[]{"a", "b"}) {
            JoySDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onResume() {
                    calls.add(name + ".resume");
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    calls.add(name + ".result " + requestCode);
                }

                @Override
                public void onDestroy() {
                    calls.add(name + ".destroy");
                }
            });
        }
        JoySDK.getInstance().onResume();
        JoySDK.getInstance().onActivityResult(7, 0, null);
        JoySDK.getInstance().onDestroy();
        assertEquals(Arrays.asList("a.resume", "b.resume", "a.result 7", "b.result 7", "a.destroy", "b.destroy"), calls);
    }
}
