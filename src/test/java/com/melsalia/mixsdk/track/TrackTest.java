/*
 * Tests the event tracking layer. TrackManager caches events until its init finishes, TrackSDKImpl
 * stores rows in the common_log table, and posts go to the test backend's log server, whose
 * received events appear in TestSupport.backend.logEvents. The helpers read stored rows as
 * TrackParams and name each one event or event/subEvent, so assertions can compare name lists. The
 * tests cover the init switch answer, per-category switches, SDK init error codes, pay and login
 * events from the game flows, posting by unique id, the limit on failed-post rows, and the
 * automatic app start, pause, end and crash events.
 */
package com.melsalia.mixsdk.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranoro.plugins.MTJMainActivity;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.plugin.JoyPay;
import com.melsalia.mixsdk.plugin.JoyUser;
import com.melsalia.mixsdk.manager.PluginManager;
import com.melsalia.support.GameHarness;
import com.melsalia.support.SdkTestBase;
import com.melsalia.support.TestSupport;
import com.melsalia.track.TrackSDK;
import com.melsalia.track.TrackSDKImpl;
import com.melsalia.track.auto.CrashTracker;
import com.melsalia.track.bean.TrackParams;
import com.melsalia.track.config.ConfigManager;
import com.melsalia.track.config.InitConfig;
import com.melsalia.track.constant.SdkStatus;
import com.melsalia.track.utils.SharedPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrackTest extends SdkTestBase {

    private static void waitForTrackInit() {
        // Track init counts as done once querying common_log returns non-null; every test here
        // needs the table first.
        TestSupport.waitUntil(() -> TrackSDKImpl.getInstance().query("common_log", null) != null);
    }

    @SuppressWarnings("unchecked")
    private static List<TrackParams> rows() {
        // An empty condition map is used to read the table's rows.
        return (List<TrackParams>) TrackSDKImpl.getInstance().query("common_log", new HashMap<>());
    }

    private static List<String> names(List<TrackParams> rows) {
        List<String> names = new ArrayList<>();
        for (TrackParams row : rows) {
            // Rows without a sub-event are named by the event alone, so pay with
            // joyCallbackFailure becomes pay/joyCallbackFailure.
            names.add(row.getEventName() + (row.getSubEventName() == null ? "" : "/" + row.getSubEventName()));
        }
        return names;
    }

    private static TrackParams event(String name) {
        TrackParams params = new TrackParams();
        params.setProject(TrackParams.Project.joysdk);
        params.setEventName(name);
        params.setEventLevel(TrackParams.EventLevel.info);
        // Each event gets a fresh unique id, which postByUrl can later select.
        params.addEventProperties(TrackParams.EventProperties.event_unique_id, TrackParams.buildUniqueID());
        return params;
    }

    private static boolean posted(String event) {
        // optString gives an empty string when #event is absent, so such events never match.
        return TestSupport.backend.logEvents.stream().anyMatch(e -> e.optString("#event").equals(event));
    }

    @Test
    public void initFlushesTheCacheToTheLogServer() {
        waitForTrackInit();
        // The log switch request must already have been answered with code 0 during the first
        // init.
        assertTrue(TestSupport.backend.requests.stream().anyMatch(r -> r.startsWith("log switch: app 1001 answered code 0")));
        // Forcing the state back to initing makes save cache the event instead of storing it; the
        // next init then flushes that cached event to the log server.
        TrackManager.initState = InitState.initing;
        TrackManager.getInstance().save(event("login"));
        assertEquals(1, TrackManager.cachedParams.size());
        TrackManager.getInstance().init(RuntimeEnvironment.getApplication());
        TestSupport.waitUntil(() -> posted("login"));
    }

    @Test
    public void switchAnswerOtherThanZeroDropsEverything() {
        waitForTrackInit();
        // A switch code of 3 instead of 0 makes init fail: the cache is emptied, the state becomes
        // initFailure, and later saves are not stored.
        TestSupport.settings.setProperty("switch_code", "3");
        TrackManager.initState = InitState.initing;
        TrackManager.getInstance().save(event("login"));
        TrackManager.getInstance().init(RuntimeEnvironment.getApplication());
        TestSupport.waitUntil(() -> TrackManager.cachedParams.isEmpty());
        assertEquals(InitState.initFailure, TrackManager.initState);
        TrackManager.getInstance().save(event("pay"));
        assertFalse(names(rows()).contains("pay"));
    }

    @Test
    public void repeatedInitAnswers101AndBadParametersAnswer102() throws Exception {
        waitForTrackInit();
        List<Integer> codes = new ArrayList<>();
        TrackSDK.getInstance().setSDKListener((code, msg) -> codes.add(code));
        // The first init answers 101 because the SDK is already initialised. Resetting status to
        // Uninitialized through reflection lets the second init reach parameter checking, where
        // the app id 0 gives 102 and leaves InitializationFailure.
        InitConfig bad = new InitConfig.Builder().setAppID(0).setChannelID(12).setGameName("mtjj").build();
        TrackSDK.getInstance().init(RuntimeEnvironment.getApplication(), bad);
        TestSupport.waitUntil(() -> codes.contains(101));
        Field status = TrackSDKImpl.class.getDeclaredField("status");
        status.setAccessible(true);
        status.set(TrackSDKImpl.getInstance(), SdkStatus.Uninitialized);
        TrackSDK.getInstance().init(RuntimeEnvironment.getApplication(), bad);
        TestSupport.waitUntil(() -> codes.contains(102));
        assertEquals(SdkStatus.InitializationFailure, status.get(TrackSDKImpl.getInstance()));
    }

    @Test
    public void payCallsAndResultsArePostedWithOrderProperties() throws Exception {
        GameHarness game = new GameHarness().init();
        waitForTrackInit();
        PayParams params = new PayParams();
        params.setOrderID("o-77");
        params.setProductId("gem60");
        params.setRoleId("r-1");
        JoyPay.getInstance().pay(params);
        game.waitFor("result 11 code=1");
        // The refused order must produce a warning-level pay event with sub-event
        // joyCallbackFailure, carrying the order id and Constants.payUniqueID, next to a cpCallJoy
        // event for the call itself.
        TestSupport.waitUntil(() -> TestSupport.backend.logEvents.stream().anyMatch(e -> e.optString("#sub_event").equals("joyCallbackFailure")));
        JSONObject failure = TestSupport.backend.logEvents.stream()
                .filter(e -> e.optString("#sub_event").equals("joyCallbackFailure")).findFirst().get();
        assertEquals("warning", failure.getString("#log_level"));
        assertEquals("pay", failure.getString("#event"));
        assertEquals("o-77", failure.getJSONObject("properties").getString("order_id"));
        assertEquals(com.melsalia.mixsdk.constants.Constants.payUniqueID, failure.getJSONObject("properties").getString("event_unique_id"));
        assertTrue(TestSupport.backend.logEvents.stream().anyMatch(e -> e.optString("#sub_event").equals("cpCallJoy")
                && e.optString("#event").equals("pay")));
        // Once posted, the failure row must leave the local table.
        TestSupport.waitUntil(() -> !names(rows()).contains("pay/joyCallbackFailure"));
    }

    @Test
    public void loginRecordIsUploadedWithoutTheServerToken() {
        GameHarness game = new GameHarness().init();
        waitForTrackInit();
        JoyUser.getInstance().login();
        game.waitFor("auth true");
        TestSupport.waitUntil(() -> TestSupport.backend.logEvents.stream().anyMatch(e -> e.optString("#event").equals("login")
                && e.optString("#sub_event").equals("joyCallbackSuccess")));
        // The posted login data must name the SDK user id but must not contain the server's token
        // string.
        assertTrue(TestSupport.backend.logEvents.toString().contains("sdkUserId=gp100001"));
        assertFalse(TestSupport.backend.logEvents.toString().contains(game.token.getToken()));
    }

    @Test
    public void categoryWithSwitchOffIsNotStored() {
        waitForTrackInit();
        // With pay_switch false from the log server, pay events are not stored, while a login
        // event is still stored as login/cpCallJoy.
        TestSupport.settings.setProperty("pay_switch", "false");
        TrackManager.getInstance().init(RuntimeEnvironment.getApplication());
        // paySwitch is updated asynchronously by init, so the test polls for it.
        TestSupport.waitUntil(() -> !TrackManager.getInstance().paySwitch);
        LogTrackImpl plugin = (LogTrackImpl) PluginManager.getInstance().getPlugin(10);
        Map<String, Object> data = new HashMap<>();
        data.put("data", new PayParams());
        plugin.track("pay", data);
        plugin.track("login", new HashMap<>());
        assertEquals(0, names(rows()).stream().filter(n -> n.startsWith("pay")).count());
        assertTrue(names(rows()).contains("login/cpCallJoy"));
    }

    @Test
    public void postSendsOneUniqueIdAndFailedPostKeepsRowsUntilTheLimit() {
        waitForTrackInit();
        // The table must be empty or hold $appStart before it is cleared, so the test starts from
        // an empty table.
        TestSupport.waitUntil(() -> rows().isEmpty() || names(rows()).contains("$appStart"));
        TrackSDKImpl.getInstance().delete("common_log", null);
        TrackParams one = event("first");
        TrackSDK.getInstance().save(one);
        TrackSDK.getInstance().save(event("second"));
        // Posting by one unique id sends only that row and removes it, leaving second in the
        // table.
        TrackSDK.getInstance().postByUrl("http://127.0.0.1:18080/log/report", one.getUniqueID());
        TestSupport.waitUntil(() -> posted("first"));
        TestSupport.waitUntil(() -> rows().size() == 1);
        assertFalse(posted("second"));

        // A post to an unknown path fails and keeps the remaining row; with recordLimitNum set to
        // 1, the same failed post then drops it.
        TrackSDK.getInstance().postByUrl("http://127.0.0.1:18080/nowhere", "");
        TestSupport.waitUntil(() -> TestSupport.backend.requests.contains("unknown path /nowhere"));
        assertEquals(1, rows().size());
        ConfigManager.getInstance().setInitConfig(new InitConfig.Builder().setRecordLimitNum(1).build());
        TrackSDK.getInstance().postByUrl("http://127.0.0.1:18080/nowhere", "");
        TestSupport.waitUntil(() -> rows().isEmpty());
    }

    @Test
    public void automaticAppEventsAndCrash() throws Exception {
        waitForTrackInit();
        TrackSDKImpl.getInstance().delete("common_log", null);
        // With the saved app time at 1000, the $appEnd posted when the game activity starts must
        // carry event time 1001.
        SharedPrefs.getInstance().putLong("app_curr_time", 1000L);
        ActivityController<MTJMainActivity> game = Robolectric.buildActivity(MTJMainActivity.class).setup();
        TestSupport.waitUntil(() -> posted("$appEnd"));
        assertEquals(1001L, TestSupport.backend.logEvents.stream().filter(e -> e.optString("#event").equals("$appEnd"))
                .findFirst().get().getLong("#event_time"));
        assertTrue(names(rows()).contains("$appStart"));
        // Pausing, stopping and destroying the activity stores $appPause and $appEnd rows and
        // resets app_curr_time to 0.
        game.pause().stop().destroy();
        TestSupport.waitUntil(() -> names(rows()).contains("$appEnd") && names(rows()).contains("$appPause"));
        assertEquals(0L, SharedPrefs.getInstance().getLong("app_curr_time", -1L));

        // reportCrash is private, so it is called through reflection; it must answer true and lead
        // to a posted $appCrashed event.
        Method report = CrashTracker.class.getDeclaredMethod("reportCrash", Throwable.class);
        report.setAccessible(true);
        assertTrue((Boolean) report.invoke(CrashTracker.getInstance(), new IllegalStateException("boom")));
        TestSupport.waitUntil(() -> posted("$appCrashed"));
    }
}
