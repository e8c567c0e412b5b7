package com.melsalia.support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsalia.server.SdkBackendStandIn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * The backend stand-in in-process for each test JVM, and a reset of the SDK's singletons between
 * tests (Robolectric keeps static state for the whole test class).
 */
public final class TestSupport {

    public static final Properties settings = new Properties();
    public static SdkBackendStandIn backend;

    private TestSupport() {
    }

    /** Starts the backend on the port of the developer config; call from @BeforeClass. */
    public static SdkBackendStandIn startBackend() throws Exception {
        if (backend == null) {
            settings.putAll(SdkBackendStandIn.settingsFromDeveloperConfig("src/main/assets/joy_developer_config.properties"));
            backend = new SdkBackendStandIn(18080, settings).start();
        }
        return backend;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached in 10 s");
    }

    private static final Object[][] RESETS = {
            {"com.melsalia.mixsdk.JoySDK", "instance", null}, {"com.melsalia.mixsdk.JoySDK", "delegate", null},
            {"com.melsalia.mixsdk.JoySDKImpl", "instance", null},
            {"com.melsalia.mixsdk.manager.AppContext", "m_instance", null},
            {"com.melsalia.mixsdk.manager.PluginManager", "m_instance", null},
            {"com.melsalia.mixsdk.manager.SdkServiceManager", "instance", null},
            {"com.melsalia.mixsdk.plugin.JoyUser", "instance", null},
            {"com.melsalia.mixsdk.plugin.JoyPay", "instance", null},
            {"com.melsalia.mixsdk.plugin.JoyAddiction", "instance", null},
            {"com.melsalia.mixsdk.plugin.JoyShare", "instance", null},
            {"com.melsalia.mixsdk.ChaChaSDK", "instance", null},
            {"com.melsalia.mixsdk.constants.JoyStatus", "instance", null},
            {"com.melsalia.mixsdk.constants.Constants", "underAgeLogin", false},
            {"com.melsalia.mixsdk.constants.Constants", "underAgeTimeTips", ""},
            {"com.melsalia.mixsdk.constants.Constants", "underAgeStartTime", "20:00"},
            {"com.melsalia.mixsdk.constants.Constants", "underAgeEndTime", "21:00"},
            {"com.melsalia.mixsdk.model.JoyNotice", "NOTICE_SWITCH", true},
            {"com.melsalia.mixsdk.track.TrackManager", "instance", null},
            {"com.melsalia.track.TrackSDK", "INSTANCE", null}, {"com.melsalia.track.TrackSDK", "implInstance", null},
            {"com.melsalia.track.TrackSDKImpl", "sInstance", null},
            {"com.melsalia.track.config.ConfigManager", "instance", null},
            {"com.melsalia.track.db.DatabaseManager", "instance", null},
            {"com.melsalia.track.utils.SharedPrefs", "prefs", null},
            {"com.melsalia.track.auto.AppLifecycleTracker", "sInstance", null},
            {"com.melsalia.track.auto.CrashTracker", "sInstance", null},
            {"com.melsalia.track.auto.AutoTrackManager", "sInstance", null},
            {"com.flamingo.sdk.access.GPApiFactory", "api", null},
            {"com.quickgame.android.sdk.QuickGameManager", "instance", null},
            {"com.dranoro.plugins.MTJMainActivity", "sdkHelper", null},
    };

    /** Puts the SDK's singletons back to their first state; call from @After. */
    public static void reset() throws Exception {
        ThreadPoolExecutor posts = (ThreadPoolExecutor) get("com.melsalia.track.utils.TaskExecutor", "instance");
        for (int i = 0; posts != null && i < 100 && posts.getActiveCount() + posts.getQueue().size() > 0; i++) {
            Thread.sleep(50);
        }
        Thread.setDefaultUncaughtExceptionHandler(null);
        for (Object[] reset : RESETS) {
            set(Class.forName((String) reset[0]), (String) reset[1], reset[2]);
        }
        Class<?> trackManager = Class.forName("com.melsalia.mixsdk.track.TrackManager");
        set(trackManager, "cachedParams", new ArrayList<>());
        Class<?> initState = Class.forName("com.melsalia.mixsdk.track.InitState");
        set(trackManager, "initState", initState.getEnumConstants()[0]);
        ((List<?>) get("com.melsalia.mixsdk.model.JoyNotice", "notices")).clear();
        set(Class.forName("com.wanyugame.wygamesdk.common.WyGame"), "loginFails", false);
        for (String list : new String[]{"calls", "payments", "roles"}) {
            ((List<?>) get("com.wanyugame.wygamesdk.common.WyGame", list)).clear();
        }
        ((List<?>) get("com.unity3d.player.UnityPlayer", "messages")).clear();
        if (backend != null) {
            backend.roleReports.clear();
            backend.logEvents.clear();
        }
        settings.clear();
        settings.putAll(SdkBackendStandIn.settingsFromDeveloperConfig("src/main/assets/joy_developer_config.properties"));
    }

    private static Object get(String className, String name) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
