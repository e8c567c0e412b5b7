package com.melsalia.support;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * The backend stand-in before the app comes up, and fresh SDK singletons after each test.
 */
public abstract class SdkTestBase {

    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void reset() throws Exception {
        TestSupport.reset();
    }
}
