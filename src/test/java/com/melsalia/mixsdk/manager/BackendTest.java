/*
 * Checks the SDK's exchanges with the test backend. The init report's answer must fill the
 * under-age fields of Constants, and a report whose signature fails must leave them at their
 * defaults. A token request signed with the wrong app key must fail with the server's message.
 * Each test changes TestSupport.settings before the call so the backend answers with those values.
 */
package com.melsalia.mixsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.verify.JoyToken;
import com.melsalia.support.GameHarness;
import com.melsalia.support.SdkTestBase;
import com.melsalia.support.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendTest extends SdkTestBase {

    @Test
    public void initReportAnswerReachesConstants() {
        TestSupport.settings.setProperty("underAgeLogin", "1");
        TestSupport.settings.setProperty("underAgeStartTime", "19:30");
        TestSupport.settings.setProperty("underAgeEndTime", "22:15");
        TestSupport.settings.setProperty("timeTips", "play 19:30-22:15");
        new GameHarness().init();
        // Constants change asynchronously after init, so the test polls on the last field instead
        // of asserting at once.
        TestSupport.waitUntil(() -> "22:15".equals(Constants.underAgeEndTime));
        assertTrue(Constants.underAgeLogin);
        assertEquals("19:30", Constants.underAgeStartTime);
        assertEquals("play 19:30-22:15", Constants.underAgeTimeTips);
    }

    @Test
    public void initReportWithBadSignatureLeavesConstants() {
        TestSupport.settings.setProperty("appKey.1001", "another-key");
        TestSupport.settings.setProperty("underAgeEndTime", "22:15");
        new GameHarness().init();
        TestSupport.waitUntil(() -> TestSupport.backend.requests.stream().anyMatch(r -> r.startsWith("init report: bad")));
        // 21:00 is the value Constants keeps when the report's answer is rejected.
        assertEquals("21:00", Constants.underAgeEndTime);
    }

    @Test
    public void tokenWithWrongAppKeyFailsWithServerMessage() {
        TestSupport.settings.setProperty("appKey.1001", "another-key");
        JoyToken token = SdkServiceManager.getInstance().requestToken("{\"uid\":\"gp1\",\"token\":\"t\"}");
        assertFalse(token.isSuccess());
        assertEquals("签名错误", token.getErrorMsg());
    }
}
