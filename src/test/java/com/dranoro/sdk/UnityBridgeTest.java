/*
 * Drives two game SDK helpers under Robolectric against test doubles. It checks what each helper
 * sends to UnityPlayer as SdkManager messages and what it passes to the doubles. The XX helper
 * comes from the activity and forwards lifecycle, login, pay and role calls; the XC helper is
 * built by hand. Results posted to the main looper appear only after idle runs it, so each check
 * of UnityPlayer.messages follows an idle wherever the helper posts.
 */
package com.dranoro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranoro.plugins.MTJMainActivity;
import com.melsalia.support.SdkTestBase;
import com.quickgame.android.sdk.QuickGameManager;
import com.unity3d.player.UnityPlayer;
import com.wanyugame.wygamesdk.common.WyGame;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest extends SdkTestBase {

    /**
     * A full order: cpOrderId, price and itemId reappear in the doubles' records, as the Pay tests
     * check.
     */
    private static final String ORDER = "{\"serverId\":\"12\",\"itemName\":\"60 gems\",\"itemId\":\"gem60\",\"itemType\":1,"
            + "\"roleId\":\"r-1\",\"level\":8,\"vip\":2,\"name\":\"Hero\",\"serverName\":\"S12\",\"cpOrderId\":\"cp-9\","
            + "\"price\":6,\"extension\":\"x\"}";

    /**
     * setup drives the activity through create, start and resume, which is why WyGame already
     * records onStart and onResume; JUnit builds a fresh controller for each test.
     */
    private final ActivityController<MTJMainActivity> controller = Robolectric.buildActivity(MTJMainActivity.class).setup();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String sent(String method) {
        // The text the bridge sends for a method, for example "SdkManager.loginSuccess()".
        return "SdkManager." + method + "()";
    }

    @Test
    public void xxHelperFromManifestLogsInAndForwardsLifecycle() {
        IBaseSdkHelper helper = MTJMainActivity.GetSdkHelper();
        assertTrue(helper instanceof XXSdkHelper);
        assertTrue(WyGame.calls.containsAll(Arrays.asList("onStart", "onResume")));
        helper.InitSdk(false);
        helper.login();
        idle();
        assertEquals(Collections.singletonList(sent("loginSuccess")), UnityPlayer.messages);
        assertTrue(helper.GetSdkUserId().startsWith("wy"));
        assertEquals(helper.GetSdkUserId(), helper.GetUserName());
        assertTrue(helper.GetSDKToken().length() > 0);
        // With the failure flag set, the next login posts loginFail as the second message.
        WyGame.loginFails = true;
        helper.login();
        idle();
        assertEquals(sent("loginFail"), UnityPlayer.messages.get(1));
        controller.pause();
        assertTrue(WyGame.calls.contains("onPause"));
        assertEquals(2001, helper.GetSubChannelID());
        assertEquals("xx", helper.GetSubChannelSubName());
        assertEquals(1, helper.IsSupportSwitchLogin());
    }

    @Test
    public void xxLogoutSwitchPayAndRoleData() throws Exception {
        IBaseSdkHelper helper = MTJMainActivity.GetSdkHelper();
        helper.InitSdk(false);
        helper.logout();
        idle();
        helper.switchLogin();
        idle();
        // logout and switchLogin together post three onSwitchAccount messages.
        assertEquals(Collections.nCopies(3, sent("onSwitchAccount")), UnityPlayer.messages);
        UnityPlayer.messages.clear();

        // The first Pay, with no payment queued on the double, fails; payNextPayment makes the
        // next one succeed.
        helper.Pay(ORDER);
        idle();
        WyGame.payNextPayment();
        helper.Pay(ORDER);
        idle();
        assertEquals(Arrays.asList(sent("payFail"), sent("paySuccess")), UnityPlayer.messages);
        // A price of 6 becomes the amount "6", and cpOrderId becomes the bill number.
        assertEquals("6", WyGame.payments.get(0).getOrderAmount());
        assertEquals("cp-9", WyGame.payments.get(0).getCpBillNo());
        try {
            // An order missing required fields throws JSONException before any payment is
            // recorded, so the count stays at 2.
            helper.Pay("{\"serverId\":\"12\"}");
            fail();
        } catch (JSONException expected) {
            idle();
            assertEquals(2, WyGame.payments.size());
        }

        // Scene 3 records a role while scene 2 does not; the numeric serverID 12 arrives as "12",
        // and a JSON null role name arrives as null.
        helper.SubmitExtraData("{\"serverID\":12,\"roleID\":\"r-1\",\"roleName\":null}", 3);
        helper.SubmitExtraData("{\"serverID\":12}", 2);
        assertEquals(1, WyGame.roles.size());
        assertEquals("12", WyGame.roles.get(0).getGameServerId());
        assertEquals("r-1", WyGame.roles.get(0).getRoleId());
        assertNull(WyGame.roles.get(0).getRoleName());
    }

    @Test
    public void xcHelperLogsInAtInitAndHandlesEachLoginState() {
        XCSdkHelper helper = new XCSdkHelper();
        helper.SetActivity(controller.get());
        helper.login();
        // Before InitSdk, login does not reach the manager double.
        assertTrue(QuickGameManager.getInstance().calls.isEmpty());
        helper.InitSdk(false);
        // InitSdk itself logs in, posting loginSuccess without an idle.
        assertEquals(Collections.singletonList(sent("loginSuccess")), UnityPlayer.messages);
        assertTrue(helper.GetSdkUserId().startsWith("qg"));
        // Login state 2 adds no message; state 3 posts loginFail.
        QuickGameManager.getInstance().loginState = 2;
        helper.login();
        assertEquals(1, UnityPlayer.messages.size());
        QuickGameManager.getInstance().loginState = 3;
        helper.login();
        assertEquals(sent("loginFail"), UnityPlayer.messages.get(1));

        helper.logout();
        helper.switchLogin();
        assertEquals(Collections.nCopies(3, sent("onSwitchAccount")), UnityPlayer.messages.subList(2, 5));
        helper.onResume();
        assertTrue(QuickGameManager.getInstance().calls.contains("onResume"));
    }

    @Test
    public void xcPayAndRoleData() throws Exception {
        XCSdkHelper helper = new XCSdkHelper();
        helper.SetActivity(controller.get());
        helper.InitSdk(false);
        QuickGameManager qg = QuickGameManager.getInstance();
        qg.calls.clear();
        helper.Pay(ORDER);
        qg.payNextPayment();
        helper.Pay(ORDER);
        // The second Pay follows payNextPayment, so only it logs a purchase; each Pay logs a
        // checkout start in USD at the price 6.0.
        assertEquals(Arrays.asList("pay cp-9", "logInitiateCheckoutEvent gem60 USD 6.0", "pay cp-9",
                "logPurchaseEvent gem60 USD 6.0", "logInitiateCheckoutEvent gem60 USD 6.0"), qg.calls);
        try {
            helper.Pay("{\"itemName\":\"x\"}");
            fail();
        } catch (JSONException expected) {
            assertEquals(2, qg.orders.size());
        }

        qg.calls.clear();
        String role = "{\"roleID\":\"r-1\",\"roleName\":\"Hero\",\"roleLevel\":\"9\","
                + "\"achievement_desc\":\"first win\",\"achievement_type\":\"pvp\"}";
        // Scenes 1, 2, 4, 9 and 11 together must give exactly these six calls in this order,
        // including a role submission whose role id is null.
        for (int scene : new int[]{1, 2, 4, 9, 11}) {
            helper.SubmitExtraData(role, scene);
        }
        String uid = helper.GetSdkUserId();
        assertEquals(Arrays.asList("submitRoleInfo " + uid + " r-1 9", "logCreateRoleEvent " + uid + " Hero",
                "submitRoleInfo " + uid + " null 9", "logAchieveLevelEvent 9", "logCompleteTutorialEvent true",
                "logUnlockedAchievementEvent first win pvp"), qg.calls);
    }
}
